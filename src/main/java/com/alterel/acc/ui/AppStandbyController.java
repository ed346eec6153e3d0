/*
 * Drives the accessibility-service step of a run. It binds an AccServiceConnector, walks the user
 * through an authorization dialog, and reports readiness to the ScanCallback2 once the service is
 * alive. authStep records progress (0 at reset, 2 when the tip is shown, 3 after a dismissal, 4
 * when ready). advanceStep refuses to move backward and turns auto start off when asked to.
 * startShowWindow copies the process list under its lock and posts work to CoverManager. release
 * unbinds, clears state and drops the Handler, so later scheduleRetry calls post nothing.
 */
package com.alterel.acc.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import com.alterel.acc.charge.SceneDialogFactory;
import com.alterel.acc.client.AccOptCallbackImpl;
import com.alterel.acc.client.AccServiceConnector;
import com.alterel.boost.R;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.func.process.ProcessModel;
import com.alterel.service.LocalService;
import com.ixvatra.security.util.MyAlertDialog;

import client.core.RequestSender;
import client.core.model.ClientScanItem;

import java.util.ArrayList;
import java.util.List;

public class AppStandbyController{
	Activity activity;
	AccServiceConnector accClient;
	private MyAlertDialog dialog;
	CleanListener engineCallback;
	/**
	 * dispatchEvent forwards one event each time this flag is set, then clears it.
	 */
	boolean callbackPending = false;
	BoostCallback listener = null;
	/**
	 * Values used here are 0, 2, 3 and 4; advanceStep only ever raises it, and
	 * connectAccService(true) or onAccReady set it directly.
	 */
	private int authStep = 0;
	private boolean forceMode = false;
	private boolean ready = false;
	ScanCallback2 uiCallback = null;

	private String pendingPackage = null;

	/**
	 * Guarded by its own monitor; startShowWindow and release replace or clear it under that lock.
	 */
	final List<ProcessModel> processes = new ArrayList<ProcessModel>();

	Handler handler = null;
	boolean finished = false;
	boolean optimizing = false;

	/**
	 * Removed from the handler in release so it cannot fire afterwards.
	 */
	Runnable timeoutTask = new ForceCloseTask(this);

	public AppStandbyController(Activity activity, ScanCallback2 callback) {
		this.activity = activity;
		this.uiCallback = callback;
		handler = new Handler();
	}

	public void setOptimizing(boolean optimizing) {
		this.optimizing = optimizing;
	}

	/**
	 * One flag controls both the force mode passed to onAccReady and the ready gate in
	 * connectAccService; with false, connectAccService returns false.
	 */
	public void setAutoStart(boolean autoStart) {
		this.forceMode = autoStart;
		this.ready = autoStart;
	}

	/**
	 * Created lazily; release nulls it, so the next call creates a fresh connector.
	 */
	private AccServiceConnector getAccClient() {
		if (accClient != null)
			return accClient;
		accClient = new AccServiceConnector();
		return accClient;
	}

	public boolean isConnected() {
		return getAccClient().isServiceAlive();
	}

	private void prepareWindow() {
		CoverManager.start();
		CoverManager.post(new BoostWindowTask(this));
	}

	/**
	 * 结束扫描ACTIVITY
	 */
	final void finishAndNotify() {
		// Schedules the delayed stop task, then sends the tagged item that
		// AppStandbyActivity.onEvent uses to finish.
		scheduleRetry();
		ClientScanItem scan = new ClientScanItem();
		scan.setTag("AppStandbyActivity");
		scan.setType(LocalService.TYPE_FORCE_BOOST);
		RequestSender.getInstance().send(scan);
	}
/**
 * 300ms后执行停止任务
 */
	public void scheduleRetry() {
		// Delay of 300 ms; nothing is posted once release has cleared the handler.
		if (handler != null) {
			handler.postDelayed(new ManagerStopTask(this), 300l);
		}
	}
/**
 * 优化动作回调
 */

	final void sendOptimizeCallback() {
		// Registers only when a connector exists, wrapping this controller in AccessCallbackBridge
		// inside AccOptCallbackImpl.
		if (accClient != null) {
			accClient.registerCallback(new AccOptCallbackImpl(
					new AccessCallbackBridge(this)));
		}
	}
/**
 * 优化结束回调
 */
	final void onOptimizeEnd() {
		// The finished flag makes the body run once until release resets it.
		if (finished) {
			return;
		}
		finished = true;
		StandbyStateManager.getInstance().restartActivity(activity);
		if (engineCallback != null) {
			engineCallback.onTaskError(4, null);
		}
		if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_onOptimizeEnd", "onEnd—x");
	}

	/**
	 * @param isReset 为true时重置授权步骤
	 * @return 是否开始连接
	 */
	public boolean connectAccService(boolean isReset) {
		// Refuses to connect when the activity is gone or finishing, or when auto start is off.
		if (activity == null || activity.isFinishing() || !ready) {
			return false;
		}
		if (isReset)
			authStep = 0;
		accClient = getAccClient();
		// If already connected, it goes straight to onAccReady; otherwise it binds, and
		// AccReadyListener continues once the connection is made.
		if (accClient.isConnected()) {
			onAccReady();
			if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_onAccReady",
					"isConnectToAccServer");
		} else {
			accClient.bind(activity, new AccReadyListener(this));
		}
		return true;
	}

	/**
	 * 开始显示动画
	 */
	public boolean startShowWindowDone(List<ProcessModel> working,
			BoostCallback listener2) {
		// Starts a new thread on every call and always returns true.
		new BoostThread(this, "acc_deal_thread", listener2, working).start();
		return true;
	}

	/**
	 * 释放
	 */
	public void release() {
		// Unbinds before the stop task is scheduled; the handler is cleared last, so scheduleRetry
		// still posts once here.
		if (accClient != null) {
			accClient.unbind();
			accClient = null;
		}
		scheduleRetry();
		listener = null;
		synchronized (processes) {
			processes.clear();
		}
		if (handler != null && timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
		}
		handler = null;
		finished = false;
	}

	private synchronized void dispatchEvent(int type, Object arg) {
		// The method is synchronized, so the check and the clearing of callbackPending cannot
		// interleave between threads.
		if (callbackPending) {
			callbackPending = false;
			if (listener != null)
				listener.onTaskProgress(type, arg);
		}
	}

	/**
	 * Returns true when the service is alive or when the tip dialog was just shown; returns false
	 * when there is no connector or the tip is refused.
	 */
	final boolean onAccReady() {
		if (accClient == null) {
			return false;
		}
		if (isConnected()) {
			// onAccGranted fires only if a tip dialog was open, meaning the user reached readiness
			// after seeing the tip.
			if (dialog != null && uiCallback != null) {
				uiCallback.onAccGranted();
			}
			dismissTip();
			if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_onAccReady", "onAccReady");
			if (uiCallback != null) {
				uiCallback.onAccReady(forceMode);
			}
			this.authStep = 4;
			return true;
		}
		return showAccessibilityTip();
	}

	/**
	 * For example, with authStep 2, advanceStep(3) sets it to 3 and returns true. A second
	 * advanceStep(3) returns false and turns auto start off, so connectAccService will then
	 * refuse.
	 */
	private boolean advanceStep(int step) {
		if (step > authStep) {
			authStep = step;
			return true;
		} else {
			setAutoStart(false);
			return false;
		}
	}

	private boolean showAccessibilityTip() {
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		// The tip is shown at most once between resets, because step 2 must be above the current
		// step.
		if (!advanceStep(2)) {
			return false;
		}
		dismissTip();
		dialog = SceneDialogFactory.showDialog(activity,
				activity
						.getString(R.string.acc_tag_accessibility_tip_title),
				Html.fromHtml(activity
						.getString(R.string.acc_tag_accessibility_tip_content)),
				activity.getString(R.string.acc_tag_cancel),activity.getString(R.string.acc_tag_accessibility_tip_setting_btn),

		new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The dialog here is the parameter being dismissed, not the field. When it is
				// non-null and the step is below 4, connectAccService(advanceStep(3)) runs. On the
				// first dismissal from step 2 that call resets authStep to 0 and reconnects. Once
				// authStep is 3 or above it is refused, because ready is now false.
				if (pendingPackage == null) {
					if (dialog != null) {
						if (authStep == 4) {
							return;
						}
						if (!connectAccService(advanceStep(3))) {
							if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_AppStandbyController",
									"onDismiss.1");
						}
						return;
					}
					// Reached only with a null dialog parameter; at step 2 with a live activity it
					// opens the accessibility settings.
					if (authStep == 2 && activity != null
							&& !activity.isFinishing()) {
						StandbyStateManager.getInstance().openAccSettings(
								activity);

					} else {
						if (dialog == null) {
							return;
						}
						activity.finish();
						activity = null;
						if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_AppStandbyController",
								"onDismiss.2");
					}
					return;
				}
			}
		});

		return true;
	}

	private void dismissTip() {
		// The dismiss call is skipped when the activity is gone or finishing, but the field is
		// always cleared.
		if (dialog != null) {
			if (activity != null && !activity.isFinishing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	final boolean startShowWindow(List<ProcessModel> working, AccServiceConnector client,
			CleanListener listener) {
		this.engineCallback = listener;
		// Empty input or a dead service reports onTaskFinished and then onTaskError, both with
		// code 4, and returns false.
		if (working == null || working.size() <= 0 || client == null || !client.isServiceAlive()) {
			if (listener != null) {
				listener.onTaskFinished(4);
				listener.onTaskError(4, null);
			}
			return false;
		}

		synchronized(processes){
			processes.clear();
			processes.addAll(working);
		}
		if (listener != null) {
			// Success also reports onTaskFinished(4), but no error.
			listener.onTaskFinished(4);
		}
		// The list callback is posted before prepareWindow starts CoverManager and posts the boost
		// window task.
		CoverManager.post(new ProcessListCallback(this, client, listener));
		prepareWindow();
		if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_startShowWindow", "startShowWindow");
		return true;
	}

	public void retryConnect() {
		// accClient must be non-null here. Only when it is connected and the settings open
		// successfully is ToastTipTask posted after 1000 ms.
		if (accClient.isConnected()) {
			if (StandbyStateManager.getInstance().openAccSettings(activity)) {
				if (handler != null) {
					handler.postDelayed(new ToastTipTask(this), 1000l);
				}
			}
			return;
		}
	}

}
