/*
 * Shows one reused toast with HTML-formatted text, guarded by a lock. Only the first call inflates
 * the layout and fixes icon visibility, font size and position; later calls replace just the text
 * and duration, so those first settings persist.
 */
package com.alterel.acc.ui;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;

public class ToastHelper
{

	private static void showToast(Context context, String text,
			boolean hasIcon, boolean top, int yOffset, int fontSize,
			boolean isLong) {
		// Null or empty text shows nothing.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		synchronized (lock) {
			if (toast != null) {
				// Before Ice Cream Sandwich, the reused toast is cancelled before it is shown
				// again.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					toast.cancel();
				}
				View view = toast.getView();
				if (view != null) {
					TextView tv = (TextView) view.findViewById(R.id.content);
					tv.setText(Html.fromHtml(text));
				}
				toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			} else {
				
				View view = View.inflate(context, R.layout.system_toast_layout, null);
				if (!hasIcon) {
					View iconImg = view.findViewById(R.id.image);
					if (iconImg != null) {
						iconImg.setVisibility(View.GONE);
					}
				}
				TextView tv = (TextView) view.findViewById(R.id.content);
				tv.setText(Html.fromHtml(text));
				if (fontSize > 0) {
					tv.setTextSize(fontSize);
				}
				view.measure(0, View.MeasureSpec.makeMeasureSpec(0, 0));

				int offsetY = ViewUtils.getAvailableHeight();
				int ballsize = ViewUtils.dpToPx(283.0F);
                // Example: 1,000 px available and a 283 dp size of 800 px give a radius of 100; a
                // 50 px tall view then gives an offset of 25 plus yOffset.
                int radius = (offsetY - ballsize) / 2;
 				int difH = (radius - view.getMeasuredHeight()) / 2 + yOffset;
				
				toast = new Toast(context);
				toast.setView(view);
				toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toast.setGravity(top ? Gravity.TOP : Gravity.BOTTOM, 0, difH);
			}
			toast.show();
		}
	}



	private static Toast toast;


	private static Object lock = new Object();

	/**
	 * Bottom-aligned, with the icon, the default font and no extra offset, though these settings
	 * apply only when this call creates the toast.
	 */
	public static void show(Context context, String text, boolean isLong) {
		showToast(context, text, true, false, 0, 0, isLong);
	}

}
