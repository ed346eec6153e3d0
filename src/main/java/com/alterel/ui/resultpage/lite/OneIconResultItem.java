/*
 * Result-page item with one icon, a title, a summary and a button text, which it binds into a
 * reused or newly inflated row. createView reuses convertView only when hasWrongTag accepts it. It
 * hides the percent circle and the four-icon view, and makes the button forward its clicks to the
 * whole row through ClickForwarder. toString lists posId, title and summary.
 */
package com.alterel.ui.resultpage.lite;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.resultpage.item.FourIconView;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.item.SpecialPercentCircleView;

public class OneIconResultItem extends ResultItemBase {

    public OneIconResultItem() {
    }

    public OneIconResultItem(CharSequence t, Drawable i,
                             CharSequence s, CharSequence b) {
        title = t;
        icon = i;
        summary = s;
        buttonText = b;
    }

    /**
     * Public so callers can fill them after the no-argument constructor; createView reads them on
     * every bind.
     */
    public CharSequence title;
    public Drawable icon;
    public CharSequence summary;
    public CharSequence buttonText;

    protected boolean visible2=true;
    public boolean solved = false;

    /**
     * Forwarding through performClick lets the button reuse the row's own click listener instead
     * of needing one of its own.
     */
    private void bindClick(final View layoutView, View buttonView) {
        buttonView.setOnClickListener(new ClickForwarder(this, layoutView));
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView) {
        ViewHolder holder;
        View ret = convertView;
        // Any convertView that hasWrongTag rejects is replaced by a new inflation, because the
        // else branch casts its tag to ViewHolder.
        if (convertView == null || hasWrongTag(convertView, ViewHolder.class)) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater applies no layout params from a parent
            // view.
            ret = inflater.inflate(R.layout.result_view_boost_group_item, null);
            holder.icon = (ImageView) ret.findViewById(R.id.result_view_item_nromal_icon);
            holder.percentIcon = (SpecialPercentCircleView) ret.findViewById(R.id.result_view_item_nromal_icon_percent);
            holder.titleView = (TextView) ret.findViewById(R.id.result_view_item_nromal_title);
            holder.contentView = (TextView) ret.findViewById(R.id.result_view_item_nromal_content);
            holder.buttonView = (TextView) ret.findViewById(R.id.result_view_item_nromal_button);
            holder.iconsView = (FourIconView) ret.findViewById(R.id.icons);
            holder.divider = ret.findViewById(R.id.result_group_line);
            ret.setTag(holder);
        } else {
            holder = (ViewHolder) ret.getTag();
        }
        // Every field is rewritten on each bind because a reused row still shows the previous
        // item's content.
        holder.icon.setBackgroundDrawable(icon);
        holder.percentIcon.setVisibility(View.GONE);
        holder.titleView.setText(title);
        holder.contentView.setText(summary);
        holder.buttonView.setText(buttonText);
        holder.iconsView.setVisibility(View.GONE);
        // A new ClickForwarder replaces the previous listener on every bind, so the button always
        // targets the row being returned.
        bindClick(ret, holder.buttonView);
        // findViewById can return null, so the divider is toggled only when present; it is hidden
        // while visible is true.
        if (holder.divider != null) {
            if (visible) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ONE-ICON: ").append("\n");
        builder.append("  + posid   = ").append(this.posId).append("\n");
        builder.append("  + title   = ").append(this.title).append("\n");
        builder.append("  + summory = ").append(this.summary).append("\n");
        return builder.toString();
    }
}
