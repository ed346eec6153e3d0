/*
 * Handles local-scan callbacks for one ScanTask. Each scanned powerengine ProcessModel is
 * converted to the func model and stored, keyed by package name, in the map shared with
 * CloudScanListener. Pre-finish reconciles the map with the full process list, then publishes a
 * copy of every map value through a ProcessCleanTask buffer. Finish merges the final list using
 * the kill-apps option, may record the scan time and cache the buffer, and then reports
 * completion. Events go to owner.listener, and each call first checks that listener for null.
 */
package com.alterel.boost.powerengine.scanning;

import android.util.Log;

import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.process.CleanTimeUtil;
import com.alterel.boost.boostengine.process.ProcessCleanTask;
import com.alterel.boost.powerengine.engine.LocalScanCallback;
import com.alterel.boost.powerengine.process.ProcessListResult;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LocalScanListener implements LocalScanCallback {
	/**
	 * Filled in onScanPreFinish and reused by onScanFinish. Finish therefore reports and caches
	 * the list collected at pre-finish, not a fresh copy of the map taken after the final merge.
	 */
	private final ProcessCleanTask scanBuffer;
	/**
	 * Number of models published at pre-finish; it is used only by the finish debug log.
	 */
	private int preFinishCount;
	final ScanTask owner;
	final HashMap resultMap;
	final boolean reportResult;
	
	LocalScanListener(ScanTask owner, HashMap resultMap, boolean reportResult)
	  {
	    this.owner = owner;
	    this.resultMap = resultMap;
	    this.reportResult = reportResult;

	    this.scanBuffer = new ProcessCleanTask();
	    this.preFinishCount = 0;
	  }
	@Override
	public void onScanStart(int flags) {
		if (owner.listener != null) {
			// owner.scanParams is used without a null check here. ScanTask.runScan creates its
			// listeners only after scanParams has been found non-null.
			owner.listener.onStart(owner.scanParams.mode);
		}
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, local_onScanStart:" + owner.scanParams.mode );
	}

	@Override
	public void onScanProgress(int flags, Object data) {
		if (data == null)
			return;
		if (!(data instanceof ProcessModel)) {
			return;
		}

		// Conversion uses the task's scanMode field, not scanParams.mode. A null result drops the
		// item.
		com.alterel.func.process.ProcessModel model = ProcessModelMapper.convertModel(((ProcessModel) data), owner.scanMode);
		if (model == null) {
			return;
		}
		synchronized (resultMap) {
			// A later item with the same package name replaces the earlier one.
			resultMap.put(model.getPkgName(), model);
		}
		if (owner.listener != null) {
			owner.listener.onResult(owner.scanParams.mode, model);
		}
		
		
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, local_onScanProgress:" + model.getPkgName() + ", from:" + model.getSource() );
	}

	@Override
	public void onScanPreFinish(int flags, Object data) {
		ArrayList<com.alterel.func.process.ProcessModel> allModels = new ArrayList<com.alterel.func.process.ProcessModel>();
		// Without a ProcessListResult payload the published list stays empty, and the map is left
		// untouched.
		if (data != null && (data instanceof ProcessListResult)) {
			List<ProcessModel> tmpList = ((ProcessListResult) data).getProcessList();
			synchronized (resultMap) {
				ProcessModelMapper.syncProcessModels(resultMap, tmpList, owner.scanMode);
				// The values are copied into a new list while the lock is held, so later map puts
				// or removals do not change the list's contents.
				allModels.addAll(resultMap.values());
			}
		}
 
		// The buffer's mode comes from the callback's flags, while listeners receive
		// scanParams.mode.
		scanBuffer.setMode(flags);
		scanBuffer.setItems(allModels);
		if (owner.listener != null) {
			owner.listener.onProgress(owner.scanParams.mode, scanBuffer);
		}
		
		
		preFinishCount = allModels.size();
		
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, local_onScanPreFinish:" + preFinishCount );
	}

	@Override
	public void onScanFinish(int flags, Object data) {
		if (data != null && (data instanceof ProcessListResult)) {
			List<ProcessModel> tmpList = ((ProcessListResult) data).getProcessList();
			synchronized (resultMap) {
				// When scanParams is null, killApps is treated as true.
				boolean killable = (owner.scanParams == null) ? true : owner.scanParams.killApps;
				ProcessModelMapper.mergeWithFlag(resultMap, tmpList, killable, owner.scanMode);
			}
		}
		// The scan time and cache entry are recorded only when reportResult
		// (scanParams.enabled) is set.
		if (reportResult) {
			// The scan time and cache entry are written before onComplete. A listener that reacts
			// to completion on this thread therefore already finds the cache entry.
			CleanTimeUtil.recordScanTime(owner.scanParams.mode);
			CacheManager.getInstance().putEntry(owner.scanParams.mode, scanBuffer);
		}

		if (this.owner.listener != null) {
			this.owner.listener.onComplete(this.owner.scanParams.mode, scanBuffer);
		}
		
		if( ProcCloudDefine.DEBUG )
			Log.d( "cm_power_cloud", "scanPower, local_onScanFinish:" + preFinishCount );
	}

}
