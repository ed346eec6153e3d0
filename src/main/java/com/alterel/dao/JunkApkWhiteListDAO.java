package com.alterel.dao;

import android.content.Context;

/**
 * The APK files a junk clean leaves alone, by path.
 */
public class JunkApkWhiteListDAO extends KeyListDao {

	public JunkApkWhiteListDAO(Context context) {
		super(context, "junkapk_white_list");
	}
}
