/*
 * Click listener that calls performClick on a target view, so a click on OneIconResultItem's
 * button runs whatever click listener its row view has.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;

class ClickForwarder implements View.OnClickListener{
    final OneIconResultItem owner;
    final View target;
    ClickForwarder(OneIconResultItem owner, View target){
        this.owner=owner;
        this.target=target;
    }

    @Override
    public void onClick(View v) {
        this.target.performClick();
    }
}
