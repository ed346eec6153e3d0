/*
 * Central click dispatcher for the settings screen. Each view id either calls a toggle method on
 * NewSettingActivity, opens one of the activity's three option popups, or starts a whitelist or
 * local web screen. All state lives on the activity, since this listener only routes clicks. Ids
 * with no case fall through and do nothing.
 */
package com.ixvatra.security.main;

import android.view.View;

import com.alterel.boost.R;
import com.alterel.settings.JunkWhiteListActivity;
import com.alterel.settings.LocalWebActivity;
import com.alterel.ui.process.ProcessWhiteListActivity;

class SettingClickListener implements View.OnClickListener {
    final NewSettingActivity settingActivity;

    SettingClickListener(NewSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_memory_icon:
                this.settingActivity.toggleMemoryScan();
                return;
            case R.id.used_space_reminder_icon:
                this.settingActivity.toggleUsedSpace();
                return;
            case R.id.cache_reminder_icon:
                this.settingActivity.toggleCleanCache();
                return;
            case R.id.setting_cache_clean_time:
                // Gravity 17 is Gravity.CENTER, so the popup appears centered over the settings
                // root with no offset; update is called right after it is shown.
                this.settingActivity.cacheTimeDlg.showAtLocation((View) this.settingActivity.findViewById(R.id.setting_activity_root), 17, 0, 0);
                this.settingActivity.cacheTimeDlg.update();
                return;
            case R.id.setting_cache_clean_size:
                // The cache-size popup uses the same centered placement on the same root view.
                this.settingActivity.cacheSizeDlg.showAtLocation((View) this.settingActivity.findViewById(R.id.setting_activity_root), 17, 0, 0);
                this.settingActivity.cacheSizeDlg.update();
                return;
            case R.id.apk_junk_scan_icon:
                this.settingActivity.toggleApkJunkScan();
                return;
            case R.id.task_reminder:
                this.settingActivity.toggleMemUsedReminder();
                return;
            case R.id.setting_memory_used_percent:
                // The memory-percentage popup also opens centered on the settings root.
                this.settingActivity.memoryDlg.showAtLocation((View) this.settingActivity.findViewById(R.id.setting_activity_root), 17, 0, 0);
                this.settingActivity.memoryDlg.update();
                return;
            case R.id.task_auto_kill:
                this.settingActivity.toggleKillProcessScreenOff();
                return;
            case R.id.task_auto_kill_toast:
                this.settingActivity.toggleKillProcessScreenOffToast();
                return;
            case R.id.cpu_reminder_switch:
                this.settingActivity.toggleProcessCpuReminder();
                return;
            case R.id.freqstart_reminder_switch:
                this.settingActivity.toggleProcessFreqStartReminder();
                return;
            case R.id.qcamera_on:
                this.settingActivity.toggleQuickCamera();
                return;
            case R.id.whitelist_junk_layout:
                // Whitelist entries open separate screens instead of toggling a value; the task
                // whitelist is started with "Setting" as its argument.
                JunkWhiteListActivity.start(this.settingActivity);
                return;
            case R.id.whitelist_task_layout:
                ProcessWhiteListActivity.start(this.settingActivity, "Setting");
                return;
            case R.id.allow_tv:
                // Opens LocalWebActivity with 1 and false.
                LocalWebActivity.start(this.settingActivity, 1, false);
                return;
            case R.id.allow_report:
                // With no return, this case falls into the empty default.
                this.settingActivity.toggleAllowReport();
            default:
        }
    }
}
