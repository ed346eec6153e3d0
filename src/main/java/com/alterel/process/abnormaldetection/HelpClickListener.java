/*
 * Opens the adapter's FAQ URL in the in-app web activity, titled with the help menu string. The
 * context and faqUrl are read from the adapter at click time, not at construction.
 */
package com.alterel.process.abnormaldetection;

import android.view.View;

import com.alterel.boost.R;
import com.alterel.ui.app.market.activity.MarketAppWebActivity;

class HelpClickListener implements View.OnClickListener {
    final AbnormalListAdapter owner;

    HelpClickListener(AbnormalListAdapter owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        MarketAppWebActivity.launch(this.owner.context, this.owner.faqUrl, this.owner.context.getString(R.string.mainMenu_Help));
    }
}
