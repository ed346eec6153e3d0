/*
 * Receives an event as an int type plus an untyped value, as SceneEventHandler does.
 */
package com.alterel.util;

public interface EventCallback {
    void onEvent(int type, Object value);
}
