package com.alterel.dao;

import android.content.Context;

/**
 * The apps whose caches a junk clean leaves alone, by package.
 */
public class CacheWhiteListDAO extends KeyListDao {

	public CacheWhiteListDAO(Context context) {
		super(context, "cache_white_list");
	}
}
