/*
 * A full-width dialog row inflated from the detail item layout. It wraps its height to the text
 * set through setDetail.
 */
package com.alterel.ui.dialog.item;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;

public class DetailItemView extends DialogItem {

    public DetailItemView(Context context)
    {
        super(context);
        init();
    }

    /**
     * init is empty, so the constructor does no setup beyond DialogItem's.
     */
    private void init()
    {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_detail_item;
    }

    @Override
    public LinearLayout.LayoutParams createLayoutParams()
    {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setDetail(CharSequence detail) {
        ((TextView) contentView.findViewById(R.id.detail)).setText(detail);
    }

}
