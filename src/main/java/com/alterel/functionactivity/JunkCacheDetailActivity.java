/*
 * Shows the children of one junk group in an expandable list and lets the user check them,
 * white-list them by long click and clean the checked ones. The group arrives as a JunkItemHolder.
 * Position 0 of the list stands for the whole group and position i + 1 for child i. start() sets
 * the static cleanSource and passes the holder through IntentExtraHelper; onCreate reads it back
 * and initViews builds the list and the button. Cleaning runs through CleanTaskRunner. The
 * handler, refresh task, list actions, dialog listeners and CleanCallback are all built with this
 * activity and can reach its package-private fields. Every finish() goes through finishWithResult,
 * which reports changes to the caller.
 */
package com.alterel.functionactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.base.IntentExtraHelper;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.adcache.CleanRequest;
import com.alterel.boost.boostengine.clean.CleanTaskConfig;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.commonactivity.GATrackedBaseFragmentActivity;
import com.alterel.eventstrategy.EventDialogs;
import com.alterel.func.process.ProcessModel;
import com.alterel.functionfragment.JunkItemHolder;
import com.alterel.settings.JunkWhiteList;
import com.alterel.ui.junk.JunkListViewListener;
import com.alterel.ui.junk.JunkWrapLayout;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.root.RootKeeperClient;
import com.ixvatra.security.util.AlertDialogBuilder;
import com.ixvatra.security.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

public class JunkCacheDetailActivity extends GATrackedBaseFragmentActivity
		implements View.OnClickListener, AdapterView.OnItemLongClickListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	// Handler message codes
	protected static final int ITEM_REMOVED = 101;
	protected static final int FINISH = 104;

	/**
	 * Static, so it is shared by all instances and overwritten by each start() call, even one that
	 * then returns false; isSlimMode() treats 1 and 2 as slim mode.
	 */
	private static int cleanSource = -1;
	
	/**
	 * Mode of delete_btn: CLEAN starts a clean of the checked items, CANCEL is shown while one
	 * runs.
	 */
	enum BTN_STATE {
		CLEAN, CANCEL
	}

	JunkItemHolder junkModel;
	AppJunkInfo selectedItem;
	PackageManager packageManager;
	JunkListViewListener listViewListener;

	/**
	 * Taken from junkModel.getChildren() in onCreate and left null when no holder arrives, a case
	 * startClean and the check handler test for; finishWithResult removes white-listed entries
	 * from this list.
	 */
	List<AppJunkInfo> junkItems = null  	;
	/**
	 * Decides the remove or ignore title of the long-click dialog and is emptied at the end of
	 * finishWithResult.
	 */
	ArrayList<AppJunkInfo> whiteListItems = new ArrayList<AppJunkInfo>(); // Items added to the white list here
	JunkDetailAdapter adapter = null;
	ExpandableListView listView = null;
	View headerView = null;
	ProgressBar scanProgress;
	private ImageView backButton;
	private TextView titleView;
	private Button deleteButton;
	private BTN_STATE buttonState = BTN_STATE.CLEAN;
	/**
	 * Sum of checked sizes for the latest startClean only, reset at each run; cleanedSize keeps
	 * adding across runs and is returned as clean_size.
	 */
	long selectedSize = 0;
	private long cleanedSize = 0;
	private boolean uncheckToastShown = false;  // true after the unchecking toast has been shown
	private String title = null;
	boolean hasChange = false; // Whether the list or its check state has changed
	boolean allDeleted = false; // Whether all items in the list have been deleted
	/**
	 * Holds hasAnyChecked() at creation, not whether every item was checked; finishWithResult
	 * reports a change when the value differs at exit.
	 */
	private boolean initiallyAllChecked = false;
	boolean cleaning = false;
	boolean cleanInProgress = false;
	boolean finished = false;
	/**
	 * Read from extra_group_position and echoed back unchanged in the result, so the caller can
	 * tell which group was shown.
	 */
	private int groupPosition = -1;
	/**
	 * Whether items of type 1 may be added to the white list
	 */
	boolean whiteListEnabled = RootKeeperClient.getInstance().isSupported();
	int selectedCount = 0;
	boolean cancelled = false;
	boolean cleanStarted = false;

	private RefreshRunnable refreshTask = new RefreshRunnable(this);
	/** Message handler */
	Handler handler = new UiHandler(this);

	/**
	 * Passes -1 as the source, so isSlimMode() is false for the launched screen.
	 */
	public static boolean start(final Activity activity, int requestCode,
			JunkItemHolder junkModel, int groupPosition) {
		return start(activity, requestCode, junkModel, groupPosition,-1);
	}
	
	/**
	 * Start cache detail activity.
	 * 
	 * @param activity
	 *                activity starting this one
	 * @param requestCode
	 *                request code for the result
	 * @param junkModel
	 *                the junk group to show
	 * @param groupPosition
	 *                position of the group, returned with the result
	 * @param cleanSource
	 *            where this method is called from
	 */
	public static boolean start(final Activity activity, int requestCode,
			JunkItemHolder junkModel, int groupPosition , int cleanSource) {
		JunkCacheDetailActivity.cleanSource = cleanSource ;
		if (junkModel == null)
			return false;

		Intent intent = new Intent(activity, JunkCacheDetailActivity.class);
		// The holder goes through IntentExtraHelper under the key onCreate reads back; the group
		// position travels as a plain int extra.
		IntentExtraHelper.getInstance().putExtra("extra_junkModel", junkModel, intent);
		intent.putExtra("extra_group_position", groupPosition);
		return SizeFormatter.startActivityForResult(activity, intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junk_cache_detail);
		Intent intent = getIntent();
		Object param = IntentExtraHelper.getInstance().getExtra("extra_junkModel",
				intent);
		// The instanceof test also rejects null, so junkModel, selectedItem and junkItems all stay
		// null when the extra is missing or of another type.
		if (param != null && param instanceof JunkItemHolder) {
			junkModel = (JunkItemHolder) param;
			if (junkModel != null) {
				selectedItem = junkModel.getFileItem();
				junkItems = junkModel.getChildren();
				initiallyAllChecked = junkModel.hasAnyChecked();
			}
		}
		groupPosition = intent.getIntExtra("extra_group_position", -1);
		packageManager = MoSecurityApplication.getInstance().getPackageManager();
		// initViews must run first because updateButtonText writes to deleteButton. It then
		// replaces the total size that initViews put on the button with the size of the checked
		// items only.
		initViews();
		updateButtonText();
	}

	/**
	 * Returns the index plus one of the first checked item, or -1 if none is checked.
	 */
	final int findFirstCheckedIndex() {
		// Example: with items [unchecked, checked, checked] the loop stops at i = 1 and returns 2.
		// That is the list position of the child, because check_layout index 0 stands for the
		// whole group.
		int len = 0;
		if (junkItems == null || junkItems.isEmpty()
			|| (len = junkItems.size()) == 0
			) {
			return -1 ;
		}
        for (int i = 0; i < len; i++) {
                if (junkItems.get(i).isCheck()) {
                    return i + 1 ;
                }
        }
	    return -1 ;
	}
	
	
	final void postRefresh() {
	    // runOnUiThread runs refreshTask at once on the UI thread and posts it from any other
	    // thread, so worker callbacks can call this.
	    this.runOnUiThread(refreshTask) ;
	}
	
	 /** 
	 * show delete junk toast
	 */
    void showDeleteToast(long itemCount, String selectedSizeStr) {
        // The empty text is never shown, because setView below replaces the toast's content with
        // the inflated delete view.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        View toastView = View.inflate(this, R.layout.toast_delete_view, null);

        TextView deleteCountTextView = (TextView) toastView
                .findViewById(R.id.toast_delete_count_tv);
        deleteCountTextView.setText(getString(
                R.string.junk_bigfileorcache_toast_delete_part_1, itemCount));
        TextView selectedSizeTextView = (TextView) toastView
                .findViewById(R.id.toast_delete_size);
        selectedSizeTextView.setText(selectedSizeStr);

        toast.setView(toastView);
        // Places the toast 94dp above the bottom edge, converted to pixels for this screen.
        toast.setGravity(Gravity.BOTTOM, 0,
                SizeFormatter.dpToPx(this, 94));
        toast.show();
    }
	
	
	
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(this);
		String text = isSlimMode() ? getString(R.string.slimdata_one_key) 
				: getString(R.string.btn_junk_clean);
		
		if (junkModel != null) {
		    // This first label shows the total size of the group, checked or not; onCreate
		    // overwrites it right after.
		    text += HtmlUtil.colorText("  " + SizeFormatter.formatSize(junkModel.getTotalSize()) + " ",
		            HtmlUtil.Color.White);
		}

		deleteButton.setText(Html.fromHtml(HtmlUtil.toHtml(text)));

		scanProgress = (ProgressBar) findViewById(R.id.junk_standard_scan_progress);
		scanProgress.setMax(100);
		scanProgress.setProgress(0);

		titleView = (TextView) findViewById(R.id.title_name);
		if (selectedItem != null) {
			// Type 2 items take their title from the installed app's label, so getApplicationInfo() must
			// not be null for them. Other types use the stored name.
			if (selectedItem.getType() == 2) {
				title = selectedItem.getApplicationInfo().loadLabel(packageManager).toString();
			} else {
				title = selectedItem.getAppName();
			}
		}
		titleView.setText(title);

		listView = (ExpandableListView) findViewById(R.id.junk_cache_listview);
		// Taps and scrolls go through JunkListViewListener, which gets actions built around this
		// activity; the long-click listener is set on the list directly.
		listViewListener = new JunkListViewListener(listView);
		listViewListener.setClickAction(new ListClickAction(this));
		listViewListener.setScrollAction(new ListScrollAction(this));
		listView.setOnItemLongClickListener(this);
		adapter = new JunkDetailAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Add or remove an item from white-list
	 * 
	 * @param info
	 *                the junk item to be processed
	 * @param add
	 *                <code>true</code> to add and <code>false</code> to
	 *                remove.
	 */
	void updateWhiteList(AppJunkInfo info, boolean add) {
		if (add) {
			// The white-list key is the package name for type 1 and package:relativePath
			// otherwise, so package a.b with path cache gives a.b:cache. The remove branch builds
			// the same key, so an added entry can be found again.
			ProcessModel model = new ProcessModel();
			if (info.getType() == 1) {
				model.setLabel(info.getAppName());
				model.setProcessName(info.getPackageName());
			} else {
				model.setLabel(info.getAppName());
				model.setProcessName(info.getPackageName() + ":" + info.getRelativePath());
			}

			// When JunkWhiteList.add returns false nothing changes here: no record, no untick and
			// no toast.
			if (JunkWhiteList.add(model)) {
				whiteListItems.add(info);
				if (info.isCheck()) {
					info.setCheck(false);// Untick an item if needed
					updateButtonText();
				}
				// add is always true in this branch, so the add message shows; in the remove
				// branch below it is always false.
				Toast.makeText(JunkCacheDetailActivity.this,
						add ? R.string.junk_toast_add_white
								: R.string.junk_toast_remove_white,
						Toast.LENGTH_LONG).show();
			}
		} else {
			boolean result = JunkWhiteList.remove(info
					.getType() == 1 ? info.getPackageName() : info
					.getPackageName() + ":" + info.getRelativePath());
			if (result) {
				whiteListItems.remove(info);
				Toast.makeText(JunkCacheDetailActivity.this,
						add ? R.string.junk_toast_add_white
								: R.string.junk_toast_remove_white,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Switches the button between its two modes and restyles the title, progress bar and label to
	 * match.
	 */
	void setButtonState(BTN_STATE state) {
		buttonState = state;

		switch (state) {
		case CLEAN:
			scanProgress.setVisibility(View.INVISIBLE);
			titleView.setText(title);
			deleteButton.setTextColor(Color.WHITE);
			updateButtonText();
			deleteButton.setBackgroundResource(R.drawable.btn_junk_clean_selector);
			break;
		case CANCEL:
			// Progress restarts at 0 of 100 for each clean.
			scanProgress.setVisibility(View.VISIBLE);
			scanProgress.setMax(100);
			scanProgress.setProgress(0);
			titleView.setText(getString(R.string.junk_cache_cleaning_text));
			deleteButton.setTextColor(Color.parseColor("#1f7ddf"));
			deleteButton.setText(Html.fromHtml(HtmlUtil.toHtml(getString(R.string.stop_scan))));
			deleteButton
					.setBackgroundResource(R.drawable.btn_junk_clean_cancel_selector);
			break;
		}
		// Runs last, so a caller that wants the button disabled, as onClick does for type 0 items,
		// must disable it after this call.
		deleteButton.setEnabled(true);
	}

	/**
	 * The size shown is getSizeByCheck(true), the checked amount; slim mode wraps it in
	 * parentheses, the other mode pads it with spaces.
	 */
	void updateButtonText() {
		String text = isSlimMode() ? getString(R.string.slimdata_one_key)
				: getString(R.string.btn_junk_clean);
		
		if (junkModel != null) {
		    if (isSlimMode()) {
		        text += HtmlUtil.colorText("(" + SizeFormatter.formatSize(junkModel.getSizeByCheck(true)) + ")", HtmlUtil.Color.White);
		    } else {
		        text += HtmlUtil.colorText("  " + SizeFormatter.formatSize(junkModel.getSizeByCheck(true)) + " ", HtmlUtil.Color.White);
		    }
		}

		deleteButton.setText(Html.fromHtml(HtmlUtil.toHtml(text)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn :
				// While a clean runs, confirmCancelClean shows a dialog and returns true, so the
				// screen stays open and the dialog listeners decide.
				if (!confirmCancelClean()) {
					finish();
				}
				break;
			case R.id.delete_btn :
				switch (buttonState) {
					// Only resets local state: the runner cannot be stopped, so the rows it still
					// cleans keep leaving the list. The list is enabled again for taps.
					case CANCEL :
						cleanInProgress = false;
						listView.setEnabled(true);
						setButtonState(BTN_STATE.CLEAN);
						return;
					case CLEAN :
						if (junkModel != null) {
							// With nothing checked, a mode-specific hint is shown and no clean
							// starts.
							if (!junkModel.hasAnyChecked()) {
								if(this.isSlimMode()) {
									Toast.makeText(
											MoSecurityApplication.getInstance(),
											getString(R.string.clean_none_cache_tips),
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											MoSecurityApplication.getInstance(),
											this.getString(R.string.unlock_the_items_to_be_cleaned),
											Toast.LENGTH_LONG).show();
								}
							} else {
								// The button switches to CANCEL before the clean starts. When the
								// selected item has type 0 it is then disabled and greyed, so stop
								// cannot be pressed during that clean.
								setButtonState(BTN_STATE.CANCEL);
								if (selectedItem != null
										&& (selectedItem.getType() == 0)) {
									deleteButton.setEnabled(false);
									deleteButton
											.setTextColor(Color
													.parseColor("#59263237"));
								}
								startClean();
							}
						}
						return;
				}
				break;
			case R.id.junk_detail_child_add_white : {
				// The tag is a ChildViewTag set on the row's button; its whiteListed flag decides
				// whether this tap adds or removes.
				Object obj = v.getTag();
				if (obj != null) {
					ChildViewTag tag = (ChildViewTag) obj;
					AppJunkInfo info = (AppJunkInfo) tag.item;
					updateWhiteList(info, !tag.whiteListed);
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case R.id.check_layout :
				if (listView.isEnabled()) {
					// The tag is the list position; 0 means the whole group and any other index
					// means one child read through adapter.getGroup.
					Integer index = (Integer) v.getTag();
					if (index < 0 || index >= adapter.getGroupCount())
						return;

					if (index == 0) { // The whole group is being checked/unchecked
						if (junkModel == null)
							return;
						// A whole-group tap unchecks everything if anything is checked, and checks
						// everything otherwise. With 3 children and one checked, all 3 and the
						// group's own file item become unchecked.
						boolean checked = !junkModel.hasAnyChecked();
						junkModel.getFileItem().setCheck(checked);

						if (junkItems != null) {
							for (AppJunkInfo item : junkItems) {
								item.setCheck(checked);
							}
						}

						// The uncheck toast shows at most once per activity instance.
						if (!checked && !uncheckToastShown) {
							uncheckToastShown = true;
							Toast.makeText(this,
									R.string.stdJunkUncheckToast,
									Toast.LENGTH_LONG).show();
						}
					} else {
						AppJunkInfo info = (AppJunkInfo) adapter
								.getGroup(index);
						boolean checked = !info.isCheck();
						info.setCheck(checked);
						if (!checked && !uncheckToastShown) {
							uncheckToastShown = true;
							Toast.makeText(this,
									R.string.stdJunkUncheckToast,
									Toast.LENGTH_LONG).show();
						}
					}
					updateButtonText();
					adapter.notifyDataSetChanged();
				}
			default :
				break;
		}
	}

	private void startClean() {
		if (junkModel == null || junkItems == null)
			return;

		// Per-run flags and selectedSize are reset here; cleanedSize is not, so repeated runs add
		// up.
		cancelled = false;
		cleanStarted = true;
		cleaning = false;
		selectedSize = 0;

		final int len = junkItems.size();
		List<JunkItemHolder> cleanList = new ArrayList<JunkItemHolder>(1);
		JunkItemHolder selectedModel = new JunkItemHolder();
		ArrayList<AppJunkInfo> selectedItems = new ArrayList<AppJunkInfo>();
		selectedModel.setKind(junkModel.getKind());
		selectedModel.setGroupIndex(1);

		selectedCount = 0;
		// Each checked child is collapsed at position i + 1, copied into selectedItems and its
		// size added. Two checked items of 10 and 20 bytes give selectedSize 30 and raise
		// cleanedSize by 30.
		for (int i = 0; i < len; i++) {
			AppJunkInfo sub = junkItems.get(i);
			if (sub.isCheck()) {
				selectedCount++;
				listView.collapseGroup(i + 1);
				selectedItems.add(sub);
				selectedSize += sub.getSize();
				cleanedSize += sub.getSize();
			}
		}
		// Returning here leaves cleanInProgress false, so back and the back button close without
		// the cancel dialog.
		if (selectedItems.isEmpty())
			return;

		selectedModel.setChildren(selectedItems);
		cleanList.add(selectedModel);

		cleanInProgress = true;

		MoSecurityApplication application = MoSecurityApplication.getInstance();
		CleanTaskConfig config = new CleanTaskConfig();
		// Flag 128 and extras key 128 go together, and the request carries only the selected
		// items.
		config.flags = 128;
		CleanRequest request = new CleanRequest();
		request.junkList = selectedItems;
		config.extras.put(128, request);
		// The runner reports back through CleanCallback, which is built with this activity.
		new CleanTaskRunner(application, config).startClean(new CleanCallback(this));
	}

	private void finishWithResult() {
		// Builds and sets the result for the caller.
		finished = true;
		if (!whiteListItems.isEmpty()) {
			boolean needRefresh = false;
			// Each white-listed item leaves junkItems and counts as a change, after which
			// cleanBoostProcesses(-1) drops cache entries 1 and 32.
			for (AppJunkInfo temp : whiteListItems) {
				hasChange = true;
				if (junkItems != null) {
					junkItems.remove(temp);
				}
				needRefresh = true;
			}

			if (needRefresh) {
				JunkManagerActivity.cleanBoostProcesses(-1);
			}
		}
		// An empty list after these removals marks the whole group as deleted.
		if (junkItems != null && junkItems.isEmpty()) {
			allDeleted = true;
		}
		// With no other change, a change is still reported when hasAnyChecked() differs from its
		// value at creation.
		if (!hasChange && junkModel != null) {
			boolean nowHasAny = junkModel.hasAnyChecked();
			if (initiallyAllChecked != nowHasAny) {
				hasChange = true;
			}
		}

		// With neither flag set no result is set here, so the caller gets the activity's default
		// result, RESULT_CANCELED with no data, unless one was set earlier.
		if (hasChange || allDeleted) {
			Intent intent = new Intent();
			intent.putExtra("has_change", hasChange);
			intent.putExtra("all_delete", allDeleted);
			intent.putExtra("extra_group_position", groupPosition);
			intent.putExtra("clean_size", cleanedSize);
			this.setResult(Activity.RESULT_OK, intent);
		}
		// Pending FINISH and ITEM_REMOVED messages are dropped, so the handler does not act on a
		// closing activity.
		whiteListItems.clear();
		handler.removeMessages(FINISH);
		handler.removeMessages(ITEM_REMOVED);
	}

	@Override
	public void finish() {
		// The result must be set before super.finish(), since Android hands back the result as it
		// stands when the activity finishes.
		finishWithResult();
		super.finish();
	}

	/**
	 * Returns true only when a clean is in progress and the cancel dialog has been shown.
	 */
	private boolean confirmCancelClean() {
		boolean result = false;
		if (cleanInProgress) {
			final AlertDialogBuilder mDialog = new AlertDialogBuilder(this);
			mDialog.setMessage(R.string.junk_clean_cancel_alert_info)
					.setDialogListener(new CancelCleanDialogListener(this))
					.setNegativeButton(getString(R.string.btn_cancel),
							new CancelCleanNegativeListener(this))
					.setPositiveButton(getString(R.string.btn_ok),
							new CancelCleanPositiveListener(this))
					.show();
			result = true;
			return result;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While cleaning, back opens the cancel dialog instead of the default handling, which
		// would finish the screen; other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {// Key Back button
			if (!confirmCancelClean()) {
				return super.onKeyDown(keyCode, event);
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Example: category 12 gives the video icon, 3 the image icon, and any value not listed, such
	 * as 5, the other icon.
	 */
	int iconForType(AppJunkInfo info) {
		int iconId;
		switch (info.getCategory()) {
			case 1 :
				iconId = R.drawable.cm_trash_item_detail_ico_history;
				break;
			case 2 :
			case 3 :
			case 4 :
			case 9 :
			case 13 :
			case 15 :
				iconId = R.drawable.cm_trash_item_detail_ico_img;
				break;
			case 12 :
				iconId = R.drawable.cm_trash_item_detail_ico_video;
				break;
			default :
				iconId = R.drawable.cm_trash_item_detail_ico_other;
				break;
		}
		return iconId;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is the whole-group row and never opens the dialog; only JunkWrapLayout rows
		// carry a junk item.
		if (view == null || position == 0)
			return false;
		AppJunkInfo info = null;
		if (view instanceof JunkWrapLayout)
			info = ((JunkWrapLayout) view).getJunkInfo();

		boolean handled = false;
		if (info != null) {
			// && binds tighter than ||, so type 2 items always qualify and type 1 items only when
			// whiteListEnabled.
			if (2 == info.getType()
					|| (1 == info.getType())
					&& whiteListEnabled) {
				// Only items added on this screen are in whiteListItems, so only they get the
				// remove title; all others get the ignore title.
				boolean previouslyAdded = whiteListItems.contains(info);

				String title = previouslyAdded ? getString(R.string.junk_btn_remove_whitelist)
						: getString(R.string.pm_longclick_ignore);
				LongClickAction listener = new LongClickAction(this, info,
						previouslyAdded);

				EventDialogs.showLongClickDialog(this, info.getAppName(), info.getPackageName(), title, listener);
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		// Returning true consumes the tap, so group rows do not expand or collapse on click.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the list's default handling.
		return false;
	}

	final boolean isSlimMode() {
	    return cleanSource == 1 || cleanSource ==2 ;
	}
	
}
