package com.alterel.boost.boostengine.process;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alterel.boost.boostengine.cache.CacheEntry;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanTask;
import com.alterel.boost.boostengine.clean.TaskCallback;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory clean task: stops the background processes of the request, or, when the request
 * names none, the checked ones of the last scan of its mode. Each stopped process goes to the
 * callback as progress and is dropped from the cached scan result; at the end the scan result,
 * with the memory freed, goes to onError, where the memory listeners read it.
 */
public class BoostEngine extends CleanTask<CleanRequest> {

	public BoostEngine(Context context, CleanRequest request) {
		super(context, request);
	}

	@Override
	public int getTaskId() {
		return 1;
	}

	@Override
	public void execute(TaskCallback callback) {
		running = true;
		CacheEntry entry = CacheManager.getInstance().getEntry(data.mode);
		ProcessCleanTask scanned = entry instanceof ProcessCleanTask ? (ProcessCleanTask) entry : null;
		List<ProcessModel> targets = data.processes;
		if (targets == null) {
			targets = new ArrayList<ProcessModel>();
			if (scanned != null) {
				for (ProcessModel model : scanned.getItems()) {
					if (model != null && model.isChecked()) {
						targets.add(model);
					}
				}
			}
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ProcessModel model : targets) {
			if (!running) {
				break;
			}
			String pkg = model != null ? model.getPkgName() : null;
			if (TextUtils.isEmpty(pkg) || model.ignored || pkg.equals(context.getPackageName())) {
				continue;
			}
			try {
				am.killBackgroundProcesses(pkg);
			} catch (SecurityException e) {
				callback.onError(model);
				continue;
			}
			if (scanned != null) {
				scanned.update(pkg);
			}
			callback.onProgress(model);
		}
		running = false;
		CleanTimeUtil.recordClean(scanned);
		new Handler(Looper.getMainLooper()).post(new StopCleanRunnable(this));
		// The memory listeners (MemoryCleanCallback, MemoryMeasureCallback) take the finished
		// task, with the memory it freed, from onError.
		callback.onError(scanned != null ? scanned : new ProcessCleanTask());
		callback.onFinished();
	}
}
