package com.alterel.settings;

import android.widget.PopupWindow;

/**
 * Popup of a setting that takes several choices at once; the settings screen keeps a place for
 * one.
 */
public class SettingMultiOptionDlg extends PopupWindow {
}
