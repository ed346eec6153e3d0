package com.alterel.acc.charge;

/**
 * onDialogAction receives 1 for negative, 2 for positive, 3 for cancel and 4 for ignore.
 */
public interface SceneDialogCallback {

	/**
	 * 响应dialog的显示
	 * */
	void onDialogShown();

	/**
	 * 响应dialog的事件
	 * */
	void onDialogAction(int action);
}
