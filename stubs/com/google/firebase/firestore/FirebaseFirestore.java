// Stand-in for Cloud Firestore (a backend service): collections of documents held in memory; its
// tasks answer on the main looper.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore ourInstance = new FirebaseFirestore();
    private final Map<String, Map<String, Map<String, Object>>> mCollections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return ourInstance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(mCollections.computeIfAbsent(path, p -> new LinkedHashMap<>()));
    }
}
