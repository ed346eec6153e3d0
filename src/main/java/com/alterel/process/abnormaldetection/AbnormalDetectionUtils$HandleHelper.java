/*
 * Carries out the user's chosen action on abnormal apps. Single frequent-start or high-CPU items
 * are stopped or killed on the shared background handler, or the user is guided to the app's
 * details screen. Batches run on a new thread through BatchHandleTask. Every outcome goes to the
 * caller's ResultCallback. A null callback means nothing is done or reported. Null inputs are
 * reported as EXCEPTION instead of thrown.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.base.PackageUtils;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.ui.app.FloatGuideList;
import com.alterel.ui.app.GuideCallback;
import com.alterel.ui.app.GuideCallbackManager;
import com.alterel.watcher.AbnormalCpuApp;
import com.alterel.watcher.BackgroundThread;

import java.util.List;

public final class AbnormalDetectionUtils$HandleHelper {
	/**
	 * The branch is chosen in a fixed order. When roote is set it wins over procStop. When neither
	 * is set, no result is reported here: the guide later calls onItemDone through
	 * ActionCallbackAdapter.
	 */
	public static void handleFreqStartApp(ResultCallback cb, Context c,
			FreqStartItem item, boolean roote, boolean procStop) {
		if (null == cb) return;
		if (null == c) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		if (null == item) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		FreqStartApp app = item.app;
		if (null == app) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		String s = app.pkgName;
		// SUCCESS is reported as soon as the task is posted, before ProcessStopTask has run, so it
		// means "queued", not "stopped".
		if (roote) {
			BackgroundThread.getHandler().post(new ProcessStopTask(s));
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.SUCCESS);
		} else if (procStop) {
			BackgroundThread.getHandler().post(new ProcessKillTask(s));
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.SUCCESS);
		} else {
			// item.selected is passed as disableUpdates, so it picks which guide tip is shown.
			startNotifyActivity(c, AbnormalNotifyActivity.class,
					s, item.selected, new ActionCallbackAdapter(cb, item));
		}
	}

	/**
	 * Unlike the frequent-start path, an empty package name is also rejected, and killing is the
	 * only action. The goon flag is not read.
	 */
	public static void handleCpuApp(ResultCallback cb, Context c, ProcessCandidate item, boolean goon) {
		if (null == cb) return;
		if (null == c) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		if (null == item) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		ExpensiveApp procItem = item.process;
		if (null == procItem) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		AbnormalCpuApp app = procItem.getApp();
		if (null == app) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		String s = app.pkgName;
		if (TextUtils.isEmpty(s)) {
			cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		// As in handleFreqStartApp, SUCCESS only means the kill was queued on the background
		// handler.
		BackgroundThread.getHandler().post(new CpuKillTask(s));
		cb.onItemResult(item, AbnormalDetectionUtils$HandleHelper$Result.SUCCESS);
	}

	/**
	 * Without a context, both types are reported as EXCEPTION right away on the caller's thread.
	 * Otherwise every callback arrives later from the worker thread started below.
	 */
	public static void handleBatch(CancelFlag cancelFlag, ResultCallback cb, Context c,
								   List<String> freqStartApps, List<String> cpuApps,
								   boolean isRoot, boolean procStop) {
		if (null == cb) return;
		if (null == c) {
			cb.onTypeResult(AbnormalDetectionUtils$HandleHelper$Type.FREQSTART,
					AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			cb.onTypeResult(AbnormalDetectionUtils$HandleHelper$Type.CPU,
					AbnormalDetectionUtils$HandleHelper$Result.EXCEPTION);
			return;
		}
		// The argument order maps isRoot to BatchHandleTask's useService and procStop to its
		// forceKill. Swapping the two booleans would change which stop method is used.
		new Thread(new BatchHandleTask(freqStartApps, isRoot, cancelFlag, procStop, cb, cpuApps)).start();
	}

	/**
	 * The callback is registered under the package name together with the activity class, so the
	 * guide can report back when the user returns from the app details screen.
	 */
	public static void startNotifyActivity(Context context, Class<?> activity, String pkg,
                                           boolean disableUpdates, GuideCallback cb) {

		PackageUtils.openAppDetails(context, pkg);
		GuideCallbackManager m = GuideCallbackManager.getInstance();
		m.register(pkg, activity, cb);
		// disableUpdates chooses between the two floating tips. The other path passes fixed
		// arguments, including a delay of 500 ms.
		if (disableUpdates) {
			FloatGuideList.getInstance().showDisableUpdateTip();
		} else {
			FloatGuideList.getInstance().showDisableAbTips(true, false, 500L);
		}
	}
}
