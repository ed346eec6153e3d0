/*
 * Turns a tap on a time line row into a LowPowerReport. The tapped entry's numeric type is mapped
 * to a report type, and its ids become the reported item id.
 */
package com.alterel.boost.acc.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.alterel.dao.AchievementItem;
import com.alterel.report.lowpower.LowPowerReport;

class TimeLineItemClickListener implements AdapterView.OnItemClickListener{
    final TimeLineLayout layout;

    TimeLineItemClickListener(TimeLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AchievementItem entry = layout.timeLineEntries.get(position);
        if(entry == null) {
            new LowPowerReport().setItemId("")
                                .setType(1)
                                .setStatus(1);
            return;
        }

        // Entry types 5, 6, 7, 9 and 14 map to report types 2, 1, 3, 4 and 5; any other type keeps
        // 1.
        int type = 1;
        switch(entry.getType()) {
            case 5:
                type = 2;
                break;
            case 6:
                type = 1;
                break;
            case 7:
                type = 3;
                break;
            case 9:
                type = 4;
                break;
            case 14:
                type = 5;
                break;
        }
        // For cleanup entries, ids is the comma-separated package list built in
        // TimeLineLayout.addEntry, so that whole list is sent as the item id.
        new LowPowerReport().setItemId("" + entry.getIds())
                            .setType(type)
                            .setStatus(1)
                            .report();
    }
}
