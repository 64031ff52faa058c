// Part of the Cloud Firestore replacement in stubs/ (see README).
package com.google.firebase.firestore;

import java.util.List;

/** A query's whole result, with the changes since the result delivered before it. */
public final class QuerySnapshot {
    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        this.changes = changes;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
