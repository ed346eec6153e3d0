package com.alterel.acc.charge;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.cache.BitmapLoader.TaskType;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.AlertDialogBuilder;
import com.ixvatra.security.util.HtmlUtil;
import com.ixvatra.security.util.MyAlertDialog;

import java.util.List;

/**
 * Builds dialogs whose controls route to SceneDialogCallback actions: 2 for positive, 1 for
 * negative, 3 for cancel and 4 for ignore.
 */
public class SceneDialogFactory {

	/**
	 * Returns null without building anything if activity is null or title or message is empty. A
	 * button with empty text is left off.
	 */
	public static MyAlertDialog showDialog(Activity activity, CharSequence title, CharSequence message,
			CharSequence positiveText, CharSequence negativeText,
			SceneDialogCallback callback) {
		MyAlertDialog dialog = null;
		if (activity != null && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(message)) {
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setTitle(title);
			TextView textView = new TextView(activity);
			textView.setText(message);
			textView.setTextAppearance(activity,
					R.style.textDialogMessageContent);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			builder.setView(textView);
			if (!TextUtils.isEmpty(positiveText))
				builder.setPositiveButton(positiveText,
						new DialogConfirmListener(callback));
			if (!TextUtils.isEmpty(negativeText))
				builder.setNegativeButton(negativeText,
						new DialogNegativeListener(callback));
			// Cancelling by back key or outside touch reports action 3 through the cancel
			// listener.
			builder.setCancelable(true);
			builder.setOnCancelListener(new DialogCancelListener(callback));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			// A finishing activity still gets the created dialog back, but the dialog is not shown
			// and onDialogShown is not called.
			if (activity != null && !activity.isFinishing()){
				dialog.show();
				if (callback != null)
					callback.onDialogShown();
			}
		}
		return dialog;
	}

	/**
	 * The same dialog for a dismiss listener: a dismissal by the negative button reaches it with
	 * no dialog (null), any other dismissal with the dialog.
	 */
	public static MyAlertDialog showDialog(Activity activity, CharSequence title, CharSequence message,
			CharSequence positiveText, CharSequence negativeText,
			final DialogInterface.OnDismissListener listener) {
		final boolean[] negative = new boolean[1];
		MyAlertDialog dialog = showDialog(activity, title, message, positiveText, negativeText,
				new SceneDialogCallback() {
					@Override
					public void onDialogShown() {
					}

					@Override
					public void onDialogAction(int action) {
						negative[0] = action == 1;
					}
				});
		if (dialog != null)
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dismissed) {
					listener.onDismiss(negative[0] ? null : dismissed);
				}
			});
		return dialog;
	}

	/**
	 * Returns null for null info, and also for type 1 or 2 with no icons. Any type other than 1 to
	 * 3 gets a null content view.
	 */
	public static MyAlertDialog showSceneDialog(Activity activity, SceneDialogInfo info) {
		MyAlertDialog dialog = null;
		if (info != null) {
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setTitle(info.title);
			View contentView = null;
			// One icon uses the single-icon layout and two or more use the row layout.
			if (info.type == 1
					|| info.type == 2) {
				List<String> icons = info.icons;
				if (icons == null || icons.isEmpty()) {
					return dialog;
				}
				if (icons.size() == 1){
					contentView = createOneIconView(info);
				} else {
					contentView = createMultiIconView(info);
				}
			} else if (info.type == 3){
				contentView = createNoIconView(info);
			}
			builder.setView(contentView);
			if (!TextUtils.isEmpty(info.positiveText)) {
				builder.setPositiveButton(info.positiveText,
						new SceneConfirmListener(info));
			}
			if (!TextUtils.isEmpty(info.negativeText)) {
				builder.setNegativeButton(info.negativeText,
						new SceneNegativeListener(info));
			}
			builder.setCancelable(true);
			builder.setOnCancelListener(new SceneCancelListener(info));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			if (activity != null && !activity.isFinishing()){
				dialog.show();
				if (info.callback != null)
					info.callback.onDialogShown();
			}
		}
		return dialog;
	}

	private static View createOneIconView(SceneDialogInfo info) {
		// Callers reach this only with a non-empty icon list.
		String pkg = info.icons.get(0);
		String desc = info.desc;
		String ignoreBtnText = info.ignoreText;
		SceneDialogCallback callback = info.callback;
		View view = LayoutInflater.from(MoSecurityApplication.getInstance())
				.inflate(R.layout.dialog_scene_one_icon, null);
		// An empty package name keeps the layout's default image.
		if (!TextUtils.isEmpty(pkg)) {
			ImageView sceneDialogAppIcon = (ImageView) view
					.findViewById(R.id.scene_dialog_app_icon_img);
			BitmapLoader.getInstance().display(sceneDialogAppIcon, pkg,
					TaskType.INSTALLED_APK);
		}
		if (!TextUtils.isEmpty(desc)) {
			TextView sceneDialogDesc = (TextView) view
					.findViewById(R.id.scene_dialog_desc_tv);
			sceneDialogDesc.setText(HtmlUtil.fromHtml(desc));
		}
		// The ignore text stays hidden unless non-empty text is given; tapping it sends action 4.
		if (!TextUtils.isEmpty(ignoreBtnText)) {
			TextView sceneDialogIgnore = (TextView) view
					.findViewById(R.id.scene_dialog_ignore_tv);
			sceneDialogIgnore.setText(HtmlUtil.fromHtml(ignoreBtnText));
			sceneDialogIgnore.setVisibility(View.VISIBLE);
			sceneDialogIgnore.setOnClickListener(new SceneIgnoreListener(
					callback));
		}
		return view;
	}

	private static View createMultiIconView(SceneDialogInfo info) {
		List<String> icons = info.icons;
		String desc = info.desc;
		String ignoreBtnText = info.ignoreText;
		SceneDialogCallback callback = info.callback;
		
		View view = LayoutInflater.from(MoSecurityApplication.getInstance())
				.inflate(R.layout.dialog_scene_mutil_icon, null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.scene_dialog_app_icon_container);
		int size = icons.size();
		// At most five icons are shown; any extras are dropped.
		if (size > 5) {
			size = 5;
		}
		for (int i = 0; i < size; i++) {
			ImageView iconView = createIconView(icons.get(i), i == 0);
			layout.addView(iconView);
		}
		if (!TextUtils.isEmpty(desc)) {
			TextView sceneDialogDesc = (TextView) view
					.findViewById(R.id.scene_dialog_multi_desc_tv);
			sceneDialogDesc.setText(HtmlUtil.fromHtml(desc));
		}
		if (!TextUtils.isEmpty(ignoreBtnText)) {
			TextView sceneDialogIgnore = (TextView) view
					.findViewById(R.id.scene_dialog_multi_ignore_tv);
			sceneDialogIgnore.setText(HtmlUtil.fromHtml(ignoreBtnText));
			sceneDialogIgnore.setVisibility(View.VISIBLE);
			sceneDialogIgnore.setOnClickListener(new SceneMultiIgnoreListener(
					callback));
		}
		return view;
	}

	private static ImageView createIconView(String pkg, boolean isFirst) {
		ImageView iconView = new ImageView(MoSecurityApplication.getInstance());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewUtils.dipToPx(45), ViewUtils.dipToPx(45));
		// Icons are 45dp square, and each one after the first gets a 20dp left gap.
		if (!isFirst) {
			params.leftMargin = ViewUtils.dipToPx(20);
		}
		iconView.setLayoutParams(params);
		BitmapLoader.getInstance().display(iconView, pkg,
				TaskType.INSTALLED_APK);
		return iconView;
	}
	
	/**
	 * Returns null for null info. The sub description stays hidden unless it is non-empty.
	 */
	public static View createNoIconView(SceneDialogInfo info) {
		View view = null;
		if (info != null) {
			view = LayoutInflater.from(MoSecurityApplication.getInstance())
					.inflate(R.layout.dialog_scene_no_icon, null);
			TextView descView =  (TextView) view
					.findViewById(R.id.scene_dialog_desc_tv);
			if (!TextUtils.isEmpty(info.desc)) {
				descView.setText(HtmlUtil.fromHtml(info.desc));
			}
			TextView subDescView  = (TextView) view
					.findViewById(R.id.scene_dialog_subdesc_tv);
			if (!TextUtils.isEmpty(info.subDesc)) {
				subDescView.setText(HtmlUtil.fromHtml(info.subDesc));
				subDescView.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

}
