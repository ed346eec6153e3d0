/*
 * Pairs an event type with its EventCallback; SceneCollector registers one with type 0.
 */
package com.alterel.util;

public class ListenerRegistration {
    public int type;
    public EventCallback callback;
}
