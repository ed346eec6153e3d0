/*
 * Owns the single SceneEngine and fans its scene results out to registered SceneStateCallbacks.
 * Creating the singleton builds an EngineConfig from this package's worker, monitor, trigger and
 * record-store adapters. It then starts the engine on BackgroundThread's looper and registers an
 * EngineEventListener that dispatches through the listeners list. The query methods pass through
 * to the engine and return null while it is unset.
 */
package com.alterel.boost.sceneengine;

import android.content.Context;

import com.alterel.boost.sceneengine.mainengine.SceneEngine;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;

public class SceneEngineWrapper {
    private static SceneEngineWrapper instance = null;
    private SceneEngine engine;
    /**
     * Guarded by its own monitor in addListener and in EngineEventListener's dispatch; entries are
     * only ever added.
     */
    final ArrayList<SceneStateCallback> listeners;

    public static SceneEngineWrapper getInstance() {
        SceneEngineWrapper sceneEngineWrapper;
        synchronized (SceneEngineWrapper.class) {
            if (instance == null) {
                instance = new SceneEngineWrapper();
            }
            sceneEngineWrapper = instance;
        }
        return sceneEngineWrapper;
    }

    static {
        // Runs at class load, before the first instance builds the engine.
        DebugConfig.enabled = false;
    }

    private SceneEngineWrapper() {
        // The list must exist before initEngine registers the callback that reads it.
        ArrayList<SceneStateCallback> arrayList = new ArrayList<>();
        this.listeners = arrayList;
        initEngine(MoSecurityApplication.getInstance().getApplicationContext());
    }

    public void addListener(SceneStateCallback listener) {
        // A null listener is ignored, and an equal listener is not added twice.
        if (listener != null) {
            synchronized (this.listeners) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
    }

    private void initEngine(Context context) {
        SceneEngineConfig engineConfig = new SceneEngineConfig(this);
        SceneThresholdConfig sceneThresholdConfig = new SceneThresholdConfig(this);
        TriggerConfig triggerConfig = new TriggerConfig(this);
        com.alterel.boost.sceneengine.mainengine.EngineConfig cfg = new com.alterel.boost.sceneengine.mainengine.EngineConfig();
        cfg.context = context;
        cfg.workers = engineConfig;
        cfg.settings = sceneThresholdConfig;
        cfg.triggers = triggerConfig;
        cfg.provider = new PreferenceSceneStore(this);
        this.engine = new SceneEngine(cfg, BackgroundThread.getInstance().getLooper());
        this.engine.addCallback(new EngineEventListener(this));
    }

    public ArrayList<SceneResult> getSceneStates() {
        if (this.engine != null) {
            return this.engine.getSceneList();
        }
        return null;
    }

    public ArrayList<String> getActiveNames() {
        if (this.engine != null) {
            return this.engine.getSceneNames();
        }
        return null;
    }

    public SceneResult getSceneState(int type) {
        if (this.engine != null) {
            return this.engine.getScene(type);
        }
        return null;
    }
}
