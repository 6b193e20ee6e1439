// Stand-in for Cloud Firestore: one document of a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final Map<String, Map<String, Object>> mDocuments;
    private final String mId;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        mDocuments = documents;
        mId = id;
    }

    public Task<Void> set(Map<String, Object> data) {
        // Any value type is stored here, while Firestore rejects values of types it cannot store.
        mDocuments.put(mId, new HashMap<>(data));
        return new Task<>(null, null);
    }
}
