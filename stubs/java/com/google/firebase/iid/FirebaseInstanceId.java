// Stand-in for Firebase's FirebaseInstanceId: there is no registration server, so there is never a token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        // A new object per call; Firebase returns one shared instance.
        return new FirebaseInstanceId();
    }

    public String getToken() {
        return null;
    }
}
