/*
 * A full-width dialog row 50 dp tall, inflated from the app-bar item layout. Its setters find the
 * icon, title and bottom divider inside the inherited contentView and change them in place.
 */
package com.alterel.ui.dialog.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;

public class AppBarItemView extends DialogItem {


    public AppBarItemView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_applicationbar_item;
    }

    @Override
    public LinearLayout.LayoutParams createLayoutParams()
    {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.dp2px(50.0F));
    }

    public void setIcon(int iconRes) {
        ((ImageView) contentView.findViewById(R.id.icon)).setImageResource(iconRes);
    }

    public ImageView getIconView()
    {
        return (ImageView) contentView.findViewById(R.id.icon);
    }

    public void setTitle(CharSequence name) {
        ((TextView) contentView.findViewById(R.id.name)).setText(name);
        // Setting a title also hides the R.id.content view, so after setTitle only the icon and
        // name remain in the row.
        contentView.findViewById(R.id.content).setVisibility(View.GONE);
    }

    public void setBottomDividerVisible(boolean visible)
    {
        View divider = contentView.findViewById(R.id.bottom_divider);
        // Hiding uses GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
