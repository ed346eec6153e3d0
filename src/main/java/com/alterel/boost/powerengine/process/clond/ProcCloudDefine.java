package com.alterel.boost.powerengine.process.clond;

/**
 * Shared switches of the process cloud check: the debug log switch and the kinds of apps a cloud
 * scan can filter out.
 */
public class ProcCloudDefine {

	/**
	 * Turns on the "ProcessModel_*" and "cm_power_cloud" debug logs.
	 */
	public static boolean DEBUG = false;

	/**
	 * Kinds of apps left out of a cloud scan.
	 */
	public enum CLOUD_APP_FILTER {
		FILTER_HIDE_APP, FILTER_SYSTEM_APP, FILTER_SYSCORE_APP, FILTER_SYSUPDATE_APP, FILTER_SYSNOUPDATE_APP
	}
}
