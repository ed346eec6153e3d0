/*
 * A dialog row that holds up to two buttons, negative and positive, in a 46 dp bar. Each setter
 * makes its button visible, stores the caller's listener and increments buttonMode.
 * createLayoutParams then calls layoutButtons, which reads buttonMode to choose a one-button or
 * two-button style. A click runs the caller's listener first and then passes a back-key down event
 * to the inherited onKeyEvent, so both setters must be called before the layout params are
 * requested.
 */
package com.alterel.ui.dialog.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;

public class ButtonBarItemView extends DialogItem {

    /**
     * When true, the positive button gets the warning selector instead of the normal selector,
     * both in the one-button and the two-button style.
     */
    private boolean warningStyle = false;
    /**
     * Half of this value is the button margin and the vertical padding of the bar.
     */
    private final int basePadding = ViewUtils.dp2px(6.0F);

    public ButtonBarItemView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_button_item;
    }

    @Override
    public LinearLayout.LayoutParams createLayoutParams()
    {
        // Buttons are styled only here, so setting a button after the layout params were taken
        // changes buttonMode but no restyle follows.
        layoutButtons();
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ViewUtils.dp2px(46.0F));
    }

    private void layoutButtons() {
        // With a density of 2, basePadding is 12 px and px is 6 px.
        int px = basePadding / 2;
        final Button neg = (Button) contentView.findViewById(R.id.neg);
        final Button pos = (Button) contentView.findViewById(R.id.pos);

        // In one-button mode the negative button is checked first, so the positive button is
        // styled only when the negative one is not visible.
        if (buttonMode == 1) {
            if (neg.getVisibility() == View.VISIBLE) {
                styleButton(neg);
                ViewUtils.setMargins(neg, px, -3, px, -3);
            } else if (pos.getVisibility() == View.VISIBLE) {
                styleButton(pos);
                ViewUtils.setMargins(pos, px, -3, px, -3);
            }

        } else if (buttonMode == 2) {
            styleNegativeButton(neg);
            stylePositiveButton(pos);
            ViewUtils.setMargins(neg, px, -3, px, -3);
            ViewUtils.setMargins(pos, px, -3, px, -3);
        }

        // The horizontal padding is 10 dp plus px and the vertical padding is px. At a density of
        // 2 this gives 20 + 6 = 26 px on the sides and 6 px on top and bottom.
        contentView.setPadding((ViewUtils.dp2px(10.0F) + px), px, (ViewUtils.dp2px(10.0F) + px), px);
    }

    @TargetApi(8)
    private void styleButton(View btn) {
        if(btn == null) {
            return;
        }

        if (btn.getId() == R.id.neg) {
            btn.setBackgroundResource(R.drawable.btn_junk_clean_cancel_selector);
        } else if(btn.getId() == R.id.pos) {
            btn.setBackgroundResource(warningStyle ? R.drawable.btn_junk_clean_warning_selector : R.drawable.btn_junk_clean_selector);
        }

        // The cast requires the buttons to sit directly in a RelativeLayout. If the params are
        // null, only the background changes.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        if (lp!=null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            btn.setLayoutParams(lp);
        }
    }

    /**
     * In two-button mode the negative button is pinned to the parent's left edge and ends at
     * R.id.divider.
     */
    private void styleNegativeButton(View btn) {
        if(btn == null) {
            return;
        }

        btn.setBackgroundResource(R.drawable.btn_junk_clean_cancel_selector);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        if (lp!=null) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.LEFT_OF, R.id.divider);
            btn.setLayoutParams(lp);
        }
    }

    /**
     * The positive button mirrors the negative one: it is pinned to the right edge and starts
     * after R.id.divider.
     */
    private void stylePositiveButton(View btn) {
        if(btn == null) {
            return;
        }

        btn.setBackgroundResource(warningStyle ? R.drawable.btn_junk_clean_warning_selector : R.drawable.btn_junk_clean_selector);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        if (lp!=null) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.divider);
            btn.setLayoutParams(lp);
        }
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        // Resolves the string resource and then uses the String overload, so both overloads behave
        // the same.
        String text = context.getResources().getString(textId);
        setNegativeButton(text, listener);
    }

    public void setNegativeButton(String text, final View.OnClickListener listener) {
        final Button btn = (Button) contentView.findViewById(R.id.neg);

        // A null text keeps whatever text the layout already gives the button.
        if (text != null) {
            btn.setText(text);
        }
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caller's listener may be null. The back-key event below is still sent.
                if (listener != null)
                    listener.onClick(v);

                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                ButtonBarItemView.this.onKeyEvent(event);
            }

        });
        negListener = listener;

        // Each call adds one. Calling a setter twice raises the count even though the same button
        // is reused.
        buttonMode++;
    }
    View.OnClickListener negListener;

    public void setPositiveButton(String text, final View.OnClickListener listener) {
        Button btn = (Button) contentView.findViewById(R.id.pos);
        if (text != null) {
            btn.setText(text);
        }
        btn.setVisibility(View.VISIBLE);
        // The shared listener reads posListener when the click happens, so assigning posListener
        // after this line still takes effect.
        btn.setOnClickListener(new ButtonDismissListener(this));

        posListener = listener;

        buttonMode++;
    }
    View.OnClickListener posListener;
    /**
     * Counts the setter calls. layoutButtons styles buttons only for the values 1 and 2.
     */
    int buttonMode;
}
