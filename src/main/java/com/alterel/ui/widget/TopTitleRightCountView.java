/*
 * A compound view that inflates top_title_right_count_layout into itself and keeps references to
 * the switch text and size text found inside it.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.commonactivity.FontFitTextView;

public class TopTitleRightCountView extends LinearLayout {
    private Context context   = null;
    private View contentView = null;
    private FontFitTextView switchText = null;
    private TextView sizeText  = null; 

    public TopTitleRightCountView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public TopTitleRightCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }
    
    private void initViews() {
        // The layout is inflated with no parent and then added, so its root takes wrap-content
        // width and match-parent height from the params given here.
        this.contentView = LayoutInflater.from(this.context).inflate(
                R.layout.top_title_right_count_layout, null);
        this.addView(contentView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        
        // These lookups must run after addView, because findViewById searches this view's
        // children.
        this.switchText = (FontFitTextView)findViewById(R.id.tv_switch);
        this.sizeText = (TextView)findViewById(R.id.tv_size);
    }

}
