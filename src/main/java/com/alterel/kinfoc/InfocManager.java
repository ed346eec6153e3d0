package com.alterel.kinfoc;

/**
 * The reporting of the service process: started once the delayed start work runs, released when
 * the service ends, which waits for the report being written.
 */
public class InfocManager {

	private static InfocManager instance = null;

	private boolean started = false;

	public static synchronized InfocManager getInstance() {
		if (instance == null) {
			instance = new InfocManager();
		}
		return instance;
	}

	public synchronized void start() {
		synchronized (InfocManager.class) {
			started = true;
		}
	}

	public static synchronized void release() {
		if (instance != null && instance.started) {
			InfocReporter2.getInstance().flush();
			instance.started = false;
		}
	}
}
