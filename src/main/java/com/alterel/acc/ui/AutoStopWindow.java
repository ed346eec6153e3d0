/*
 * Shows a full-screen overlay that animates the icons of apps being stopped, with a count label.
 * CoverManager passes the package list to onAppsAdded and then each package to onAppAdded, which
 * loads its icon and queues a CoverItem on the animation layout; the layout's tasks call onReady
 * and onResult back on this window. show adds the view and reports show or hide through
 * CoverManager, and hide removes it and then calls the WindowCallback's onClose.
 */
package com.alterel.acc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.util.ViewUtils;

import java.util.List;

/**
 * 优化中和已经优化完毕 弹出的界面
 */
public final class AutoStopWindow implements CoverListener, ItemListener {

	public AutoStopWindow(Context context) {
		shown = false;
		pendingCount = 0;
		this.context = context;
		windowManager = 
			(WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		initView();
	}

	public void setCallback(WindowCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置待处理应用的数量
	 */
	@Override
	public void onAppsAdded(List<String> pkgList, int dividableWeight) {
		// A null list counts as zero; appCount feeds the label and pendingCount marks the last
		// icon.
		appCount = pkgList == null ? 0 : pkgList.size();
		pendingCount = appCount;
	}

	/**
	 * 加载应用图标并加入动画队列
	 */
	@Override
	public void onAppAdded(String pkg, int state, int percent, boolean uiInvolved) {
		// A missing or recycled cached bitmap falls back to the platform's default app icon.
		Bitmap bmp = BitmapLoader.getInstance().getBitmap(pkg);
		Drawable d = null;
		if (null != bmp && !bmp.isRecycled())
			d = new BitmapDrawable(bmp);
		if (d == null)// 如果不存在
			d = context.getResources().getDrawable(
					android.R.drawable.sym_def_app_icon);
		// Example: after three packages were announced, the three calls leave pendingCount at 2,
		// 1, 0, giving states 1, 1, 2; any extra call also gets 2.
		--pendingCount;
		CoverItem coveritem = new CoverItem();
		// 最后一个图标标记为 2
		coveritem.state = pendingCount > 0 ? 1 : 2;
		coveritem.icon = d;
		animLayout.enqueue(coveritem);
	}

	@Override
public void onDone() {
		hide();
		animLayout.release();
		animLayout.onAnimationsDone();
	}

	@Override
	public void onResult(boolean success) {
		if (appCount > 0)
			--appCount;
	}

	@Override
	public void onReady() {
		// Counts above one use the plural string; one or zero use the single form.
		if (appCount > 1)
			countText.setText(context.getString(R.string.acc_tag_stop_apps_number, 
				String.valueOf(appCount)));
		else
			countText.setText(context.getString(R.string.acc_tag_stop_apps_number_single, 
				String.valueOf(appCount)));
	}
	
	/**
	 * Call before the first show, because buildLayoutParams caches the animation style on first
	 * use.
	 */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void show() {
		if (shown) return;
		if (windowManager != null && rootView != null) {
			// A failed add leaves shown false, so listeners get a hide instead.
			try {
				windowManager.addView(rootView, buildLayoutParams());
				shown = true;
			} catch (Exception exception) {
			}
		}
		if (shown) {
			if (animated) {
				// Delayed by 300 ms on CoverManager's thread, which only happens if CoverManager
				// was started.
				CoverManager.postDelayed(new ShowDelayedHideTask(this), 300L);
			} else {
				CoverManager.notifyShow();
			}
		} else {
			CoverManager.notifyHide();
		}
	}

	public void hide() {
		if (!shown)
			return;
		if (windowManager != null && rootView != null) {
			try {
				windowManager.removeView(rootView);
				// If removal throws, shown stays true and onClose is skipped.
				shown = false;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		if (!shown && callback != null) {
			callback.onClose();
		}
	}

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.cover_layout, null);
		titleLayout = (FlatTitleLayout) rootView.findViewById(R.id.cover_title_layout);
		animLayout = (CoverAnimLayout) rootView.findViewById(R.id.coverAnimLayout);
		countText = (TextView) rootView.findViewById(R.id.shadowTextView);
		animLayout.setCallback(this);
		
		titleLayout.setVisibility(0);
		titleLayout.setTitle(context.getString(R.string.acc_tag_auto_stop_title));
		titleLayout.setMenuVisibility(8);
		titleLayout.setOnTitleClickListener(new TitleClickAdapter(this));
	}

	/**
	 * windowManager addView 使用的参数
	 * @return params
	 */
	private WindowManager.LayoutParams buildLayoutParams() {
		// Built once and reused, so size and animation style come from the first show.
		if (params == null) {
			params = new WindowManager.LayoutParams();
			params.width = ViewUtils.getScreenWidth();
			params.height = ViewUtils.getScreenHeight();
			params.screenOrientation = 1;
			params.format = 1;
			params.type = 2010;
			params.flags = 1288;
			params.windowAnimations = animated ? R.style.AppStandbyAnim : R.style.AppStandby_NoAnim;
			params.packageName = context.getPackageName();
		}
		return params;
	}

	WindowCallback callback;
	private FlatTitleLayout titleLayout;
	private CoverAnimLayout animLayout;
	private WindowManager windowManager;
	private Context context;
	private View rootView;
	private TextView countText;
	private WindowManager.LayoutParams params;
	private boolean shown;
	private int appCount;
	private int pendingCount;
	private boolean animated = false;
}
