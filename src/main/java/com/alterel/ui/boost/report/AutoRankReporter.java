/*
 * Fills the "cmlite_boost_autorank" event through BaseReportEvent's set calls: day and start
 * counts, clicks, up to three ranked apps and the uninstall result. reset writes defaults, where 2
 * marks a flag as not done and 0 or an empty string marks a value as unset.
 */
package com.alterel.ui.boost.report;

import android.text.TextUtils;

import com.alterel.functionactivity.report.BaseReportEvent;

import java.util.HashSet;

public final class AutoRankReporter extends BaseReportEvent {
	
	/**
	 * Distinct package names uninstalled so far; its size becomes uninnum, e.g. recording a, b, a
	 * gives 2.
	 */
	private HashSet<String> uninstalledApps = new HashSet<String>();

	public AutoRankReporter() {
		super("cmlite_boost_autorank");
	}
	
	public void setDay(int day) {
		if(day > 0)
			set("day",day);
	}
	
	public void setAllStartNum(int num){
		if(num > 0)
			set("allstartnum", num);
	}
	
	public void markClickDetail()
	{
		set("isclickdetail",(byte)1);
	}
	
	public void markClickStop()
	{
		set("isclickstop",(byte)1);
	}
	
	/**
	 * The flag is set to 1 even for an empty name, which leaves uninapp and uninnum as they were.
	 */
	public void recordUninstall(String pkg) {
		if(!TextUtils.isEmpty(pkg)){
			uninstalledApps.add(pkg);
			set("uninapp", pkg);
			set("uninnum", uninstalledApps.size());
		}
		
		set("ifuninstall", (byte)1);
	}
	
	/**
	 * Overwrites any earlier value, including the 1 that recordUninstall sets.
	 */
	public void markUninstallCancelled() {
		set("ifuninstall", (byte)2);
	}
	
	/**
	 * The uninstall tip was shown: the page counts as not uninstalled (2) unless an uninstall was
	 * already recorded, which a later tip leaves as it is.
	 */
	public void reportUninstallShown() {
		if (uninstalledApps.isEmpty())
			markUninstallCancelled();
	}

	public void markClickBoost() {
		set("isclickboost", (byte)1);
	}
	
	public void setApp1(String pkg,int num)
	{
		// An empty name or a count of 0 or below leaves both fields as they were; the same holds
		// for the other two app slots.
		if(!TextUtils.isEmpty(pkg) && num > 0){
			set("app1", pkg);
			set("appnum1", num);
		}
	}

	public void setApp2(String pkg,int num)
	{
		if(!TextUtils.isEmpty(pkg) && num > 0){
			set("app2", pkg);
			set("appnum2", num);
		}
	}
	
	public void setApp3(String pkg,int num)
	{
		if(!TextUtils.isEmpty(pkg) && num > 0){
			set("app3", pkg);
			set("appnum3", num);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		
		set("day", 0);
		set("allstartnum", 0);
		
		set("isclickdetail", (byte)2);
		set("isclickstop", (byte)2);

		set("isshare", (byte)2);

		set("app1", "");
		set("appnum1", 0);
		
		set("app2", "");
		set("appnum2", 0);
		
		set("app3", "");
		set("appnum3", 0);
		
		set("isclickboost", (byte)2);

		set("ifuninstall", (byte)0);
		set("uninnum", 0);
		set("uninapp", "");
	}
	
	@Override
	protected void cleanup() {
		super.cleanup();
		resetExtras();
	}
	
	private void resetExtras() {
	}
}
