/*
 * Shows a small toast-type overlay window with an icon and a line of text, and hides it again on
 * its own after a fixed delay. The constructor builds the view tree in code; show adds it to the
 * WindowManager and, only if that succeeds, posts ToastWindowHideTask to remove it after
 * durationMs; hide removes it. The Handler is created on the constructing thread, so that thread
 * needs a Looper, and the hide runs there.
 */
package com.alterel.acc.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;

public class ToastWindow {

	public ToastWindow(Context context) {
		shown = false;
		// The auto-hide delay is fixed at 5000 ms.
		durationMs = 5000L;
		this.context = context;
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		handler = new Handler();
		buildViews();
	}

	/**
	 * 显示窗口，durationMs 后自动隐藏
	 */
	public void show() {
		// A second call while shown neither re-adds the view nor posts another hide.
		if (shown)
			return;
		if (windowManager != null && rootView != null) {
			// A failed add is ignored and leaves the window hidden with no hide posted.
			try {
				windowManager.addView(rootView, buildLayoutParams());
				shown = true;
			} catch (Exception e) {
			}
		}
		if (shown)
			handler.postDelayed(new ToastWindowHideTask(this), durationMs);
		return;
	}

	public void hide() {
		if (!shown)
			return;
		if (windowManager != null && rootView != null) {
			// If removal throws, shown stays true, so a later hide tries again.
			try {
				windowManager.removeView(rootView);
				shown = false;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @param s
	 */
	public void setDescription(CharSequence s) {
		if (!TextUtils.isEmpty(s)) {
			descView.setText(s);
		}
	}

	private void buildViews() {
		int padding = ViewUtils.dpToPx(20F);
		rootView = new RelativeLayout(context);
		rootView.setId(R.id.toast_window_root);
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rootView.setLayoutParams(params);
		rootView.setBackgroundResource(R.drawable.toast_window_bg);
		iconView = new ImageView(context);
		iconView.setId(R.id.toast_window_icon);
		iconView.setImageResource(R.drawable.main_icon);
		android.widget.RelativeLayout.LayoutParams iconParams = new android.widget.RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.setMargins(padding, padding, 0, padding);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rootView.addView(iconView, iconParams);
		descView = new TextView(context);
		descView.setId(R.id.toast_window_desc);
		descView.setTextColor(0xff000000);
		android.widget.RelativeLayout.LayoutParams descParams = new android.widget.RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		descParams.setMargins(ViewUtils.dpToPx(10F), padding, padding, padding);
		descParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// Places the text to the right of the icon, which relies on the icon's id being set above.
		descParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		rootView.addView(descView, descParams);
	}

	/**
	 * @return lp
	 */
	private WindowManager.LayoutParams buildLayoutParams() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Example: on a 1080 px wide screen at 3x density, 20 dp is 60 px, so the width is 1080 -
		// 120 = 960 px.
		lp.width = ViewUtils.getScreenWidth() - ViewUtils.dpToPx(20F) * 2;
		lp.height = -2;
		lp.format = 1;
		lp.gravity = Gravity.TOP | Gravity.CENTER;
		// Offset down from the top by three quarters of the screen height, for example 1440 px on
		// a 1920 px screen.
		lp.y = ViewUtils.getScreenHeight() * 3 / 4;
		lp.alpha = 0.85F;
		lp.type = WindowManager.LayoutParams.TYPE_TOAST;
		// Not focusable, so key input keeps going to the window behind it.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		lp.packageName = context.getPackageName();
		return lp;
	}

	private Context context;
	private boolean shown;
	private long durationMs;
	private RelativeLayout rootView;
	private ImageView iconView;
	private TextView descView;
	private Handler handler;
	private WindowManager windowManager;
}
