// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid),
// written for this project because no registry here serves Firebase. Not the real library.
package com.google.firebase.iid;

/** The result of {@link FirebaseInstanceId#getInstanceId()}: the push token of this install. */
public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
