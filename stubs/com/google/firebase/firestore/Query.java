// Stand-in for Cloud Firestore: a query over one collection, ordered by a field and limited.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final Map<String, Map<String, Object>> mDocuments;
    private final String mField;
    private final Direction mDirection;
    private final int mLimit;

    Query(Map<String, Map<String, Object>> documents, String field, Direction direction, int limit) {
        mDocuments = documents;
        mField = field;
        mDirection = direction;
        mLimit = limit;
    }

    /**
     * A second orderBy replaces the first here, unlike Firestore, which sorts by each field in
     * turn.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(mDocuments, field, direction, mLimit);
    }

    public Query limit(long limit) {
        return new Query(mDocuments, mField, mDirection, (int) limit);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (Map<String, Object> data : mDocuments.values()) {
            // Ordering by a field leaves out the documents that lack it.
            if (mField == null || data.get(mField) != null) found.add(new DocumentSnapshot(new HashMap<>(data)));
        }
        if (mField != null) {
            // Values of mixed types in the field throw ClassCastException here, while Firestore
            // orders them by type.
            Comparator<DocumentSnapshot> order = Comparator.comparing(d -> (Comparable) d.getData().get(mField));
            found.sort(mDirection == Direction.DESCENDING ? order.reversed() : order);
        }
        return new Task<>(new QuerySnapshot(found.subList(0, Math.min(mLimit, found.size()))), null);
    }
}
