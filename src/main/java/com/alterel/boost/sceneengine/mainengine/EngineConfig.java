/*
 * Plain holder of engine settings: the caller fills provider and context, while the trigger,
 * monitor and worker sub-configs start as fresh default instances, and SceneEngine passes this
 * whole object on to its tasks and triggers.
 */
package com.alterel.boost.sceneengine.mainengine;

import android.content.Context;

import com.alterel.boost.sceneengine.mainengine.c.WorkerConfig;
import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;
import com.alterel.boost.sceneengine.mainengine.monitor.MonitorConfig;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerConfig;

public class EngineConfig {
	public SceneDataProvider provider;
	public Context context;
	public TriggerConfig triggers = new TriggerConfig();
	public MonitorConfig settings = new MonitorConfig();
	public WorkerConfig workers = new WorkerConfig();
}
