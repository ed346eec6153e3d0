/*
 * Shows white-listed processes, which the adapter groups into flagged and unflagged sections, and
 * lets the user remove entries or open the add screen. Each onCreate and onRestart starts a scan
 * with a RefreshScanListener. mergeWhiteList posts its merged list to the handler as message 2,
 * and refreshList copies a list into the shared processes field and rebuilds the adapter sections.
 * Removing an entry resets it in WhiteListManager, updates the list, adapter and header count, and
 * sends a WhiteList request. Visible time and the modification report are recorded in onStop and
 * onDestroy.
 */
package com.alterel.ui.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import client.core.RequestSender;
import client.core.model.RequestSource;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.boost.boostengine.scan.ScanParams;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessRequest;
import com.alterel.model.ReportTracker;
import com.alterel.model.UsageStatsModel;
import com.alterel.settings.WhiteListManager;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.TitleClickListener;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class ProcessWhiteListActivity extends GATrackedBaseActivity implements TitleClickListener {
	private ProcessHeaderListView listView;
	private TextView emptyView;
	private ImageButton addButton;
	private Context context;
	private ArrayList<ProcessModel> processes;
	private ProcessWhiteListAdapter adapter;
	/**
	 * Marked modified when an entry is removed, and reported with the TAG extra as its source in
	 * onDestroy.
	 */
	private ReportTracker reportTracker = new ReportTracker();
	private WhiteListHandler handler = new WhiteListHandler(this);
	private long startTime = 0;
	/**
	 * Set only when the activity is opened with TAG "Process"; it makes onStop record visible time
	 * once, after which it is cleared.
	 */
	private String sourceName = null;
	private final boolean enabled = true;
	
	/**
	 * The TAG extra drives both the usage timing in onStop and the report source in onDestroy.
	 */
	public static void start(Context context, String where) {
		Intent intent = new Intent(context, ProcessWhiteListActivity.class);
		intent.putExtra("TAG", where);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kn_process_white_list_activity);
		/* Smart Bar Device */
		if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
			// Smart-bar devices get the add action as an options menu item; other devices get it
			// as the title bar menu button in initTitle.
			setOptionsMenuVisible(true);
			setHomeMenuEnabled(false);
			addMenuItem(new TitleMenuItem(this, 0, 0, 0, "", R.drawable.add_game_pressed));
		}

		this.context = this;
		
		String sourceTag = getIntent().getStringExtra("TAG");
		if(sourceTag != null && sourceTag.equals("Process")){
			this.sourceName = ProcessManagerActivity.class.getName();
		}
		
		initTitle();

		// Starts empty, so the adapter is built with no sections; refreshList later refills this
		// same list instance.
		processes = new ArrayList<ProcessModel>();

		listView = (ProcessHeaderListView) findViewById(R.id.processWhiteList);
		adapter = new ProcessWhiteListAdapter(context, processes, handler);
		listView.setAdapter(adapter);

		emptyView = (TextView) findViewById(R.id.no_whitelist_item_tv);
		emptyView.setText(context.getString(R.string.settings_whitelist_no_item));

		// onRestart repeats this query, so the list is rebuilt each time the activity returns
		// after being stopped.
		queryProcesses();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		queryProcesses();
	}

	private void initTitle() {
		FlatTitleLayout titleLayout = (FlatTitleLayout) findViewById(R.id.process_white_list_title_layout);
		titleLayout.setBackgroundResource(R.drawable.task_title_repeat);
		titleLayout.setTitle(getResources().getString(R.string.menu_ignore_list));
		titleLayout.setMenuVisibility(View.GONE);
		titleLayout.setOnTitleClickListener(this);

		/* Non SmartBar Device */
		if (!MoSecurityApplication.getInstance().hasSmartBarDevice()) {
			addButton = titleLayout.getMenuButton();
			addButton.setImageResource(R.drawable.add_game_pressed);
			addButton.setVisibility(View.VISIBLE);
		}
	}

	private void queryProcesses() {
		ScanParams params = new ScanParams();
		params.flags = 1;

		ScanEngine engine = new ScanEngine(this, params);
		engine.start(new RefreshScanListener(this));
	}

	/**
	 * Puts the stored white-list processes first, then appends each scanned process whose package
	 * name is not already among them: stored [a, b] and scanned [b, c] give [a, b, c]. Duplicates
	 * within the scanned list itself are kept. The stored list is cleared after use, and the
	 * result is posted to the handler as message 2.
	 */
	void mergeWhiteList(List<ProcessModel> processes) {
		ArrayList<ProcessModel> list = new ArrayList<ProcessModel>();
		int tasks = WhiteListManager.getTaskCount(false);
		List<ProcessModel> tmpProcesses = null;
		// With a zero task count, the scanned list is posted unchanged.
		if (tasks > 0) {
			tmpProcesses = WhiteListManager.getTaskProcesses(false);
		}
		if (tmpProcesses != null) {
			list.addAll(tmpProcesses);
			for (ProcessModel p : processes) {
				boolean add = true;
				for (ProcessModel p2 : tmpProcesses) {
					if (p.getPackageName().equals(p2.getPackageName())) {
						add = false;
						break;
					}
				}
				if (add) {
					list.add(p);
				}
			}
			list.trimToSize();

			tmpProcesses.clear();
		} else {
			list.addAll(processes);
		}
		handler.sendMessage(handler.obtainMessage(2, list));
	}

	/**
	 * Succeeds only if WhiteListManager.resetTaskProcess succeeds; a null child or a failed reset
	 * changes nothing and returns false.
	 */
	private boolean removeItem(int section, int child) {
		ProcessModel model = (ProcessModel) adapter.getChild(section, child);
		if (model == null)
			return false;

		if (WhiteListManager.resetTaskProcess(model, false)) {
			processes.remove(model);
			// The adapter child is removed before the count is read, so the header shows the new
			// size. If the section emptied and was dropped, the same index now reads the following
			// section, or 0 if there is none.
			adapter.removeChild(section, child);
			reportTracker.setModified(true);
			updateHeaderCount(section, adapter.getSectionChildCount(section));
			notifyWhiteListChanged();
			Toast.makeText(context, getString(R.string.settings_whitelist_remove_list), Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/**
	 * Header text changes only when section equals listView.getHeaderHeight(); a missing header
	 * view or count TextView leaves it untouched.
	 */
	public void updateHeaderCount(int section, int count) {
		if (null == listView || null == listView.getHeaderView()) {
			return;
		}
		int headerHeight = listView.getHeaderHeight();
		if (section == headerHeight) {
			TextView textView = (TextView) listView.getHeaderView().findViewById(R.id.headerTitleCountTv);
			if (null == textView) {
				return;
			}
			textView.setText("" + count);
		}
	}

	/**
	 * Copies the given list into the activity's processes list and then clears the caller's list.
	 * An empty or null list hides the list view and shows the empty text. updateSections ignores
	 * such a list, so the adapter keeps its previous sections.
	 */
	void refreshList(List<ProcessModel> processes) {
		int size = processes != null ? processes.size() : 0;
		boolean hasProcesses = size > 0;

		emptyView.setVisibility(hasProcesses ? View.GONE : View.VISIBLE);
		listView.setVisibility(hasProcesses ? View.VISIBLE : View.GONE);

		this.processes.clear();
		if (hasProcesses && processes != null && processes.size() > 0) {
			this.processes.addAll(processes);
			this.processes.trimToSize();
			processes.clear();
		}

		if (null != adapter) {
			adapter.updateSections(this.processes);
		}
	}

	/**
	 * After a successful removal that leaves no rows, switches the screen to the empty text.
	 */
	final void onItemRemoved(int section, int child) {
		if (removeItem(section, child)) {
			if (adapter.getCount() == 0) {
				findViewById(R.id.no_whitelist_item_tv).setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called after each successful removal, so that RequestSender delivers a WhiteList-tagged
	 * request.
	 */
	private void notifyWhiteListChanged() {
		ProcessRequest command = ProcessRequest.create(1);
		command.setTag("WhiteList");
		command.setSource(new RequestSource("ui"));
		RequestSender.getInstance().send(command);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		startTime = System.currentTimeMillis(); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(null != sourceName && sourceName.equals(ProcessManagerActivity.class.getName())){
			long nowTime = System.currentTimeMillis();
			// Converts to whole seconds since onStart, so 95,400 ms gives 95. Clearing sourceName
			// afterwards means the time is added only on the first stop.
			int duration = (int) ((nowTime - startTime) / 1000);
			startTime = nowTime;
			UsageStatsModel.getInstance().addDuration(duration);
			sourceName = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != adapter) {
			// Adapter sections are emptied first; the report is sent only when the TAG extra is
			// non-empty.
			adapter.clear();
		}
		if (null != reportTracker) {
			String tag = getIntent().getStringExtra("TAG");
			if (!TextUtils.isEmpty(tag)) {
				reportTracker.setSource(tag);
				reportTracker.report();
			}
		}
	}

	@Override
	public void onTitleClick(ClickType type) {
		switch (type) {
		case BACK:
			finish();
			break;
		case MENU:
			// Passes the package names of the current list to the add screen as the "whitelist"
			// extra.
			Intent addIntent = new Intent(this, ProcessAddMoreActivity.class);
			if(null != processes){
				ArrayList<String> packageNames = new ArrayList<String>();
				for(ProcessModel model:processes){
					packageNames.add(model.getPackageName());
				}
				addIntent.putStringArrayListExtra("whitelist", packageNames);
			}
			
			SizeFormatter.launch(this, addIntent);
		default:
			break;
		}
	}
}
