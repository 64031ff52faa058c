// Part of the Cloud Firestore replacement in stubs/ (see README).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Objects;

public final class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the document with the fields of the object or map. */
    public Task<Void> set(Object data) {
        firestore.commit(Collections.singletonMap(path, Values.fromObject(data)));
        // The returned task is already complete, while in Firestore it completes only once the
        // server acknowledges the write.
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.commit(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }

    /** Delivers the document now and after every write that changes it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final DocumentSnapshot[] last = {null};
        return firestore.listen(() -> {
            DocumentSnapshot now = firestore.snapshot(this);
            if (last[0] == null || !Objects.equals(last[0].getData(), now.getData())) {
                last[0] = now;
                listener.onEvent(now, null);
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
