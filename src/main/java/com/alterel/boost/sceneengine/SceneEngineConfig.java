/*
 * Supplies the engine's worker settings. Thirteen counts and levels are fixed at 1, and the other
 * five values are read from SceneCloudConfig on every call, with periods in seconds converted to
 * ms.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.sceneengine.mainengine.c.WorkerConfig;
import com.alterel.ui.process.SceneCloudConfig;

class SceneEngineConfig extends WorkerConfig {
    final SceneEngineWrapper owner;

    SceneEngineConfig(SceneEngineWrapper sceneEngineWrapper) {
        this.owner = sceneEngineWrapper;
    }

    @Override
    public int getMinSceneLevel() {
        return 1;
    }

    @Override
    public int getMaxSceneLevel() {
        return 1;
    }

    @Override
    public int getSampleCount() {
        return 1;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public int getRetryCount() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public int getQueueLimit() {
        return 1;
    }

    @Override
    public int getSlotCount() {
        return 1;
    }

    @Override
    public int getRepeatCount() {
        return 1;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getBucketCount() {
        return 1;
    }

    @Override
    public int getBatteryLevelThreshold() {
        // Read afresh from cloud config on each call, like the other values that are not fixed.
        return SceneCloudConfig.getSceneIndoorSwitcher(1);
    }

    @Override
    public int getChargeThreshold() {
        return SceneCloudConfig.getSceneBadchargingSwitcher(1);
    }

    @Override
    public long getScreenOffDelayMs() {
        // Seconds times 1000: a returned 1800 gives 1800000 ms, thirty minutes.
        return SceneCloudConfig.getSceneLongtimeWithoutNetworkPeriodSec(1800) * 1000;
    }

    @Override
    public float getSampleRatio() {
        // Re-read and re-parsed on every call; nothing is kept between calls despite the local's
        // name.
        String ratioConfig = SceneCloudConfig.getSceneCpusleeplessRatio("0.2");
        float cachedSampleRatio = 0.2f;
        try {
            cachedSampleRatio = Float.valueOf(ratioConfig).floatValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return cachedSampleRatio;
    }

    @Override
    public long getCacheDelayMs() {
        // Same conversion: seconds from cloud config times 1000.
        return SceneCloudConfig.getSceneCpusleeplessWatchPeriodSec(1800) * 1000;
    }
}
