package com.alterel.ui.process;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.func.process.ProcessModel;
import com.alterel.ui.widget.LockAndDimissListTouchListener;
import com.alterel.util.ForegroundAppUtil;

/**
 * What a tap on an app of the process lists does: an app of the running list offers to stop it,
 * keep it from cleaning or show its abnormal page; an app of the cool-down list opens its system
 * page, as does a running app of the junk list. Also builds the screens' menus and confirms
 * checking a system app for cleaning.
 */
public class ItemClickHandler {
	private final Context context;
	private ItemActionListener actionListener;

	public ItemClickHandler(Context context) {
		this.context = context;
	}

	void setActionListener(ItemActionListener listener) {
		this.actionListener = listener;
	}

	void handleItemClick(CpuProcessItem item, int index) {
		if (item == null || item.packageName == null) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", item.packageName, null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SizeFormatter.startActivitySafely(context, intent);
	}

	void handleItemClick(final ProcessModel process, final View view, final int position,
			final LockAndDimissListTouchListener dismissListener) {
		if (process == null) {
			return;
		}
		String[] actions = { context.getString(R.string.pm_item_action_stop), context.getString(R.string.pm_longclick_ignore),
				context.getString(R.string.pm_item_action_detail) };
		new AlertDialog.Builder(context).setTitle(process.getAppName())
				.setItems(actions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0 && dismissListener != null) {
							dismissListener.startDismiss(view, position);
						} else if (which == 1 && actionListener != null) {
							actionListener.onIgnore(process, position);
						} else if (which == 2 && actionListener != null) {
							actionListener.onDetail(process);
						}
					}
				}).show();
	}

	/** Checking a system app for cleaning is confirmed first; any other change applies at once. */
	void confirmToggle(ProcessModel process, int position, final ToggleCallback callback) {
		if (process.isChecked() || !process.isSystem) {
			callback.run();
			return;
		}
		new AlertDialog.Builder(context).setMessage(context.getString(R.string.pm_confirm_system_app, process.getAppName()))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.run();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** The boost screen's menu: quick camera, widget, auto-kill settings. */
	public PopupWindow createMenu() {
		return buildMenu(false, true, true, true);
	}

	/** The process screen's menu: the ignore list, with the camera and widget entries if asked. */
	public PopupWindow createMenu(boolean withCamera, boolean withWidget) {
		return buildMenu(true, withCamera, withWidget, false);
	}

	private PopupWindow buildMenu(boolean ignoreList, boolean camera, boolean widget, boolean autoKill) {
		View menu = LayoutInflater.from(context).inflate(R.layout.process_menu_popup, null);
		menu.findViewById(R.id.menu_ignore_list).setVisibility(ignoreList ? View.VISIBLE : View.GONE);
		menu.findViewById(R.id.menu_quick_camera).setVisibility(camera ? View.VISIBLE : View.GONE);
		menu.findViewById(R.id.menu_add_widget).setVisibility(widget ? View.VISIBLE : View.GONE);
		menu.findViewById(R.id.menu_auto_kill).setVisibility(autoKill ? View.VISIBLE : View.GONE);
		PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cm_menu_bg));
		popup.setOutsideTouchable(true);
		return popup;
	}

	/** Told when an app shown by show() is found stopped. */
	public interface ProcessListener {
		void onProcessStopped(ProcessModel process, int position);
	}

	private ProcessListener processListener;

	public void setListener(ProcessListener listener) {
		this.processListener = listener;
	}

	/**
	 * The junk list's tip on a running app: an app that is already gone counts as stopped at once;
	 * otherwise its system page opens, where the user can stop it.
	 */
	public void show(View anchor, ProcessModel process, int position) {
		if (process == null || process.getPkgName() == null) {
			return;
		}
		if (!ForegroundAppUtil.isAlive(process.getPkgName())) {
			if (processListener != null) {
				processListener.onProcessStopped(process, position);
			}
			return;
		}
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", process.getPkgName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SizeFormatter.startActivitySafely(context, intent);
	}
}
