// Part of the Cloud Firestore replacement in stubs/ (see README).
package com.google.firebase.firestore;

/** Receives a snapshot, or an error, on the main thread. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
