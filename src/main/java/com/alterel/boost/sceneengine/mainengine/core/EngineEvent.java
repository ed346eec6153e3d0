package com.alterel.boost.sceneengine.mainengine.core;

/**
 * Something that happened inside the scene engine rather than in a scene: a scene task that
 * failed while it checked its scene.
 */
public class EngineEvent {
	public static final int TASK_FAILED = 1;

	public final int code;
	public final int sceneType;
	public final Throwable error;

	public EngineEvent(int code, int sceneType, Throwable error) {
		this.code = code;
		this.sceneType = sceneType;
		this.error = error;
	}
}
