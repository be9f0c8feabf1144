// Stand-in for Firebase Messaging: topic subscriptions are recorded locally.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The real call returns a Task and reaches the server.
     */
    public boolean subscribeToTopic(String topic) {
        return topics.add(topic);
    }

    public boolean unsubscribeFromTopic(String topic) {
        return topics.remove(topic);
    }

    public Set<String> getTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
