package com.alterel.boost.acc.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.dao.AchievementItem;

import java.util.List;

/**
 * Puts time line data into the list on the UI thread: message 1 appends a loaded page of older
 * entries before the footer, message 2 puts one new entry on top, slides the rows in and keeps
 * the entry for saving.
 */
class TimeLineHandler extends Handler {
    final TimeLineLayout layout;

    TimeLineHandler(TimeLineLayout layout) {
        this.layout = layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            List<AchievementItem> page = (List<AchievementItem>) msg.obj;
            layout.timeLineEntries.addAll(layout.timeLineEntries.size() - 1, page);
            layout.isLoading = false;
            layout.progressBar.setVisibility(View.GONE);
            layout.adapter.notifyDataSetChanged();
        } else if (msg.what == 2) {
            AchievementItem item = (AchievementItem) msg.obj;
            layout.timeLineEntries.add(0, item);
            LowBatteryManager.getInstance().addSaveData(item);
            LowBatteryManager.getInstance().setEnabled(true);
            layout.adapter.notifyDataSetChanged();
        }
    }
}
