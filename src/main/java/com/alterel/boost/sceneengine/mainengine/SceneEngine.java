/*
 * Builds and wires the scene detection pipeline. The constructor starts a worker thread, creates
 * the scene tasks and the triggers, and then starts the trigger manager. Each trigger event goes
 * through SceneTriggerListener into TaskQueue.dispatch. Every task is given the same SceneHandler,
 * which runs on the caller's looper, and that handler is also what getSceneList, getSceneNames and
 * getScene read from. A SensorProbe running on the worker thread's handler is shared by the tasks
 * that take it.
 */
package com.alterel.boost.sceneengine.mainengine;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alterel.boost.sceneengine.mainengine.c.TaskQueue;
import com.alterel.boost.sceneengine.mainengine.c.a.HeadsetSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.LongOfflineSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.NightSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.BluetoothOnSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.OfflineSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.BatteryFullSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.LowBatterySceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.PowerSaveSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.UnlockedSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.SleeplessCpuSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.a.WifiConnectedSceneTask;
import com.alterel.boost.sceneengine.mainengine.c.b.h;
import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;
import com.alterel.boost.sceneengine.mainengine.monitor.SensorProbe;
import com.alterel.boost.sceneengine.mainengine.triggers.SceneBroadcastTrigger;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerManager;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;
import com.alterel.boost.sceneengine.mainengine.core.EngineCallback;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import com.alterel.boost.sceneengine.mainengine.worker.WorkerThread;

import java.util.ArrayList;
import java.util.Iterator;

public class SceneEngine {
   
	private EngineConfig config;
	private SceneDataProvider provider;
	private Context context;
	private WorkerThread workerThread;
	TaskQueue taskQueue;
	private TriggerManager triggerManager;
	private SceneHandler handler;
	private SensorProbe sceneStore;
	
	/**
	 * With a null config nothing is built: all fields stay null, so addCallback does nothing and
	 * every getter returns null.
	 */
	public SceneEngine(EngineConfig config, Looper handlerLooper){
		if(null != config){
			this.config = config;
			this.provider = config.provider;
			this.context = config.context;
			// The worker thread must be started before the tasks and the SensorProbe are built,
			// because they take its handler or looper, and registerTasks adds nothing if that
			// handler is still null.
			this.workerThread = new WorkerThread("SceneWorker");
			this.workerThread.startThread();
			this.taskQueue = new TaskQueue();
			this.triggerManager = new TriggerManager(this.context);
			this.handler = new SceneHandler(handlerLooper);
			this.sceneStore = new SensorProbe(this.context, this.workerThread.getHandler());
			// Tasks and triggers are registered before the manager starts; the listener that
			// forwards events to taskQueue is attached only after start().
			this.registerTasks();
			this.registerTriggers();
			this.triggerManager.start();
			this.triggerManager.setListener(new SceneTriggerListener(this));
		}
	}
	
	private void registerTasks(){
		// Adds tasks only when both the config and the worker handler exist; otherwise the queue
		// stays empty and dispatch has nothing to run.
		if (null != this.config && null != this.workerThread && null != this.workerThread.getHandler()){
			// IndoorSceneTask, StillSceneTask and h share sceneStore; several tasks run on the
			// worker looper instead of the caller's looper.
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.b.IndoorSceneTask(this.context, this.config, this.provider, this.sceneStore, this.handler, this.workerThread.getHandler().getLooper()));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.a.ChargingSceneTask(this.context, this.config, this.handler, this.workerThread.getHandler().getLooper()));
			this.taskQueue.addTask(new OfflineSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.b.StillSceneTask(this.handler, this.sceneStore, this.config));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.a.ScreenOnSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new WifiConnectedSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.a.MobileDataSceneTask(this.context, this.config, this.handler));
			this.taskQueue.addTask(new LowBatterySceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new LongOfflineSceneTask(this.context, this.config, this.handler, this.config));
			this.taskQueue.addTask(new BatteryFullSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.a.AirplaneModeSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new HeadsetSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new SleeplessCpuSceneTask(this.context, this.handler, this.workerThread.getHandler(), this.config));
			this.taskQueue.addTask(new h(this.context, this.handler, this.workerThread.getHandler().getLooper(), this.sceneStore, this.config));
			this.taskQueue.addTask(new NightSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new UnlockedSceneTask(this.context, this.handler));
			this.taskQueue.addTask(new BluetoothOnSceneTask(this.context, this.config, this.handler));
			this.taskQueue.addTask(new PowerSaveSceneTask(this.context, this.handler, this.config));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.b.NewWifiSceneTask(this.context, this.config, handler, this.provider));
			this.taskQueue.addTask(new com.alterel.boost.sceneengine.mainengine.c.a.BadChargingSceneTask(this.context, this.handler, this.config));
		}
	}
	
	/**
	 * Each trigger holds a reference back to triggerManager so it can report events through it;
	 * the manager passes them to the listener set in the constructor.
	 */
	private void registerTriggers(){
		if (null != this.config){
			this.triggerManager.addTrigger(new com.alterel.boost.sceneengine.mainengine.triggers.SceneTimerTrigger(this.triggerManager, this.config));
			this.triggerManager.addTrigger(new SceneBroadcastTrigger(this.context, this.triggerManager, this.config));
			this.triggerManager.addTrigger(new com.alterel.boost.sceneengine.mainengine.triggers.SceneBatteryTrigger(this.context, triggerManager, this.config));
		}
	}
	
	/**
	 * The callback goes to the shared SceneHandler; without a handler (null config) it is silently
	 * dropped.
	 */
	public void addCallback(EngineCallback callback){
		if (null != this.handler){
			this.handler.addCallback(callback);
		}
	}
	
	/**
	 * Returns the handler's scene list as it is, or null when the engine was built without a
	 * config.
	 */
	public ArrayList<SceneResult> getSceneList(){
		if (null != this.handler){
			return this.handler.getScenes();
		}
		return null;
	}
	
	/**
	 * Maps each scene's sceneType to a label through DebugConfig.sceneNames, skipping null results
	 * and types with a missing or empty label. Returns null rather than an empty list when no
	 * label was found or there is no handler; for example, two scenes where only one has a label
	 * give a one-element list.
	 */
	public ArrayList<String> getSceneNames(){
	   ArrayList<String> scenes = new ArrayList<String>();
	   ArrayList<String> ret = null;
	   if (null != this.handler){
	      ArrayList<SceneResult> results = this.handler.getScenes();
	      if(results != null){
	         Iterator iter = results.iterator();
	         while(iter.hasNext()){
	            SceneResult result = (SceneResult)iter.next();
              if(result != null){
                  String name = (String) DebugConfig.sceneNames.get(result.sceneType);
                  if(!TextUtils.isEmpty(name)){
                     scenes.add(name);
                  }
              }
	         }
	      }
	      if(scenes.size() > 0){
	         ret = scenes;
	      }
	   }
	   return ret;
	}
	
	/**
	 * Looks up a single scene by type in the shared handler, or returns null when the engine has
	 * no handler.
	 */
	public SceneResult getScene(int type) {
		return this.handler != null ? this.handler.getScene(type) : null;
	}
	
}
