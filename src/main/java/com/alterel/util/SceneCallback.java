/*
 * Receives a SceneModel snapshot; SceneCollector.collect passes a fresh copy on each call.
 */
package com.alterel.util;

public interface SceneCallback {
    void onScene(SceneModel sceneModel);
}
