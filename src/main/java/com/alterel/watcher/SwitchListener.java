/*
 * Listener stub that ProcessMemoryManager registers with the watcher. On an abnormal PSS event it
 * reads the int under pmw/switch from the cloud config, defaulting to 1, and caches it in the
 * manager's switchState.
 */
package com.alterel.watcher;

import com.alterel.cloudconfig.CloudConfig;

class SwitchListener extends com.alterel.watcher.IProcessMemoryEventListener.Stub {
    final ProcessMemoryManager manager;

    SwitchListener(ProcessMemoryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAbnormalPss(ProcessInfoAbnormalPss info) {
        // The cloud value is read only while the cache is still negative, so later events reuse
        // the first value read.
        if (manager.switchState < 0) {
            manager.switchState = CloudConfig.getIntValue("pmw", "switch", 1);
        }
        // 返回0代表不响应。
        if (manager.switchState <= 0)
            return;
    }

    @Override
    public void onProcessInfoUpdated() {
        
    }

}
