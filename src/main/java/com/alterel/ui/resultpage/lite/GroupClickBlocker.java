/*
 * Group click listener that returns true for every click, which tells ExpandableListView the click
 * is handled, so groups never expand or collapse on tap.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final ResultView view;
    GroupClickBlocker(ResultView view){
        this.view=view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}
