/*
 * Keeps PowerLowAppMonitor's activeSceneState current: any non-null result of scene type 1
 * replaces it, whatever its status, because findActiveSceneState and ScanTask check the status
 * later.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

class MainSceneListener implements SceneStateCallback {
    final PowerLowAppMonitor owner;

    MainSceneListener(PowerLowAppMonitor powerLowAppMonitor) {
        this.owner = powerLowAppMonitor;
    }

    @Override // com.alterel.boost.sceneengine.SceneStateCallback
    public void onSceneChanged(SceneResult result) {
        if (result != null) {
            if (result.sceneType == 1) {
                this.owner.activeSceneState = result;
            }
        }
    }
}
