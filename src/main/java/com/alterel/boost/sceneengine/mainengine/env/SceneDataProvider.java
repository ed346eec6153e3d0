package com.alterel.boost.sceneengine.mainengine.env;

/**
 * Where the scene engine keeps what it learns about the user's places: the names of the wifi
 * networks seen at home, as one "_"-terminated string.
 */
public abstract class SceneDataProvider {
	public abstract String getSceneRecord();

	/** Returns true when the name was added. */
	public abstract boolean addSceneRecord(String name);
}
