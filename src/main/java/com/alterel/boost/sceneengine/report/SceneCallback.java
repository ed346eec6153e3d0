/*
 * Forwards each scene change from the engine to the reporter, which posts a ReportSceneTask so the
 * windowed reporting runs on the background handler.
 */
package com.alterel.boost.sceneengine.report;

import com.alterel.boost.sceneengine.SceneStateCallback;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

class SceneCallback implements SceneStateCallback {
    final SceneReporter reporter;

    SceneCallback(SceneReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onSceneChanged(SceneResult result) {
        reporter.reportScene(result);
    }
}
