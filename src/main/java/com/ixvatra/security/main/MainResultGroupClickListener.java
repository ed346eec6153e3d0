/*
 * Group-click handler for the result page's expandable list.
 */
package com.ixvatra.security.main;

import android.view.View;
import android.widget.ExpandableListView;

class MainResultGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MainResultFragment fragment;

    MainResultGroupClickListener(MainResultFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true tells ExpandableListView the click is handled, so a tap never expands or
        // collapses a group.
        return true;
    }
}
