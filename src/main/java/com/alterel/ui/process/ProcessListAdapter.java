package com.alterel.ui.process;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.alterel.dao.AppFlagDao;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ProcessModel;
import com.alterel.model.ProcessCallback;
import com.alterel.prefs.AppSettings;
import com.alterel.settings.WhiteListManager;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Backs the process list shown by ProcessManagerActivity. setProcesses copies the incoming
 * processes into its own list and rebuilds the memory-exception subset. It also drops the
 * activity's own target package and then refreshes. Checking a row goes through toggleItem, which
 * first records the change with WhiteListManager and then updates the model. filterChecked and
 * removeProcess shrink the list and store the remaining running-app count in AppSettings.
 */
public class ProcessListAdapter extends BaseAdapter {

	private Context context;
	private List<ProcessModel> processes = null;
	private List<ProcessModel> filteredList = null;
	/**
	 * Holds the processes flagged as memory exceptions. It is rebuilt on each setProcesses call
	 * and trimmed by removeFromExceptions.
	 */
	private ArrayList<ProcessModel> memoryExceptions;
	/**
	 * Set only when the context is a ProcessManagerActivity; otherwise it stays null and
	 * removeTargetProcess does nothing.
	 */
	ProcessManagerActivity activity = null;

	public ProcessListAdapter(Context context, List<ProcessModel> processes) {
		this.processes = processes;
		this.context = context;
		if (context != null && context instanceof ProcessManagerActivity) {
			activity = (ProcessManagerActivity) context;
		}
		memoryExceptions = new ArrayList<ProcessModel>();
	}

	public void setFilter(List<ProcessModel> filtered) {
		// The filter is copied into a list owned by this adapter; a null or empty argument clears
		// it to null.
		if (filtered != null && filtered.size() > 0) {
			if (filteredList == null)
				filteredList = new ArrayList<ProcessModel>();
			else
				filteredList.clear();
			filteredList.addAll(filtered);
		} else
			filteredList = null;
	}

	public void setProcesses(List<ProcessModel> processes) {
		if (this.processes == null) {
			this.processes = new ArrayList<ProcessModel>();
			this.processes.addAll(processes);
		} else if (processes != null && processes != this.processes) {
			this.processes.clear();
			this.processes.addAll(processes);
		}
		// Exceptions are collected before removeTargetProcess runs.
		if (memoryExceptions != null) {
			memoryExceptions.clear();
			for (ProcessModel p : this.processes) {
				if (p != null && p.isMemoryException())
					memoryExceptions.add(p);
			}
		}
		removeTargetProcess();
		notifyDataSetChanged();
	}

	/**
	 * Drops the first process whose package equals activity.pkgName. It reports that process
	 * to processListener first, when a listener is set.
	 */
	private void removeTargetProcess() {
		if (activity != null
				&& !TextUtils.isEmpty(activity.pkgName)) {
			ProcessModel target = null;
			for (ProcessModel p : processes) {
				if (activity.pkgName.equals(p.getPackageName())) {
					target = p;
					break;
				}
			}
			if (target != null) {
				if (activity.killer != null) {
					// The reason is set before the listener sees the process.
					target.setReason(6, 2);
					activity.killer.onProcess(target);;
				}
				processes.remove(target);
			}
		}		
	}

	public void clearProcesses() {
		if (processes != null) {
			processes.clear();
			notifyDataSetChanged();
		}
	}

	public void removeProcess(int position) {
		if (position < 0 || processes == null || processes.size() <= position)
			return;
		// The row is dropped from the exceptions while it can still be fetched by position.
		removeFromExceptions(processes.get(position));
		processes.remove(position);
		// With 4 rows and position 1 removed, 3 is stored as the running-app count.
		AppSettings.getInstance(MoSecurityApplication.getInstance())
				.setProcessRunningAppCount(
						processes != null ? processes.size() : 0);
		notifyDataSetChanged();
	}

	public void removeFromExceptions(ProcessModel pm) {
		// Removal relies on equals, so it drops the first exception equal to pm.
		if (pm != null && !TextUtils.isEmpty(pm.getPackageName())
				&& memoryExceptions != null && memoryExceptions.contains(pm))
			memoryExceptions.remove(pm);
	}

	public boolean hasExceptions() {
		return memoryExceptions != null && memoryExceptions.size() > 0;
	}

	public ProcessModel getFirstException() {
		return hasExceptions() ? memoryExceptions.get(0) : null;
	}

	/**
	 * Sorts the given list in place with ProcessComparator; this does not have to be the adapter's
	 * own list, and it does not refresh the view.
	 */
	public void sortProcesses(List<ProcessModel> pms) {
		if (pms == null || pms.isEmpty())
			return;
		Collections.sort(pms, new ProcessComparator());
	}

	/**
	 * Returns a new list of the checked processes. Each unchecked non-null process gets reason (1,
	 * 1) and is handed to the callback, when one is given.
	 */
	public List<ProcessModel> getCheckedProcesses(ProcessCallback pkvCallback) {
		List<ProcessModel> checkedProcesses = new ArrayList<ProcessModel>();
		for (ProcessModel p : processes) {
			if (p != null) {
				if (p.isChecked())
					checkedProcesses.add(p);
				else if (pkvCallback != null) {
					p.setReason(1, 1);
					pkvCallback.onProcess(p);
				}
			}
		}
		return checkedProcesses;
	}

	/**
	 * Keeps only the checked rows and stores how many were unchecked. For example, 5 rows with 3
	 * checked store 2 and leave 3 rows; with every row checked the list is left untouched.
	 */
	public void filterChecked() {
		ArrayList<ProcessModel> checkedProcesses = new ArrayList<ProcessModel>();
		int uncheck = 0;
		for (ProcessModel p : processes) {
			if (p.isChecked())
				checkedProcesses.add(p);
			else
				uncheck++;
		}
		AppSettings.getInstance(MoSecurityApplication.getInstance())
				.setProcessRunningAppCount(uncheck);
		if (processes.size() > checkedProcesses.size()) {
			processes.clear();
			processes.addAll(checkedProcesses);
			checkedProcesses.clear();
		}
		notifyDataSetChanged();
	}

	/** Checks or unchecks a row; a row already in that state stays as it is. */
	public void setChecked(int position, boolean checked) {
		ProcessModel pm = getProcess(position);
		if (pm != null && pm.isChecked() != checked) {
			toggleItem(position, true);
		}
	}

	/**
	 * Returns false for a bad position or a null model; otherwise it returns the new checked
	 * state. For a checked row, WhiteListManager.updateTaskProcess gets false, and the row becomes
	 * unchecked and not user-checked, keeping that call's result.
	 */
	public boolean toggleItem(int position, boolean updateUiNow) {
		if (null == processes || position < 0 || (position >= processes.size()))
			return false;
		ProcessModel pm = processes.get(position);
		if (pm == null)
			return false;
		boolean checked = pm.isChecked();
		// WhiteListManager is updated before the model, so the stored result matches the state
		// being set.
		int result = WhiteListManager.updateTaskProcess(pm, !checked, false);
		pm.setChecked(!checked);
		pm.setUserChecked(checked ? false : true);
		pm.setWhiteListResult(result);
		if (updateUiNow)
			notifyDataSetChanged();
		return pm.isChecked();
	}

	@Override
	public int getCount() {
		int count = 0;
		count = processes == null ? 0 : processes.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getProcess(position);
	}

	public ProcessModel getProcess(int position) {
		ProcessModel item = null;
		// Positions past the end give null.
		if (processes != null && position < processes.size())
			item = processes.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ProcessItemHolder itemHolder = null;
		// Rows cache their child views in a ProcessItemHolder kept as the view tag, so every
		// visible property must be reset on each bind.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_process_list_item, null);
			itemHolder = new ProcessItemHolder(this);
			itemHolder.icon = (ImageView) view
					.findViewById(R.id.list_item_appicon);
			itemHolder.name = (TextView) view
					.findViewById(R.id.list_item_appname);
			itemHolder.advice = (TextView) view
					.findViewById(R.id.list_item_advice);
			itemHolder.memSize = (TextView) view
					.findViewById(R.id.list_item_mem_size);
			itemHolder.checkBox = (CheckBox) view
					.findViewById(R.id.list_item_checkbox);
			itemHolder.bottomLine = view
					.findViewById(R.id.list_item_bottom_line);
			view.setTag(itemHolder);
		} else {
			view = convertView;
			itemHolder = (ProcessItemHolder) view.getTag();
		}
		// The advice line is hidden first and re-shown only by the branches below.
		itemHolder.advice.setVisibility(View.GONE);
		// The separator is hidden on the last row only.
		if (position == getCount() - 1) {
			itemHolder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			itemHolder.bottomLine.setVisibility(View.VISIBLE);
		}
		ProcessModel process = getProcess(position);
		if (process != null) {
			if (!TextUtils.isEmpty(process.getPackageName())) {
				BitmapLoader.getInstance().loadIcon(itemHolder.icon, process.getPackageName(),
						BitmapLoader.TaskType.INSTALLED_APK);
			}

			itemHolder.name.setText(process.getTitle());

			itemHolder.memSize.setText("" + SizeFormatter.formatSize(process.getMemorySize()));
			itemHolder.checkBox.setChecked(process.isChecked());
			// Exception rows route checkbox clicks to ExceptionClickListener with the position,
			// and always show the red exception advice.
			if (process.isMemoryException()) {
				itemHolder.advice.setTextColor(Color.RED);
				itemHolder.advice.setVisibility(View.VISIBLE);
				itemHolder.advice
						.setText(R.string.pm_mem_exception_app);
				itemHolder.checkBox
						.setOnClickListener(new ExceptionClickListener(this,
								position));
			} else {
				CheckBox cb = itemHolder.checkBox;
				itemHolder.checkBox
						.setOnClickListener(new ProcessClickListener(this,
								process, cb, position));
				// The keep advice is shown only when the user has not set this row and AppFlagDao
				// recommends keeping its process name.
				if (!process.isUserSet()
						&& AppFlagDao.isKeepRecommended(process.getProcessName()))
					itemHolder.advice.setVisibility(View.VISIBLE);
				else
					itemHolder.advice.setVisibility(View.GONE);
				// Later branches take precedence for the advice text. An mc item shows its tip,
				// and a non-zero social type shows the social tip, both whatever was decided
				// above. Otherwise the keep text is set, with the visibility chosen above.
				if (process.isMcItem()) {
					itemHolder.advice
							.setVisibility(View.VISIBLE);
					itemHolder.advice.setText(R.string.pm_item_mc);
				} else if (process.getSocialType() != 0) {
					itemHolder.advice.setVisibility(View.VISIBLE);
					itemHolder.advice.setText(R.string.kill_social_proc_tips);
				} else {
					itemHolder.advice
							.setText(R.string.cache_keep_advice);
				}
			}

			// Runs after the exception branch; exception rows keep the red advice color set
			// there.
			if (!process.isChecked()) {
				// Unchecked rows use the title color and checked rows the normal color for name,
				// size and advice.
				itemHolder.memSize.setTextColor(context.getResources().getColor(R.color.storage_size_info_title));
				itemHolder.name.setTextColor(context.getResources().getColor(R.color.storage_size_info_title));
				if (!process.isMemoryException())
					itemHolder.advice.setTextColor(context.getResources().getColor(R.color.storage_size_info_title));
			}else{
				itemHolder.memSize.setTextColor(context.getResources().getColor(R.color.storage_size_info_normal));
				itemHolder.name.setTextColor(context.getResources().getColor(R.color.storage_size_info_normal));
				if (!process.isMemoryException())
					itemHolder.advice.setTextColor(context.getResources().getColor(R.color.storage_size_info_normal));
			}
			

		}
		return view;
	}
}
