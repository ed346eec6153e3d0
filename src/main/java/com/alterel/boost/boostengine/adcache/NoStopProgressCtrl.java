/*
 * Progress control for scans that must run to the end: isStop always reports false.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.util.IProgressCtrl;

class NoStopProgressCtrl implements IProgressCtrl {
    final ApkScanItem owner;
    NoStopProgressCtrl(ApkScanItem owner) {
        this.owner = owner;
    }

    @Override
    public boolean isStop() {
        return false;
    }
}
