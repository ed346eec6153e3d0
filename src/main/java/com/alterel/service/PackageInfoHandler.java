/*
 * Keeps the Context given to its constructor while acting as a NotifyListener for PackageInfo
 * events.
 */
package com.alterel.service;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.notify.core.NotifyListener;

public class PackageInfoHandler implements NotifyListener<PackageInfo>{
	Context context = null;
	public PackageInfoHandler(Context c){
		context = c;
	}
}
