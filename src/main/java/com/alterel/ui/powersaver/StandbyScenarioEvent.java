/*
 * Builds the "cmlite_standby_scenario" report event for the scene dialog, with one field for each
 * argument of create.
 */
package com.alterel.ui.powersaver;

import com.alterel.functionactivity.report.BaseReportEvent;

public class StandbyScenarioEvent extends BaseReportEvent {
	
	public StandbyScenarioEvent() {
		super("cmlite_standby_scenario");
	}
	
	/**
	 * Each argument is set under the key that shares its name; SceneReportTask passes the package
	 * count as resultpage.
	 */
	public static StandbyScenarioEvent create(byte popup, int frompage, int resultpage, String pkgname, byte txttype, byte chargebattery, int chargetime) {
		StandbyScenarioEvent instance = new StandbyScenarioEvent();
		
		instance.set("popup", popup);
		instance.set("frompage", frompage);
		instance.set("resultpage", resultpage);
		instance.set("pkgname", pkgname);
		instance.set("txttype", txttype);
		instance.set("chargebattery", chargebattery);
		instance.set("chargetime", chargetime);
		
		return instance;
	}

}
