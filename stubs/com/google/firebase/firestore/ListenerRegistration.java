// Part of the Cloud Firestore replacement in stubs/ (see README).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; nothing more is delivered to it. */
    void remove();
}
