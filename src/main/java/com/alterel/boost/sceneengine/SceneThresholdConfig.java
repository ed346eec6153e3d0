/*
 * Gives the engine a rate parsed from the cloud config string fetched by passing "30". An
 * unparsable value yields 0.0, not 30, after the exception is printed.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.monitor.MonitorConfig;
import com.alterel.ui.process.SceneCloudConfig;

class SceneThresholdConfig extends MonitorConfig {
    final SceneEngineWrapper owner;

    SceneThresholdConfig(SceneEngineWrapper sceneEngineWrapper) {
        this.owner = sceneEngineWrapper;
    }

    @Override
    public float getSampleRate() {
        String scfg = SceneCloudConfig.getSceneUserSleepLightThreshold("30");
        float cachedRate = 0.0f;
        try {
            cachedRate = Float.parseFloat(scfg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return cachedRate;
    }
}
