package com.alterel.ui.boost.summary;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * The head of the boost screen: the share of memory in use and a line saying what the scan found
 * (with a warning mark when it matters). It places itself in the screen's content_push_container.
 */
public class BoostSummaryView {
    private final ViewGroup container;
    private final View view;
    private final TextView percentView;
    private final TextView descriptionView;

    public BoostSummaryView(Activity activity) {
        container = (ViewGroup) activity.findViewById(R.id.content_push_container);
        view = LayoutInflater.from(activity).inflate(R.layout.boost_summary_view, container, false);
        percentView = (TextView) view.findViewById(R.id.boost_summary_percent);
        descriptionView = (TextView) view.findViewById(R.id.boost_summary_description);
        if (container != null) {
            container.addView(view);
        }
    }

    /** The share of memory in use, in percent. */
    public void setMemoryLevel(int percent) {
        percentView.setText(percent + "%");
    }

    public void setLevel(int percent) {
        setMemoryLevel(percent);
    }

    public void setDescription(CharSequence text, Drawable icon) {
        descriptionView.setText(text);
        descriptionView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** A passing message (the clean running) in place of the description. */
    public void showText(CharSequence text, Drawable icon) {
        setDescription(text, icon);
    }

    public void release() {
        if (container != null) {
            container.removeView(view);
        }
    }
}
