package com.alterel.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists what the junk clean leaves alone: the white-listed caches, leftover files and apk files.
 */
public class JunkWhiteListActivity extends Activity {

	public static void start(Context context) {
		Intent intent = new Intent(context, JunkWhiteListActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		addNames(names, WhiteListManager.getCacheProcesses());
		addNames(names, WhiteListManager.getResidualFiles());
		addNames(names, WhiteListManager.getJunkApks());
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		setContentView(list);
	}

	private static void addNames(List<String> names, List<ProcessModel> items) {
		if (items == null) {
			return;
		}
		for (ProcessModel item : items) {
			String name = item.getTitle();
			names.add(TextUtils.isEmpty(name) ? item.getPkgName() : name);
		}
	}
}
