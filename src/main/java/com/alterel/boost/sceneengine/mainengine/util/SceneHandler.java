package com.alterel.boost.sceneengine.mainengine.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.boost.sceneengine.mainengine.core.EngineCallback;
import com.alterel.boost.sceneengine.mainengine.core.EngineEvent;
import com.alterel.boost.sceneengine.mainengine.data.SceneResult;

import java.util.ArrayList;

/**
 * Holds the latest result of each scene type. Tasks post results from any thread; on the
 * handler's looper a result updates the stored one and, when its status changed, goes to every
 * callback.
 */
public class SceneHandler extends Handler {
	private static final int MSG_RESULT = 1;
	private static final int MSG_EVENT = 2;

	private final ArrayList<SceneResult> scenes = new ArrayList<SceneResult>();
	private final ArrayList<EngineCallback> callbacks = new ArrayList<EngineCallback>();

	public SceneHandler(Looper looper) {
		super(looper != null ? looper : Looper.getMainLooper());
	}

	public void addCallback(EngineCallback callback) {
		if (callback != null) {
			synchronized (callbacks) {
				if (!callbacks.contains(callback)) {
					callbacks.add(callback);
				}
			}
		}
	}

	/** Posts a task's result to the handler thread. */
	public void report(SceneResult result) {
		if (result != null) {
			obtainMessage(MSG_RESULT, result).sendToTarget();
		}
	}

	/** Posts an engine event to the handler thread. */
	public void reportEvent(EngineEvent event) {
		if (event != null) {
			obtainMessage(MSG_EVENT, event).sendToTarget();
		}
	}

	/** A copy of the stored results. */
	public ArrayList<SceneResult> getScenes() {
		synchronized (scenes) {
			return new ArrayList<SceneResult>(scenes);
		}
	}

	public SceneResult getScene(int type) {
		synchronized (scenes) {
			for (SceneResult result : scenes) {
				if (result.sceneType == type) {
					return result;
				}
			}
		}
		return null;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_RESULT) {
			SceneResult result = (SceneResult) msg.obj;
			SceneResult stored = getScene(result.sceneType);
			if (stored == null) {
				synchronized (scenes) {
					scenes.add(result);
				}
				stored = result;
			} else {
				stored.update(result);
			}
			if (stored.changed) {
				for (EngineCallback callback : copyCallbacks()) {
					callback.dispatchSceneState(stored);
				}
			}
		} else if (msg.what == MSG_EVENT) {
			for (EngineCallback callback : copyCallbacks()) {
				callback.onEngineEvent((EngineEvent) msg.obj);
			}
		}
	}

	private ArrayList<EngineCallback> copyCallbacks() {
		synchronized (callbacks) {
			return new ArrayList<EngineCallback>(callbacks);
		}
	}
}
