/*
 * Receives each scene result the wrapper dispatches, synchronously and under the listener lock.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

public interface SceneStateCallback {
    void onSceneChanged(SceneResult sceneResult);
}
