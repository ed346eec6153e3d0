/*
 * Hands the engine fixed trigger values, all 1. Its simple name matches the engine's base class,
 * so the superclass has to be written fully qualified.
 */
package com.alterel.boost.sceneengine;

class TriggerConfig extends com.alterel.boost.sceneengine.mainengine.triggers.TriggerConfig {
    final SceneEngineWrapper owner;

    TriggerConfig(SceneEngineWrapper sceneEngineWrapper) {
        this.owner = sceneEngineWrapper;
    }

    @Override
    public int getMinTriggerLevel() {
        return 1;
    }

    @Override
    public int getMaxTriggerLevel() {
        return 1;
    }

    @Override
    public int getTriggerPriority() {
        return 1;
    }
}
