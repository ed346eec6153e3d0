package com.alterel.dao;

import android.content.Context;

/**
 * The leftover folders of removed apps that a junk clean leaves alone, by path.
 */
public class ResidualFileWhiteListDAO extends KeyListDao {

	public ResidualFileWhiteListDAO(Context context) {
		super(context, "residual_white_list");
	}
}
