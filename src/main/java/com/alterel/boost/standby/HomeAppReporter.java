/*
 * Lists, at most once per 24 hours, the packages whose activities answer an
 * android.intent.action.ASSIST intent in the default category, and sends one cmlite_home_app event
 * per package. The time of the last report is kept in IpcVersionStore. Nothing happens when the
 * application instance is null.
 */
package com.alterel.boost.standby;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alterel.kinfoc.InfocReporter3;
import com.alterel.prefs.IpcVersionStore;
import com.alterel.base.SizeFormatter;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class HomeAppReporter {
	public static void reportHomeApps() {
		Context context = MoSecurityApplication.getInstance();
		
		if (null != context) {
			long lastTime = IpcVersionStore.getInstance(context).getLastHomeAppReportTime();
			
			// The time is saved before the query runs, so a run that finds nothing still waits 24
			// hours (86,400,000 ms) before the next try.
			if (System.currentTimeMillis() - lastTime > 24*60*60*1000) {
				IpcVersionStore.getInstance(context).setLastHomeAppReportTime(System.currentTimeMillis());
				
				String selfPkg = context.getPackageName();
				
				Intent intent = new Intent("android.intent.action.ASSIST");
				intent.addCategory("android.intent.category.DEFAULT");
				
				List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
				if (null != activities) {
					List<String> pkgs = new ArrayList<String>();
					
					for (ResolveInfo info : activities) {
						if (null == info || null == info.activityInfo || 
							null == info.activityInfo.applicationInfo) {
							continue;
						}
						
						String pkg = info.activityInfo.applicationInfo.packageName;
						
						// Skips empty names, this app's own package (compared without case),
						// duplicates that come from several matching activities, and packages
						// whose label SizeFormatter filters.
						if (!TextUtils.isEmpty(pkg) && 
							!pkg.equalsIgnoreCase(selfPkg) && 
							!pkgs.contains(pkg) && 
							!SizeFormatter.isPackageFiltered(context, SizeFormatter.getPackageLabel(context, pkg))) {
							pkgs.add(pkg);
						}
					}
					
					int totalNum = pkgs.size();
					
					// Every event carries the same totalnum. For example, three packages give
					// three events, each with totalnum=3 and its own pn.
					for (String s : pkgs) {
						StringBuilder sb = new StringBuilder();
						sb.append("totalnum=").append(totalNum);
						sb.append("&pn=").append(s);
						
						InfocReporter3.getInstance().report("cmlite_home_app", sb.toString());
					}
					
					pkgs.clear();
				}
			}
		}
	}
}
