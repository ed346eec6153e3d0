/*
 * Bridges the scene engine's callbacks to the wrapper's listener list. Engine events are ignored,
 * and each scene result is forwarded synchronously, in registration order, to every registered
 * SceneStateCallback.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.core.EngineCallback;
import com.alterel.boost.sceneengine.mainengine.core.EngineEvent;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

import java.util.Iterator;

class EngineEventListener implements EngineCallback {
    final SceneEngineWrapper owner;

    EngineEventListener(SceneEngineWrapper sceneEngineWrapper) {
        this.owner = sceneEngineWrapper;
    }

    @Override // com.alterel.boost.sceneengine.mainengine.core.EngineCallback
    public void onEngineEvent(EngineEvent event) {
    }

    @Override // com.alterel.boost.sceneengine.mainengine.core.EngineCallback
    public void dispatchSceneState(SceneResult result) {
        // Holding the list's lock blocks addListener during dispatch; a callback that adds a
        // listener on this same thread would change the list mid-iteration and make the iterator
        // throw.
        synchronized (this.owner.listeners) {
            Iterator<SceneStateCallback> it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                SceneStateCallback c = it.next();
                c.onSceneChanged(result);
            }
        }
    }
}
