// Stand-in for Firebase Cloud Messaging's RemoteMessage: the data of a push, as
// FirebaseMessagingService read it from the starting Intent's extras.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
