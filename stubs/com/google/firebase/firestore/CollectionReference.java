// Stand-in for Cloud Firestore: a collection, queried as a whole or by document id.
package com.google.firebase.firestore;

import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(Map<String, Map<String, Object>> documents) {
        super(documents, null, null, Integer.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(mDocuments, id);
    }
}
