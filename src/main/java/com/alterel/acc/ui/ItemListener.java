/*
 * Receives app lists, single apps and completion pushed through CoverManager.
 */
package com.alterel.acc.ui;

import java.util.List;

public interface ItemListener {

	void onAppAdded(String s, int i, int j, boolean flag);

	void onAppsAdded(List<String> list, int i);

	void onDone();
}
