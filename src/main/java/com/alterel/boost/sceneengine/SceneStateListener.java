/*
 * When scene type 2 reaches status 1, stamps PowerSceneMonitor's start time and saves the current
 * capacity as the baseline that onBatteryTick later uses. Other results are ignored.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

class SceneStateListener implements SceneStateCallback {
    final PowerSceneMonitor owner;

    SceneStateListener(PowerSceneMonitor powerSceneMonitor) {
        this.owner = powerSceneMonitor;
    }

    @Override // com.alterel.boost.sceneengine.SceneStateCallback
    public void onSceneChanged(SceneResult result) {
        if (result != null) {
            if (result.sceneType == 2 && result.sceneStatus == 1) {
                this.owner.sceneStartTime = System.currentTimeMillis();
                this.owner.lastSceneCount = this.owner.readSceneCount();
            }
        }
    }
}
