package com.alterel.watcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches which task is on top, once a second while started, and tells its listeners: a new top
 * package is an app launch, a new top activity a foreground change, and every change of the top
 * task a task change.
 */
public class AppLaunchWatcher implements Runnable {

	private static final long PERIOD_MS = 1000;

	private static AppLaunchWatcher instance = null;

	private final Context context;
	private final List<IAppLaunchNotify> listeners = new ArrayList<IAppLaunchNotify>();
	private RunningTaskModel lastTask = null;
	private boolean running = false;

	private AppLaunchWatcher(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppLaunchWatcher getInstance(Context context) {
		if (instance == null) {
			instance = new AppLaunchWatcher(context);
		}
		return instance;
	}

	public void addLaunchNotify(IAppLaunchNotify listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void setListener(IAppLaunchNotify listener) {
		addLaunchNotify(listener);
	}

	public void removeLaunchNotify(IAppLaunchNotify listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void unregisterNotify(IAppLaunchNotify listener) {
		removeLaunchNotify(listener);
	}

	public synchronized void start() {
		if (!running) {
			running = true;
			BackgroundThread.post(this);
		}
	}

	public synchronized void stop() {
		running = false;
		BackgroundThread.getHandler().removeCallbacks(this);
	}

	@Override
	public void run() {
		check();
		synchronized (this) {
			if (running) {
				BackgroundThread.getHandler().postDelayed(this, PERIOD_MS);
			}
		}
	}

	/** Compares the top task with the last one seen and tells the listeners what changed. */
	void check() {
		RunningTaskModel task = readTopTask();
		if (task == null || task.equals(lastTask)) {
			return;
		}
		RunningTaskModel previous = lastTask;
		lastTask = task;
		List<IAppLaunchNotify> copy;
		synchronized (listeners) {
			copy = new ArrayList<IAppLaunchNotify>(listeners);
		}
		boolean launched = previous == null || !previous.packageName.equals(task.packageName);
		int pid = foregroundPid(task.packageName);
		for (IAppLaunchNotify listener : copy) {
			if (launched) {
				listener.onAppLaunched(task.packageName, task.lastUpdated, task.className);
			}
			listener.onForegroundChanged(task.packageName, pid, task.className);
			listener.onTaskChanged(previous, task);
		}
	}

	@SuppressWarnings("deprecation")
	private RunningTaskModel readTopTask() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		ActivityManager.RunningTaskInfo info = tasks.get(0);
		ComponentName top = info.topActivity;
		RunningTaskModel task = new RunningTaskModel();
		task.packageName = top.getPackageName();
		task.className = top.getClassName();
		task.numActivities = info.numActivities;
		task.numRunning = info.numRunning;
		task.lastUpdated = System.currentTimeMillis();
		return task;
	}

	/** Pid of the foreground process of the package, or 0 when none is found. */
	private int foregroundPid(String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pkgList != null) {
					for (String pkg : process.pkgList) {
						if (pkg.equals(packageName)) {
							return process.pid;
						}
					}
				}
			}
		}
		return 0;
	}
}
