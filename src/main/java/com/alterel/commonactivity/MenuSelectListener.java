package com.alterel.commonactivity;

/**
 * Told which option of a SettingOptionDlg was picked, by the option's value.
 */
public interface MenuSelectListener {
	void onMenuSelected(int menuId);
}
