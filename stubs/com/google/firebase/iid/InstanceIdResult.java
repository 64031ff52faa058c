// Firebase Instance ID stand-in (stubs/, see README).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
