/*
 * Splits the white-listed processes into a flagged group and an unflagged group and presents each
 * as a section with a header row. updateSections rebuilds sections and sectionTitles together.
 * removeChild keeps the two lists aligned by dropping both entries when a section empties, because
 * getHeaderView reads the title at the same index. Child rows show the name, icon and a system or
 * user label, with separators chosen by position. Each bound row gets a new RemoveClickListener
 * carrying its section and child.
 */
package com.alterel.ui.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.dao.AppFlagDao;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.cache.BitmapLoader.TaskType;
import com.alterel.func.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

public class ProcessWhiteListAdapter extends ProcessSectionAdapter {
	private Context context;
	private ArrayList<List<ProcessModel>> sections;
	private ArrayList<Integer> sectionTitles;
	private PackageManager packageManager;
	private ProcessWhiteListActivity activity;
	Handler handler;

	public ProcessWhiteListAdapter(Context context, List<ProcessModel> targets,
			Handler handler) {
		this.context = context;

		sections = new ArrayList<List<ProcessModel>>();
		sectionTitles = new ArrayList<Integer>();

		// Runs before activity is assigned below, so header counts from this first build are not
		// pushed to the activity.
		updateSections(targets);

		packageManager = context.getPackageManager();
		if (null != context && context instanceof ProcessWhiteListActivity) {
			activity = (ProcessWhiteListActivity) context;
		}

		this.handler = handler;
	}

	/**
	 * A null or empty list returns early, leaving the existing sections in place and the list
	 * un-notified.
	 */
	public void updateSections(List<ProcessModel> processes) {
		if (null != processes && processes.size() > 0) {
			List<ProcessModel> manualAdded = new ArrayList<ProcessModel>();
			List<ProcessModel> suggested = new ArrayList<ProcessModel>();

			for (ProcessModel ps : processes) {
				// Processes flagged by process name go to the first group and the rest to the
				// second. A group that ends up empty is not added, so the unflagged group becomes
				// section 0 when nothing is flagged.
				if (AppFlagDao.isAppFlagged(ps.getProcessName())) {
					manualAdded.add(ps);
				} else {
					suggested.add(ps);
				}
			}
			
			sections.clear();
			sectionTitles.clear();
			
			if(null != manualAdded && manualAdded.size() > 0){
				sections.add(manualAdded);
				sectionTitles.add(R.string.manually_add_list);
				if(null != activity){
					// Header counts go to the fixed indices 0 and 1, whichever groups were
					// actually added.
					activity.updateHeaderCount(0, manualAdded.size());
				}
			}
			if(null != suggested && suggested.size() > 0){
				sections.add(suggested);
				sectionTitles.add(R.string.advice_not_clean);
				if(null != activity){
					activity.updateHeaderCount(1, suggested.size());
				}
			}
			sections.trimToSize();
			sectionTitles.trimToSize();
			
			notifyDataSetChanged();

		}

	}

	public void clear() {
		sections.clear();
		sectionTitles.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getSectionCount() {
		return sections != null ? sections.size() : 0;
	}

	@Override
	public int getSectionChildCount(int section) {
		int count = 0;
		if (null != sections && sections.size() > section) {
			List<ProcessModel> child = sections.get(section);
			if (null != child) {
				count = child.size();
			}
		}
		return count;
	}

	@Override
	public Object getChild(int section, int child) {
		if (null != sections && sections.size() > section) {
			List<ProcessModel> list = sections.get(section);
			if (null != list && list.size() > child) {
				return list.get(child);
			}
		}
		return null;
	}

	public void removeChild(int section, int child) {
		if (null != sections && sections.size() > section) {
			List<ProcessModel> list = sections.get(section);

			if (null != list && list.size() > child) {
				list.remove(child);

				// An emptied section is dropped together with its title so the two lists stay
				// index-matched; the following sections shift down by one.
				if (list.size() <= 0) {
					if (sections.size() > section) {
						sections.remove(section);
					}
					if (sectionTitles.size() > section) {
						sectionTitles.remove(section);
					}

				}
				notifyDataSetChanged();
			}

		}
	}

	@Override
	public boolean hasHeader(int section) {
		// Every section gets a header row, which is why getChildIndex subtracts one for every
		// section.
		return true;
	}

	@Override
	public View getChildView(int section, int child, View convertView,
			ViewGroup parent) {
		View view = convertView;
		WhiteListItemHolder holder = null;
		// Inflates the row and caches its views once; later binds of a recycled row reuse the
		// holder stored in the tag.
		if (null == view) {
			view = LayoutInflater.from(context).inflate(
					R.layout.kn_process_white_list_item, null);
			holder = new WhiteListItemHolder();

			holder.iconView = (ImageView) view.findViewById(R.id.imageview_icon);
			holder.titleView = (TextView) view
					.findViewById(R.id.textview_title);
			holder.removeButton = (Button) view.findViewById(R.id.removeBtn);

			holder.adviceView = (TextView) view
					.findViewById(R.id.tv_advice_ignore);
			holder.ramView = (TextView) view.findViewById(R.id.tv_task_ram);

			holder.itemSplit = (TextView) view.findViewById(R.id.item_split);
			holder.groupSplit = view.findViewById(R.id.group_split);

			view.setTag(holder);
		} else {
			holder = (WhiteListItemHolder) view.getTag();
		}

		final ProcessModel model = (ProcessModel) getChild(section, child);
		if (null != model) {
			// itemSplit is hidden on a section's last row, and groupSplit is shown only on the
			// last row of a section that is not the last section.
			if (isLastInSection(section, child)) {
				holder.itemSplit.setVisibility(View.GONE);
			} else {
				holder.itemSplit.setVisibility(View.VISIBLE);
			}
			if (needsSectionDivider(section, child)) {
				holder.groupSplit.setVisibility(View.VISIBLE);
			} else {
				holder.groupSplit.setVisibility(View.GONE);
			}

			holder.titleView.setText(model.getAppName());

			try {
				BitmapLoader.getInstance().load(holder.iconView,
						model.getPackageName(), TaskType.INSTALLED_APK);
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(model.getPackageName(), 0);
				// FLAG_SYSTEM has bit value 1, so the masked result can be compared with 1
				// directly.
				if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
					holder.ramView.setText(R.string.pm_task_system);
				} else {
					holder.ramView.setText(R.string.pm_task_user);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// When the package manager cannot find the package, the label is left blank; the
				// icon load has already been requested.
				holder.ramView.setText("");
				e.printStackTrace();
			}

			// A new listener is created on each bind, so a recycled row carries its current
			// section and child.
			holder.removeButton
					.setOnClickListener(new RemoveClickListener(this, section, child));
		}
		return view;
	}

	/**
	 * One header type base plus headers typed by section parity gives type 0 for children and 1 or
	 * 2 for headers, all within the 3 types reported.
	 */
	@Override
	public int getChildViewTypeCount() {
		return 2;
	}

	@Override
	public int getHeaderViewType(int section) {
		return (section % 2);
	}

	private boolean isLastInSection(int section, int child) {
		return (null != sections
				&& sections.size() > 0 && (child == sections.get(section).size() - 1));
	}

	private boolean needsSectionDivider(int section, int child) {
		return (
				null != sections
				&& sections.size() > 0 && section != (sections.size() - 1) && (child == (sections
				.get(section)).size() - 1));
	}

	@Override
	public View getHeaderView(int section, View convertView, ViewGroup parent) {
		View view = convertView;
		WhiteListHeaderHolder holder = null;
		if (null == view) {
			view = LayoutInflater.from(context).inflate(
					R.layout.kn_process_white_list_header_item, null);
			holder = new WhiteListHeaderHolder();

			holder.titleView = (TextView) view
					.findViewById(R.id.headerTitleTv);
			holder.countView = (TextView) view
					.findViewById(R.id.headerTitleCountTv);
			view.setTag(holder);
		} else {
			holder = (WhiteListHeaderHolder) view.getTag();
		}
		if(sectionTitles.size() > section){
			// The manual group is always section 0 and the suggested group always the last
			// section, so their counts are read from those ends rather than from section.
			if (R.string.manually_add_list == sectionTitles.get(section)) {
				holder.titleView.setText(R.string.manually_add_list);
				if (null != sections && sections.size() > 0
						&& null != sections.get(0)) {
					holder.countView.setText("" + sections.get(0).size());
				}
			} else if (R.string.advice_not_clean == sectionTitles.get(section)) {
				holder.titleView.setText(R.string.advice_not_clean);
				if (null != sections && sections.size() > 0
						&& null != sections.get(sections.size() - 1)) {
					holder.countView.setText(""
							+ sections.get(sections.size() - 1).size());
				}
			}
		}
		return view;
	}

}
