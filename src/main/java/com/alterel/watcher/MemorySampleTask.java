/*
 * TimerTask that samples memory use and asks its ProcessSignalNotifier to notify. When the
 * memory-used reminder setting is on, it reads the used-memory percent. If the cloud switch
 * key_task_switch_notify_1 is on, it passes that percent and the user's minimum notify percentage
 * to tryNotifyMemoryUsed.
 */
package com.alterel.watcher;

import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.alterel.func.process.MemoryInfo;

import java.util.TimerTask;

class MemorySampleTask extends TimerTask {
    final ProcessSignalNotifier owner;

    MemorySampleTask(ProcessSignalNotifier owner) {
        this.owner = owner;
    }

    public void run() {
        // Every exception is swallowed here. An exception escaping a TimerTask would end the
        // Timer's thread and stop all later samples.
        try {
            ProcessSignalNotifier.logTrace("监控2");
            boolean bsReminder = AppSettings.getInstance(owner.context)
                    .isMemUsedReminder();
            if (bsReminder) {
                int memoryUsed = MemoryInfo.getUsedPercent();

                ProcessSignalNotifier.logTrace("内存:" + memoryUsed);

                CloudConfig.getBooleanValue("switch",
                        "key_task_switch_notify_2", true);
                ProcessSignalNotifier.logTrace("监控1");
                boolean bc_switch = CloudConfig.getBooleanValue("switch",
                        "key_task_switch_notify_1", true);
                // The cloud switch defaults to on when the key is absent.
                if (bc_switch && owner.tryNotifyMemoryUsed(memoryUsed,
                        AppSettings.getInstance(owner.context)
                                .getMemNotifyMinPercentage())) {
                }
            }
        } catch (Exception e) {
        }
    }
}
