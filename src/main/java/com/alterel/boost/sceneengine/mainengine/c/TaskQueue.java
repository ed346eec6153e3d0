package com.alterel.boost.sceneengine.mainengine.c;

import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;

import java.util.ArrayList;

/**
 * The scene tasks of the engine, in the order they were added; each trigger event goes to all.
 */
public class TaskQueue {
	private final ArrayList<SceneTask> tasks = new ArrayList<SceneTask>();

	public synchronized void addTask(SceneTask task) {
		if (task != null) {
			tasks.add(task);
		}
	}

	public void dispatch(TriggerEvent event) {
		ArrayList<SceneTask> copy;
		synchronized (this) {
			copy = new ArrayList<SceneTask>(tasks);
		}
		for (SceneTask task : copy) {
			task.onTrigger(event);
		}
	}
}
