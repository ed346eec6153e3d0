/*
 * Singleton that combines the junk, space and boost engines for the main screen. start() runs the
 * scans on an EngineThread, and clean() starts the junk clean and the boost together. The engines'
 * listeners call publishResult or dispatchResult, which tag each item and send it through
 * RequestSender. A successful result then triggers publishProgress. Engines reach their owner
 * through getInstance(), so they rely on this one shared instance.
 */
package com.ixvatra.security.main.engine;

import com.alterel.security.debug.DebugLog;
import com.alterel.service.LocalService;
import client.core.RequestSender;
import client.core.model.ClientScanItem;
import client.core.model.RequestSource;
import com.ixvatra.security.main.boost.event.BoostProgressEvent;

/**
 * 主界面扫描引擎<br>
 * 在主界面中统一提供 扫描，加速，清理功能
 */
public class MainActEngine {
	/**
	 * Set as the source of every item and progress event sent from here; it is read once, when the
	 * class loads.
	 */
	public static RequestSource reportSource = LocalService.requestSource;
	/**
	 * Created lazily under the class lock, which also builds the three engines, so the BoostEngine
	 * constructor runs at that moment.
	 */
	private static MainActEngine instance = null;

	JunkScanner junkScanner = new JunkScanner();
	SpaceScanner spaceScanner = new SpaceScanner();
	BoostEngine boostEngine = new BoostEngine();

	/**
	 * Gates the space scan in EngineThread and resume(); when it is false, getItemCount returns 0.
	 */
	boolean enabled = true;
	/**
	 * Read once by EngineThread before scanning; it is volatile because that read happens on
	 * another thread.
	 */
	volatile boolean stopped = false;

	private volatile boolean destroyed = false;

	public static synchronized MainActEngine getInstance() {
		if (null == instance)
			instance = new MainActEngine();

		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 开始扫描重大功能，如果要在 主界面 中 处理 Space，就由 该函数统一处理
	 */
	public void start() {
		stopped = false;
		new EngineThread(this, "MainActEngine").start();
	}

	public void pause() {
		DebugLog.logDebug("main engine pause");
		junkScanner.pause();
		boostEngine.pause();
	}

	/**
	 * 清理已经加速过的项目，对于垃圾清理，提交给引擎处理
	 */
	public void clean() {
		if (destroyed == false) {
			DebugLog.logDebug("main engine clean");
			// Both engines are zeroed before cleaning, so the combined percent restarts from 0.
			MainActEngine.getInstance().getJunkScanner().setProgress(0);
			MainActEngine.getInstance().getBoostEngine().setProgress(0);
			junkScanner.startClean();
			boostEngine.clean();
		}

	}

	public void destroy() {
		DebugLog.logDebug("main engine destroy");
		junkScanner.destroy();
		boostEngine.destroy();
		reset();
	}

	public void resume() {
		DebugLog.logDebug("main engine resume");
		junkScanner.resume();
		boostEngine.resume();
		if (enabled)
			spaceScanner.refresh();
	}

	private void reset() {
		stopped = false;
		destroyed = false;
	}

	public long getTotalSize() {
		return junkScanner.getTotalSize();
	}

	public long getCleanedSize() {
		return junkScanner.getCleanedSize();
	}

	public int getItemCount() {
		// Returns the space score, which is -1 when no entry exists for the current key.
		return enabled ? spaceScanner.getCurrentScore() : 0;
	}

	public static void publishResult(boolean success, ClientScanItem item,
			boolean cleanning) {
		dispatchResult(success, item, cleanning, true);
	}

	public static void dispatchResult(boolean success, ClientScanItem item,
			boolean cleanning, boolean direct) {
		// A null item sends nothing and publishes no progress.
		if (null != item) {
			item.setSource(reportSource);
			item.setTag("main_act_engine");
			RequestSender.getInstance().send(item);
			if (success)
				publishProgress(cleanning);
		}
	}

	/**
	 * 发布当前进度
	 * 
	 * @param cleanning
	 */
	public static void publishProgress(boolean cleanning) {
		// Each half weighs 0.5 and the sum is truncated: junk 66 and boost 25 give 33 + 12.5,
		// which is 45.
		float junk = getInstance().getJunkScanner().getProgress() * 0.5f;
		float boost = getInstance().getBoostEngine().getProgress() * 0.5f;
		int progress = (int) (junk + boost);
		BoostProgressEvent event = new BoostProgressEvent(progress, cleanning);
		event.setSource(reportSource);
		event.setTag("main_act_engine");
		RequestSender.getInstance().send(event);
		// At 100, both engines reset to 0 for the next run; the event already sent still carries
		// 100.
		if (event.getPercent() == 100) {
			DebugLog.logDebug("main engine progress=100");
			MainActEngine.getInstance().getJunkScanner().setProgress(0);
			MainActEngine.getInstance().getBoostEngine().setProgress(0);
		}
	}

	public JunkScanner getJunkScanner() {
		return junkScanner;
	}

	public SpaceScanner getSpaceScanner() {
		return spaceScanner;
	}

	public BoostEngine getBoostEngine() {
		return boostEngine;
	}
}
