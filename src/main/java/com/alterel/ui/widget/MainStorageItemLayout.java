/*
 * A main-screen storage row that places a MainStorageIcon beside a title, left and right status
 * texts and an action button inherited from BaseMainItemLayout. The constructor calls initItem,
 * which shows the scanning text and an arrow button. updateUsage is then called with the used
 * percentage; it ends the icon's scan state, picks a status message by free percentage and
 * restyles the button to match.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;

public class MainStorageItemLayout extends BaseMainItemLayout {

	private boolean showImmediateButton = false;
	
	public MainStorageItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);		
		initItem();
	}
	
	protected void initItem() {
		// The icon is created in code rather than inflated and handed to the base layout through
		// setIcon.
		icon = new MainStorageIcon(context);
		setIcon(icon);
        setTitle(context.getString(R.string.main_storage_item_title));
		setLeftContent(context.getString(R.string.main_space_item_canning), false);
		initButton();
		getButton(false).setBackgroundResource(R.drawable.cm_trash_item_arrow_big);
		getButton(false).setText("");
	}
	
	@Override
	public void setProgress(int p) {
		super.setProgress(p);
	}
	
	@Override
	protected void clearExtra() {
	}

	public void updateUsage(int value, boolean scanFinished, boolean similarPhoto) {
		// restValue is the figure every percentage message shows: value 70 gives 30.
		int restValue = 100 - value;
		// Reset on every call, so each right-content choice below resolves to the empty string and
		// the final block takes its arrow style.
		showImmediateButton = false;
		icon.finishScanning();
        
        // A similar-photo result takes precedence over the percentage thresholds, and its message
        // does not include restValue.
        if (similarPhoto) {
            setLeftContent(context.getString(R.string.main_space_item_similar_photo), false);
            getButton(false).setText("");
            setRightContent(!showImmediateButton ? "" : 
                context.getString(R.string.main_space_item_immediately_button), false);

        } else if (restValue >= 95) {
			setLeftContent(context.getString(R.string.main_space_item_insufficient, restValue), false);
			setRightContent(!showImmediateButton ? "" : 
				context.getString(R.string.main_space_item_immediately_button), false);
			getButton(false).setText("");
        } else if (restValue > 45) {
			setLeftContent(context.getString(R.string.main_space_item_problem, restValue), false);
			setRightContent(!showImmediateButton ? "" : 
				context.getString(R.string.main_space_item_immediately_button), false);
			getButton(false).setText("");
		} else {
			setLeftContent(context.getString(R.string.main_space_item_normal, restValue), false);
			getButton(false).setText("");
		}
        
        // The cast needs the button to sit in a RelativeLayout; the size goes back to wrap-content
        // here because the other branch can fix it at 72 by 36 dp.
        if (restValue <= 45) {
            getButton(false).setBackgroundResource(R.drawable.cm_trash_item_arrow_big);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getButton(false).getLayoutParams();
            if (lp != null) {
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = LayoutParams.WRAP_CONTENT;                    
                getButton(false).setLayoutParams(lp);
            }
        } else {
            if (showImmediateButton) {
                getButton(false).setBackgroundResource(R.drawable.btn_junk_clean_cancel_selector);
            	getButton(false).setTextColor(Color.argb(0xFF, 0x1F, 0x7D, 0xDF));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getButton(false).getLayoutParams();
                if (lp != null) {
                    lp.width = SizeFormatter.dpToPx(context, 72.0F);
                    lp.height = SizeFormatter.dpToPx(context, 36.0F);                    
                    getButton(false).setLayoutParams(lp);
                }
            } else {
                getButton(false).setBackgroundResource(R.drawable.cm_trash_item_arrow_big);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getButton(false).getLayoutParams();
                if (lp != null) {
                    lp.width = LayoutParams.WRAP_CONTENT;
                    lp.height = LayoutParams.WRAP_CONTENT;                    
                    getButton(false).setLayoutParams(lp);
                }
            }
        }
	}

}
