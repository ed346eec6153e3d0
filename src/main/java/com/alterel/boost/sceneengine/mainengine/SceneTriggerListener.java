/*
 * Forwards every non-null trigger event from the trigger manager straight to the engine's task
 * queue.
 */
package com.alterel.boost.sceneengine.mainengine;

import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerListener;

class SceneTriggerListener implements TriggerListener {
   
    final SceneEngine engine;
    SceneTriggerListener(SceneEngine engine){
       this.engine = engine;
    }

    @Override
    public void onTrigger(TriggerEvent trigger) {
       if (trigger != null) {
          engine.taskQueue.dispatch(trigger);
       }
    }
}
