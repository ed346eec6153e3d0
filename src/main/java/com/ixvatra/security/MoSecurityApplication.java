/*
 * Application subclass that wires shared services at process start and tracks open activities. The
 * constructor publishes the static instance and hands the clean-cloud context and config over
 * before onCreate runs. onCreate reads the process name from /proc and records it in AppRuntime.
 * Its later steps branch on the process role (main, service, light, worker). initLaterTasks
 * finishes by calling initCleanerTasks and then initUpdateTasks. The activity list, locked on
 * itself, drives locale-change notices, memory trimming when the last activity leaves, and the
 * top-activity lookup.
 */
package com.ixvatra.security;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.alterel.bitmapcache.BitmapCacheManager;
import com.alterel.cleancloud.CleanCloudManager;
import com.alterel.cloudconfig.CloudConfigManager;
import com.alterel.cloudconfig.cloudmsg.CloudMsgManager;
import com.alterel.commonactivity.CommonBaseActivity;
import com.alterel.base.SizeFormatter;
import com.alterel.bitmapcache.CacheCleaner;
import com.alterel.func.cache.PackageCache;
import com.alterel.func.filter.ClearProcessFilter;
import com.alterel.func.process.ProcessManager;
import com.alterel.helper.ProcessCleanHelper;
import com.alterel.infocconfig.KinfocReportConfig;
import com.alterel.infocconfig.KinfocServerConfig;
import com.alterel.kinfoc.base.InfocBaseConfigurer;
import com.alterel.kinfoc.base.InfocServerControllerBase;
import com.alterel.prefs.AppSettings;
import com.alterel.sync.binder.BinderCallback;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.SyncIpcClient;
import com.alterel.watcher.BackgroundThread;
import com.facebook.FacebookSdk;
import com.drarivik.cleaner.receiver.ScreenOffHandler;
import com.drarivik.cleaner.receiver.ScreenUnlockReceiver;
import com.ixvatra.security.monitor.DelayedActionListener;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.task.UpdateTaskRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;

public class MoSecurityApplication extends Application {

	/**
	 * Assigned in the constructor, so getInstance returns non-null once the application object
	 * exists.
	 */
	private static MoSecurityApplication instance;
	/**
	 * Created at class load so the constructor can pass it straight to the clean cloud manager.
	 */
	private static CleanCloudEnvironment cleanCloudEnv = new CleanCloudEnvironment();

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	/**
	 * Stays 0 in processes that are neither main nor service.
	 */
	private long startTime = 0;
	/**
	 * Null until the first configuration change; getLocale then falls back to the current
	 * resources.
	 */
	private Locale locale = null;
	private DelayedActionListener monitorHelper = new DelayedActionListener();
	private String processName = "";
	private int level = 0;
	private boolean enabled = true;
	private boolean smartBarChecked = false;
	private boolean hasSmartBar = false;

	/**
	 * Guarded by synchronizing on the list itself; addActivity keeps the entries unique.
	 */
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Created lazily by getMainHandler.
	 */
	private Handler handler = null;

	public MoSecurityApplication() {
		instance = this;
		// This runs in the constructor, so the manager has its context and config before any
		// onCreate code.
		com.alterel.cleancloud.CleanCloudManager.setContext(this);
		com.alterel.cleancloud.CleanCloudManager
				.setConfig(cleanCloudEnv);
	}

	public static MoSecurityApplication getInstance() {
		return instance;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartupHelper.init(this);
		// Recorded in AppRuntime before any of the process-role checks that follow.
		processName = readProcessName();
		AppRuntime.setProcessName(processName);
		ErrorReporter.getInstance().init(this);

		if (AppRuntime.isMainProcess()) {
			SyncIpcClient.getInstance().checkVersion();
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();

		// 初始化统计配置
		InfocBaseConfigurer.setConfig(new KinfocReportConfig());
		InfocServerControllerBase
				.setController(new KinfocServerConfig());

		// 预先初始化 ViewConfiguration
		if (AppRuntime.isServiceProcess() || AppRuntime.isMainProcess()) {
			// A NullPointerException or NoSuchFieldError from this warm-up is only logged, so
			// startup continues.
			try {
				ViewConfiguration.get(this);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (NoSuchFieldError e) {
				e.printStackTrace();
			}
			startTime = System.currentTimeMillis();

			if (AppRuntime.isMainProcess()) {
				SizeFormatter.setDefaultUnit(this, 1);
			}
		}

		BinderCallback binderCallback = new BinderCallback(new BaseResultItem(
				this));
		binderCallback.bind(MoSecurityApplication.getInstance());

		FacebookSdk.sdkInitialize(getApplicationContext());

		// Light processes skip all delayed initialization.
		if (!AppRuntime.isLightProcess()) {
			initDelayedTasks();
		}

	}

	private void initUpdateTasks() {
		if (AppRuntime.isServiceProcess()) {
			UpdateTaskRunner.run();
			// The first DB use time is stored in seconds, and only while it is still 0.
			if (AppSettings.getInstance(getApplicationContext())
					.getDbStartUseTime() == 0) {
				AppSettings.getInstance(getApplicationContext())
						.setDbStartUseTime(System.currentTimeMillis() / 1000);
			}
			CleanCloudManager.initForService();
		}
	}

	private void initCleanerTasks() {
		if (AppRuntime.isMainProcess()) {
			CleanCloudManager.initForMain();
			ProcessCleanHelper.init();
		}
	}

	private void initDelayedTasks() {
		if (AppRuntime.isServiceProcess()) {
			UpgradeChecker.migrateVersion();
			AppSettings.getInstance(getApplicationContext())
					.recordFirstStartTime();
		}

		// 初始化进程过滤器
		ClearProcessFilter.init(
				"clearprocess.filter", null);

		UpdateConfig.getInstance().init(getApplicationContext());
		if (AppRuntime.isMainProcess()) {
			BackgroundThread.setHighPriority(true);
		}
		// 多核设备立即在后台线程初始化，否则延迟执行
		if (AppUtils.isMultiCore)
			BackgroundThread.post(new ImmediateInitTask(this));
		else
			BackgroundThread.getHandler().postDelayed(new DelayedInitTask(this), 300);

		if (AppRuntime.isMainProcess()) {
			BitmapCacheManager.getInstance().start();
		}
		// The return value is discarded; the call is made only for what getInstance does on
		// access.
		IpcServiceManager.getInstance();
	}

	/**
	 * Later startup stage, gated by process role. It stamps first-install times in the service
	 * process, starts ProcessManager in main, and sets up cloud config, messages and screen
	 * handlers outside workers. In every process it then registers the monitor, loads the package
	 * cache outside workers, and runs the cleaner and update tasks.
	 */
	final void initLaterTasks() {
		if (AppRuntime.isServiceProcess()) {
			if (AppSettings.getInstance(getBaseContext())
					.getCmFirstInstallTime() == 0) {
				// One timestamp is used for both settings, so both match on first run.
				long temp = System.currentTimeMillis();
				AppSettings.getInstance(getBaseContext()).setCmFirstInstallTime(
						temp);
				AppSettings.getInstance(getBaseContext())
						.setLastUseJunkTime(temp);
			}
		}

		if (AppRuntime.isMainProcess()) {
			ProcessManager.start();
		}

		if (!AppRuntime.isWorkerProcess()) {
			CloudConfigManager.getInstance().init();
			// 初始化云消息模块
			CloudMsgManager.getInstance().init();

			// The screen-off and screen-on handlers share the same priority value, 0x4FFFFFFF.
			MonitorManager.getInstance().addListener(
					MonitorManager.EVENT_SCREEN_OFF,
					ScreenOffHandler.getInstance(), 0x4FFFFFFF);
			MonitorManager.getInstance().addListener(
					(MonitorManager.EVENT_SCREEN_ON), ScreenUnlockReceiver.getInstance(), 0x4FFFFFFF);
		}
		// Registration happens in every process, unlike the listener additions above.
		MonitorManager.getInstance().register(this);
		monitorHelper.registerListener();

		if (!AppRuntime.isWorkerProcess())
			PackageCache.getInstance().load();

		initCleanerTasks();
		initUpdateTasks();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		MonitorManager.getInstance().unregister();

		CacheCleaner.getInstance().release();
	}

	public String getCurrentProcessName() {
		return processName;
	}

	public String readProcessName() {
		String appProcessName = "";
		File f = new File("/proc/self/cmdline");
		if (f.exists() && !f.isDirectory()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(f)));
				// cmdline ends arguments with NUL bytes; trim strips trailing NULs because they
				// sort below the space character.
				appProcessName = reader.readLine();
				if (TextUtils.isEmpty(appProcessName)) {
					// An empty read falls back to the process name declared in the manifest.
					appProcessName = getApplicationInfo().processName;
				} else {
					appProcessName = appProcessName.trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
				appProcessName = getApplicationInfo().processName;
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			appProcessName = getApplicationInfo().processName;
		}
		return appProcessName;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		locale = newConfig.locale;
		// Notifies each tracked CommonBaseActivity under the list lock; other activity types are
		// skipped.
		synchronized (activities) {
			for (Activity activity : activities) {
				if (activity instanceof CommonBaseActivity) {
					((CommonBaseActivity) activity).onLocaleChanged();
				}
			}
		}
	}

	public Locale getLocale() {
		return locale == null ? getResources().getConfiguration().locale
				: locale;
	}

	public synchronized Handler getMainHandler() {
		// The method is synchronized, so concurrent first calls still create only one handler.
		if (handler == null) {
			Looper mainLooper = getMainLooper();
			handler = new Handler(mainLooper);
		}
		return handler;
	}

	public File getExternalFilesDirOrNull() {
		File result = null;
		try {
			// Each caught exception turns into a null result instead of propagating to callers.
			result = super.getExternalFilesDir(null);
		} catch (NullPointerException e) {
		} catch (SecurityException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return result;
	}

	public void addActivity(Activity activity) {
		synchronized (activities) {
			// A duplicate add is ignored.
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}
	}

	public void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
			// When the last tracked activity goes, memory is trimmed and a delayed-trigger event
			// is dispatched.
			if (activities.size() == 0) {
				trimMemory();
				MonitorManager.getInstance().dispatch(
						MonitorManager.EVENT_DELAYED_TRIGGER, null, null);
			}
		}
	}

	public void trimMemory() {
		try {
			// Reflection on hidden framework classes; 80 is the TRIM_MEMORY_COMPLETE level, and
			// any failure is ignored.
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			Class<?> clazz2 = Class
					.forName("android.app.IApplicationThread");
			Method method = clazz.getMethod("currentActivityThread");
			Method method2 = clazz.getMethod("getApplicationThread");
			Method method3 = clazz2
					.getMethod("scheduleTrimMemory", int.class);
			method3.invoke(method2.invoke(method.invoke(null)), 80);
		} catch (NoSuchMethodError e) {
		} catch (Throwable th) { }
	}

	public void finishActivities() {
		synchronized (activities) {
			if (!activities.isEmpty()) {
				// Activities are finished newest first, then the list is emptied in one step.
				for (int i = (activities.size() - 1); i >= 0; i--) {
					Activity activity = activities.get(i);
					if (null != activity) {
						activity.finish();
					}
				}
				activities.clear();
			}
		}
	}

	public long getStartTime() {
		return startTime;
	}

	public int getActivityCount() {
		synchronized (activities) {
			return activities.size();
		}
	}

	public String getTopActivityName() {
		synchronized (activities) {
			String ret = null;
			// Returns an empty string, not null, when no activity is tracked.
			if (activities.size() == 0) {
				ret = "";
			} else {
				Activity top = activities.get(activities.size() - 1);
				ret = top.getClass().getName();
			}
			return ret;
		}
	}

	public boolean hasSmartBarDevice() {
		// The result is cached after the first call; the flags are not synchronized.
		if (smartBarChecked)
			return hasSmartBar;
		if (Build.MANUFACTURER.equals("Meizu")
				&& android.os.Build.VERSION.SDK_INT >= 14) {
			try {
				// This local variable shadows android.os.Build only inside the try; the catch
				// block sees the real Build class again.
				Class<?> Build = Class.forName("android.os.Build");
				Method hasSmartBarMtd = Build.getMethod("hasSmartBar");
				hasSmartBar = (Boolean) hasSmartBarMtd
						.invoke((Object) null);
				smartBarChecked = true;
				return hasSmartBar;
			} catch (Exception e) {
				// Name fallback: "mx2" gives true because it contains "mx" and is not exactly
				// "mx", while "mx" itself gives false.
				if (!Build.DEVICE.equals("mx") && Build.DEVICE.contains("mx")) {
					hasSmartBar = true;
				} else {
					hasSmartBar = false;
				}
				smartBarChecked = true;
				return hasSmartBar;
			}
		} else {
			// Non-Meizu devices, and Meizu devices below API 14, are treated as having no smart
			// bar.
			hasSmartBar = false;
			smartBarChecked = true;
			return hasSmartBar;
		}
	}

}
