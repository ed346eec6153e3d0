package com.alterel.ui.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.commonactivity.SettingOptionDlg;
import com.alterel.func.process.BatteryLevel;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.watcher.WatcherServiceManager;

/**
 * Settings screen for the process manager. onCreate loads AppSettings and paints each switch and
 * the memory-percent text from the stored values. Each onClick handler flips one stored flag and
 * repaints its views. The memory threshold is picked in a SettingOptionDlg offering 95, 90 and 80
 * percent. A BatteryLevel instance receives each shown percent and is marked started when the
 * screen is destroyed.
 */
public class ProcessManagerSettingsActivity extends GATrackedBaseActivity
		implements TitleClickListener {

	/**
	 * Explicit intent for this screen, with no extras.
	 */
	public static Intent createIntent(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, ProcessManagerSettingsActivity.class);
		return intent;
	}

	public static void start(Context ctx) {
		ctx.startActivity(createIntent(ctx));
	}

	AppSettings settings = null;
	private SettingOptionDlg optionDialog = null;
	private BatteryLevel autoKiller = new BatteryLevel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process_setting);
		// Every later read and write goes through this AppSettings instance.
		settings = AppSettings.getInstance(this);

		initTitle();

		updateReminderViews(settings.isMemUsedReminder());
		setMemoryPercent(settings.getMemNotifyMinPercentage());
		// Painting with auto kill off also stores the toast flag as false (see
		// updateAutoKillViews).
		updateAutoKillViews(settings.isKillProcessScreenOff());
		updateCpuViews(settings.isProcessCpuReminder());
		updateFreqViews(settings.isProcessFreqStartReminder());
	}

	private void initTitle() {
		FlatTitleLayout titleLayout = (FlatTitleLayout) findViewById(R.id.process_setting_title_layout);

		titleLayout.setBackgroundResource(R.drawable.task_title_repeat);
		titleLayout.setMenuVisibility(View.GONE);
		titleLayout.setTitle(getResources().getString(
				R.string.pm_task_settings));
		titleLayout.setOnTitleClickListener(this);

	}

	/**
	 * Shows the value as, for example, "90%" inside the settings_mem_pecentage_value string, and
	 * forwards the same number to autoKiller.
	 */
	public void setMemoryPercent(int percent){
		TextView tv = (TextView)findViewById(R.id.memory_used_pecentage_select);
		tv.setText(getString(R.string.settings_mem_pecentage_value, percent + "%"));
		autoKiller.updatePercent(percent);
	}

	@Override
	public void onTitleClick(FlatTitleLayout.ClickType id) {
		switch (id) {
		case BACK:
			finish();
			break;
		}

	}

	public void onClickTaskReminder(View v) {
		toggleTaskReminder();
	}

	public void onClickAutoKill(View v) {
		toggleAutoKill();
	}

	public void onClickAutoKillToast(View v) {
		toggleAutoKillToast();
	}

	public void onClickAutoKillByPercent(View v) {
		showPercentDialog();
	}
	
	public void onClickCpuReminder(View v) {
		
		boolean isOn = settings.isProcessCpuReminder();
		boolean willOn = !isOn;
		settings.setProcessCpuReminder(willOn);
		
		// The clicked view must itself be the switch ImageView, because its image is swapped
		// directly.
		ImageView toggle = (ImageView)v;
		if (willOn) {
			toggle.setImageResource(R.drawable.cm_settings_switch_on);
		}else {
			toggle.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}

	public void onClickFreqstartReminder(View v) {
		
		boolean isOn = settings.isProcessFreqStartReminder();
		boolean willOn = !isOn;
		settings.setProcessFreqStartReminder(willOn);
		
		ImageView toggle = (ImageView)v;
		if (willOn) {
			toggle.setImageResource(R.drawable.cm_settings_switch_on);
		}else {
			toggle.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}
	
	
	private void toggleAutoKill() {
		boolean isOn = settings.isKillProcessScreenOff();
		boolean willOn = !isOn;
		// This writes through a fresh getInstance call, while the toast write below goes through
		// the settings field.
		AppSettings.getInstance(this)
				.setKillProcessScreenOff(willOn);
		settings.setKillProcessScreenOffToast(willOn);
		updateAutoKillViews(willOn);
	}

	private void toggleTaskReminder() {
		boolean isOn = settings.isMemUsedReminder();
		boolean willOn = !isOn;
		settings.setMemUsedReminder(willOn);
		updateReminderViews(willOn);
		// Only turning the reminder on resets the watcher; turning it off does not touch it.
		if (willOn) {
			WatcherServiceManager.getInstance().resetWatch();
		}
	}

	
	/**
	 * A new dialog is built on each call, preselected with the stored percentage and centered over
	 * the screen's root view.
	 */
	private void showPercentDialog() {
		optionDialog = new SettingOptionDlg(this);
		optionDialog.setTitle(getString(R.string.settings_memory_used));
		optionDialog.addOption("95%", 95);
		optionDialog.addOption("90%", 90);
		optionDialog.addOption("80%", 80);
		optionDialog.setSelectedValue(settings.getMemNotifyMinPercentage());
		optionDialog
				.setOnOptionSelectedListener(new ProcessSettingsListener(this));
		optionDialog.showAtLocation((View) findViewById(R.id.setting_activity_root),
				Gravity.CENTER, 0, 0);
	}

	private void updateAutoKillViews(boolean isOn) {
		ImageView toggle = (ImageView) findViewById(R.id.task_auto_kill);
		ImageView toggle2 = (ImageView) findViewById(R.id.task_auto_kill_toast);
		TextView toastDesc = (TextView) findViewById(R.id.kill_toast_desc);
		if (isOn) {
			toggle.setImageResource(R.drawable.cm_settings_switch_on);
			// The toast switch shows the stored toast setting; toggleAutoKill forces it to the
			// same state as auto kill, so an earlier toast choice does not survive a toggle.
			toggle2.setImageResource(settings.isKillProcessScreenOffToast()
					? R.drawable.cm_settings_switch_on : R.drawable.cm_settings_switch_off);
			toastDesc.setTextColor(getResources().getColorStateList(
					R.color.black));
			TextView desc = (TextView) findViewById(R.id.settings_item_content_desc);
			desc.setTextColor(getResources().getColorStateList(
					R.color.text_gray));
		} else {
			toggle.setImageResource(R.drawable.cm_settings_switch_off);
			// Turning auto kill off also clears the stored toast setting, not just its image.
			settings.setKillProcessScreenOffToast(false);
			toggle2.setImageResource(R.drawable.cm_settings_switch_off);
			toastDesc.setTextColor(getResources().getColorStateList(
					R.color.light_gray));

			TextView desc = (TextView) findViewById(R.id.settings_item_content_desc);
			desc.setTextColor(getResources().getColorStateList(
					R.color.light_gray));
		}
	}

	private void updateReminderViews(boolean isOn) {
		ImageView toggle = (ImageView) findViewById(R.id.task_reminder);
		TextView percenses = (TextView) findViewById(R.id.memory_used_pecentage_select);

		// The percent row is clickable only while the reminder is on, so the percent dialog cannot
		// be opened while it is off.
		if (isOn) {
			toggle.setImageResource(R.drawable.cm_settings_switch_on);
			TextView title = (TextView) findViewById(R.id.memory_used_title);
			title.setTextColor(getResources().getColor(R.color.black));
			percenses.setTextColor(getResources().getColor(R.color.blue_text));

			View percentView = (View) findViewById(R.id.setting_memory_used_percent);
			percentView.setClickable(true);
		} else {
			toggle.setImageResource(R.drawable.cm_settings_switch_off);
			TextView title = (TextView) findViewById(R.id.memory_used_title);
			title.setTextColor(getResources().getColor(R.color.light_gray));
			percenses.setTextColor(getResources().getColor(R.color.light_gray));

			View percentView = (View) findViewById(R.id.setting_memory_used_percent);
			percentView.setClickable(false);
		}
	}
	
	private void updateCpuViews(boolean isOn){
		ImageView toggle = (ImageView) findViewById(R.id.cpu_reminder_switch);

		if (isOn) {
			toggle.setImageResource(R.drawable.cm_settings_switch_on);
		} else {
			toggle.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}
	
	private void updateFreqViews(boolean isOn){
		ImageView toggle = (ImageView) findViewById(R.id.freqstart_reminder_switch);

		if (isOn) {
			toggle.setImageResource(R.drawable.cm_settings_switch_on);
		} else {
			toggle.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}
	
	private void toggleAutoKillToast() {
		// Does nothing while auto kill is off. The image is chosen from the old value, so a toast
		// that was off is now shown as on.
		if (settings.isKillProcessScreenOff()) {
			boolean isOn = settings.isKillProcessScreenOffToast();
			boolean willOn = !isOn;
			settings.setKillProcessScreenOffToast(willOn);
			ImageView toggle = (ImageView) findViewById(R.id.task_auto_kill_toast);
			if (!isOn) {
				toggle.setImageResource(R.drawable.cm_settings_switch_on);
			} else {
				toggle.setImageResource(R.drawable.cm_settings_switch_off);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// markStarted runs after super.onDestroy, once the screen is being torn down.
		if (autoKiller != null)
			autoKiller.markStarted();
	}
}
