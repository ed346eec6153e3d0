/*
 * On the first getInstance call, creates the preferences holder and registers a scene callback
 * with the engine, so changes arrive through reportScene. checkScenes polls all current scenes
 * instead. Both paths post a task to the background handler, where the shared four-hour timestamps
 * are read and written.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.boost.sceneengine.SceneEngineWrapper;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.prefs.AppSettings;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

// observe scene change to report manually
public class SceneReporter {
    private static SceneReporter instance;
    AppSettings prefs;

    private SceneReporter() {
        prefs = AppSettings.getInstance(MoSecurityApplication.getInstance()
                .getApplicationContext());
        SceneEngineWrapper.getInstance().addListener(new SceneCallback(this));
    }

    // singleton
    public static SceneReporter getInstance() {
        // Locking on the class makes concurrent first calls build one instance and register one
        // callback.
        synchronized(SceneReporter.class) {
            if (instance == null) {
                instance = new SceneReporter();
            }
            return instance;
        }
    }

    public void checkScenes() {
        BackgroundThread.getHandler().post(new CheckScenesTask(this));
    }

    final void reportScene(SceneResult result) {
        BackgroundThread.getHandler().post(new ReportSceneTask(this, result));
    }
}
