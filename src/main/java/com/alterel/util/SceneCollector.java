/*
 * Lazily created singleton that owns the live SceneModel. SceneEventHandler, registered with
 * SceneBroadcastReveiver at construction, writes event values into it, and the setters store the
 * screen flag and the light value. collect stamps the time, starts the light sensor and the
 * SensorMonitor worker, and then gives the callback a copy taken while holding the model's lock.
 */
package com.alterel.util;

public class SceneCollector {
    private static SceneCollector instance;
    final SceneModel model = new SceneModel();
    private SceneBroadcastReveiver srv;

    private SceneCollector() {
        ListenerRegistration register = new ListenerRegistration();
        register.type = 0;
        register.callback = new SceneEventHandler(this);
        this.srv = SceneBroadcastReveiver.getInstance();
        this.srv.register(register);
    }

    public void setScreenState(boolean screenOn) {
        // The flag is kept in the model's moving field, which ReportTaskCallback sends as the move
        // value.
        this.model.moving = screenOn;
    }

    public void setLightValue(float value) {
        this.model.lightValue = value;
    }

    public static SceneCollector getInstance() {
        if (instance == null) {
            instance = new SceneCollector();
        }
        return instance;
    }

    public void collect(SceneCallback callback) {
        this.model.collectTime = System.currentTimeMillis();
        try {
            SceneMonitor.getInstance().registerLightSensor();
            SceneMonitor.getInstance().startWorker();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            synchronized (this.model) {
                // The callback runs while the lock is held and receives a copy rather than the
                // live model.
                SceneModel snapshot = new SceneModel();
                this.model.copyTo(snapshot);
                callback.onScene(snapshot);
            }
        }
    }
}
