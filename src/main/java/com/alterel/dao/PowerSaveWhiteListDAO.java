package com.alterel.dao;

import android.content.Context;

/**
 * The apps the power saver leaves alone; kept like the task white list, in a table of its own.
 */
public class PowerSaveWhiteListDAO extends TaskWhiteListDAO {

	public PowerSaveWhiteListDAO(Context context) {
		super(context, "powersave_white_list");
	}
}
