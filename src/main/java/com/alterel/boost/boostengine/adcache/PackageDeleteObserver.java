/*
 * Binder stub for package data removal that holds its CleanManager but does nothing when a removal
 * completes.
 */
package com.alterel.boost.boostengine.adcache;

import android.content.pm.IPackageDataObserver;

class PackageDeleteObserver extends IPackageDataObserver.Stub {
	final CleanManager owner;
	
	PackageDeleteObserver(CleanManager owner_) {
		owner = owner_;
	}
	
	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
	}
}
