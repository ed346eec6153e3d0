package com.alterel.functionfragment;

import android.view.View;

import com.alterel.func.process.ProcessModel;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.settings.WhiteListManager;
import com.drarivik.cleaner.bean.AppJunkInfo;

/**
 * "Ignore" of one cache entry: its app goes on the cache white list and the entry's row leaves
 * the list.
 */
class ItemIgnoreListener implements View.OnClickListener {
    final JunkStandardFragment this$;
    final AppJunkInfo info;
    final ItemTag tag;

    ItemIgnoreListener(JunkStandardFragment delegate, AppJunkInfo info, ItemTag tag) {
        this$ = delegate;
        this.info = info;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        ProcessModel pm = new ProcessModel();
        pm.setPkgName(info.getPackageName());
        if (WhiteListManager.addCacheProcess(pm)) {
            JunkManagerActivity.cleanBoostProcesses(0x80);
        }
        if (tag.childPosition == -1) {
            this$.handler.sendMessage(this$.handler.obtainMessage(17, tag.groupPosition, -1, null));
        } else {
            this$.handler.sendMessage(this$.handler.obtainMessage(17, tag.groupPosition, tag.childPosition,
                    Long.valueOf(info.getSize())));
        }
        this$.handler.sendMessage(this$.handler.obtainMessage(18, 2, 0, info));
    }
}
