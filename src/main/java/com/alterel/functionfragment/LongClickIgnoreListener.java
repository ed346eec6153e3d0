package com.alterel.functionfragment;

import android.view.View;

import com.alterel.func.process.ProcessModel;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.settings.WhiteListManager;

/**
 * "Ignore" of an app's cache row: the app's cache goes on the white list and its row leaves the
 * list.
 */
class LongClickIgnoreListener implements View.OnClickListener {
    final JunkStandardFragment this$;
    final JunkItemHolder group;
    final ItemTag tag;
    final String appName;

    LongClickIgnoreListener(JunkStandardFragment delegate, JunkItemHolder group, ItemTag tag, String appName) {
        this$ = delegate;
        this.group = group;
        this.tag = tag;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        ProcessModel pm = new ProcessModel();
        pm.setPkgName(group.getFileItem().getPackageName());
        if (WhiteListManager.addCacheProcess(pm)) {
            JunkManagerActivity.cleanBoostProcesses(0x80);
        }
        this$.handler.sendMessage(this$.handler.obtainMessage(17, tag.groupPosition, -1, null));
        this$.handler.sendMessage(this$.handler.obtainMessage(18, 2, 0, appName));
    }
}
