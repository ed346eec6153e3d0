package com.cmcm.powerengine;

/**
 * Stand-in for the outside power SDK's CloudConfigReader (com.cmcm.powerengine, not available to
 * this build): how the engine reads cloud settings; the app supplies the values.
 */
public abstract class CloudConfigReader {
	public abstract int getInt(String strSection, String strKey, int nDefault);

	public abstract long getLong(String strSection, String strKey, long lDefault);

	public abstract String getString(String strSection, String strKey, String strDefault);

	public abstract boolean getBoolean(String strSection, String strKey, boolean bDefault);
}
