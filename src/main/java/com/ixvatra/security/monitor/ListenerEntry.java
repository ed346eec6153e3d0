package com.ixvatra.security.monitor;

/**
 * One registered listener of an event type with its priority.
 */
class ListenerEntry {
    final MonitorListener listener;
    final int priority;

    ListenerEntry(final MonitorListener listener, final int priority) {
        this.listener = listener;
        this.priority = priority;
    }
}
