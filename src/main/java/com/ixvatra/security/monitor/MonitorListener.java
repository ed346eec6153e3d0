package com.ixvatra.security.monitor;

/**
 * Receives the events that MonitorManager dispatches; returning 2 stops the dispatch to listeners
 * of lower priority.
 */
public interface MonitorListener {
    int onEvent(int eventType, Object param1, Object param2);
}
