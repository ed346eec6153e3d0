package com.alterel.ui.dialog;

/**
 * Told which button of a DialogBuilder dialog was pressed (by the code the button passes);
 * returning true closes the dialog.
 */
public interface DialogActionCallback {
	boolean onDialogButton(int resId);
}
