// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: subscribing only records the topic
// (once) in a list that getTopics() reads; no server is told.
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final List<String> topics = new ArrayList<String>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        if (!topics.contains(topic)) {
            topics.add(topic);
        }
    }

    public synchronized List<String> getTopics() {
        return Collections.unmodifiableList(new ArrayList<String>(topics));
    }
}
