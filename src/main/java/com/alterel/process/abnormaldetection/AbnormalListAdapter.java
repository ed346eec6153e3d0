/*
 * Feeds an ExpandableListView with groups of abnormal apps: frequent auto-start apps
 * (FreqStartItem rows) and high-CPU processes (ProcessCandidate rows), each group shown under a
 * header that states its child count. Callers first pick a group with setCurrentType, which finds
 * or creates it, then add or remove items in that current group, and removing a group's last item
 * drops the group. Selection works in two steps: collectSelectedPackages caches one type's
 * selected items and returns their package names, and a later collectSelected reports those cached
 * items as fixed, removes them and returns their apps. How a row looks and what it responds to
 * depends on the multiSelect, checkMode and displayMode settings and on each item's ignored or
 * dismissed flag.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.config.NameSettings;
import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.base.UrlParams;
import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.ui.widget.ExpandableAdapterCallback;
import com.alterel.watcher.AbnormalCpuApp;
import com.ixvatra.security.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

final class AbnormalListAdapter extends BaseExpandableListAdapter implements ExpandableAdapterCallback {

    Context context;
    AbnormalItemClickCallback callback;
    private LayoutInflater inflater;

    /**
     * Groups in display order; group positions passed in by the list index straight into this
     * list.
     */
    private final List<AbnormalBaseGroup> groups;
    /**
     * Sum of all group counts as of the last recountChildren call.
     */
    private int totalChildCount;
    /**
     * Together with checkMode, turns rows into checkbox rows with the action button hidden
     * whenever either flag is set.
     */
    private boolean multiSelect;
    private boolean checkMode;
    /**
     * Only stored by setBusy and returned by isBusy.
     */
    private boolean busy;
    private boolean paused;
    /**
     * Passed to AbnormalUtils.bindProcessDesc when binding CPU rows.
     */
    private short displayMode;
    /**
     * Group that the add and remove methods act on. It is set by setCurrentType and becomes null
     * after clearGroups or once its last item is removed.
     */
    private AbnormalBaseGroup currentGroup;

    /**
     * Items picked by the last collectSelectedPackages call for each type; collectSelected
     * consumes and clears them.
     */
    private List<FreqStartItem> freqStartItems;
    private List<ProcessCandidate> cpuItems;

    /**
     * Sticky header view from setPendingView, plus the group position last given to
     * configureHeader (-1 until then). notifyDataSetChanged rebinds that header only when both are
     * set.
     */
    private View pendingView;
    private int pendingPosition = -1;

    /**
     * Help page address, picked by NameSettings.isCnVersion, with the query string from
     * UrlParams.build appended.
     */
    String faqUrl;

    @Override
    public Object getGroup(int groupPosition) {
        // Goes through getGroupAt, so an out-of-range position yields null rather than an
        // exception.
        return getGroupAt(groupPosition);
    }

    public AbnormalListAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
        groups = new ArrayList<AbnormalBaseGroup>(5);
        if (NameSettings.isCnVersion()) {
            faqUrl = "http://help.example/lite_cn/faq.php" + UrlParams.build("lagg", true);
        } else {
            faqUrl = "http://help.example/lite/faq.php" + UrlParams.build("lagg", true);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (pendingPosition != -1 && pendingView != null) {
            configureHeader(pendingView, pendingPosition);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An out-of-range group gives null; how a bad child index is handled is left to the
        // group's getItem.
        if (!isValidIndex(groups, groupPosition)) {
            return null;
        }

        AbnormalBaseGroup group = groups.get(groupPosition);

        return group == null ? null : group.getItem(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);
        // Only ProcessCandidate and FreqStartItem children get a row; any other item yields null.
        if (item != null
                && (item instanceof ProcessCandidate || item instanceof FreqStartItem)) {
            return createChildView(item, convertView, childPosition);
        }

        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions report 0 children instead of throwing.
        return !isValidIndex(groups, groupPosition) ? 0 : groups.get(groupPosition).count();
    }

    public AbnormalBaseGroup getGroupAt(int groupPosition) {
        return !isValidIndex(groups, groupPosition) ? null : groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        AbnormalBaseGroup group = getGroupAt(groupPosition);
        if (group == null) {
            return null;
        }

        // A fresh header is inflated and tagged with its holder only when there is no recycled
        // view; recycled headers reuse their tagged holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.abnormal_detection_list_group_layout, null);
            AbnormalGroupViewHolder holder = new AbnormalGroupViewHolder(this);
            holder.label = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        }

        AbnormalGroupViewHolder holder = (AbnormalGroupViewHolder) convertView.getTag();

        String groupDesc = null;
        // -1 means "no icon", so the compound drawable is only set for known group types.
        int groupIcon = -1;
        // The count is formatted into the header string, so a CPU group holding 3 items gets the
        // CPU description built with 3.
        int size = getChildrenCount(groupPosition);

        switch (group.type) {
        case FREQSTART: {
            groupDesc = context.getString(R.string.abnormal_detection_list_group_desc_freqstart, size);
            groupIcon = R.drawable.autostart_header_icon;
            break;
        }

        case CPU: {
            groupDesc = context.getString(R.string.abnormal_detection_list_group_desc_cpu, size);
            groupIcon = R.drawable.ico_title_cpu;
            break;
        }

        // Groups of any other type get no header view.
        default: {
            return null;
        }
        }

        if (!TextUtils.isEmpty(groupDesc)) {
            holder.label.setText(groupDesc);
        } else {
            holder.label.setText("");
        }

        if (groupIcon != -1) {
            Drawable d = context.getResources().getDrawable(groupIcon);
            holder.label.setCompoundDrawablesWithIntrinsicBounds(d, null,
                    null, null);
        }

        // Clears any click listener a recycled header view may still carry.
        convertView.setOnClickListener(null);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Maps a position to a header state: negative gives 0, the first group gives 1 and any later
     * group gives 2 (position 3, for example, gives 2).
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        if (groupPosition < 0) {
            return 0;
        } else if (groupPosition > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View v, int position) {
        // The position is stored before the group lookup, so a later notifyDataSetChanged retries
        // this header even if the group does not exist yet.
        pendingPosition = position;
        AbnormalBaseGroup group = getGroupAt(position);
        if (group == null) {
            return;
        }

        // The sticky header view may not have come from getGroupView, so it gets a holder here
        // when it has no tag.
        AbnormalGroupViewHolder holder = (AbnormalGroupViewHolder) v.getTag();
        if (holder == null) {
            holder = new AbnormalGroupViewHolder(this);
            holder.label = (TextView) v.findViewById(R.id.titleTv);
            v.setTag(holder);
        }

        // Same text and icon rules as getGroupView, applied to the caller's header view.
        String groupDesc = null;
        int groupIcon = -1;
        int size = getChildrenCount(position);

        switch (group.type) {
        case FREQSTART: {
            groupDesc = context.getString(R.string.abnormal_detection_list_group_desc_freqstart, size);
            groupIcon = R.drawable.autostart_header_icon;
            break;
        }

        case CPU: {
            groupDesc = context.getString(R.string.abnormal_detection_list_group_desc_cpu, size);
            groupIcon = R.drawable.ico_title_cpu;
            break;
        }

        default: {
            return;
        }
        }

        if (!TextUtils.isEmpty(groupDesc)) {
            holder.label.setText(groupDesc);
        } else {
            holder.label.setText("");
        }

        if (groupIcon != -1) {
            Drawable d = context.getResources().getDrawable(groupIcon);
            holder.label.setCompoundDrawablesWithIntrinsicBounds(d, null,
                    null, null);
        }
    }

    @Override
    public void onHeaderTouch(View v, float alphaProgress,
            float offsetProgress) {
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    public void setPendingView(View view) {
        pendingView = view;
    }

    /**
     * Drops the references to context, inflater and callback; view binding uses context and
     * inflater, so no rows should be built after this.
     */
    public void release() {
        context = null;
        inflater = null;
        callback = null;
    }

    /**
     * Removes every group and the current group, so setCurrentType must be called again before
     * items can be added; the cached selections are left as they are.
     */
    public void clearGroups() {
        groups.clear();
        currentGroup = null;
    }

    public void resetItemsFrom(int position) {
        int count = 0;

        // Reports the stats of every non-null item in each freq-start and CPU group.
        for (AbnormalBaseGroup group : groups) {
            if (group == null) {
                continue;
            }

            count += group.count();

            if (group instanceof FreqStartGroup) {
                List<FreqStartItem> items = ((FreqStartGroup) group).items;

                for (FreqStartItem item : items) {
                    if (item != null) {
                        item.stats.report();
                    }
                }
            } else if (group instanceof CpuGroup) {
                List<ProcessCandidate> items = ((CpuGroup) group).items;

                for (ProcessCandidate item : items) {
                    if (item != null) {
                        item.stats.report();
                    }
                }
            }
        }
    }

    /**
     * Applies the selection cached by collectSelectedPackages. Each cached item is reported as
     * fixed, its app is added to the result and the item leaves its group. Each cache is then
     * cleared, and a group left empty is removed. For example, with 3 freq-start items of which 2
     * were cached, 2 FreqStartApp objects are returned and the group keeps 1 item.
     */
    public List<Object> collectSelected() {
        List<Object> list = new ArrayList<Object>();

        // Walking backwards keeps indexes of unvisited groups valid when a null or emptied group
        // is removed at the current index.
        for (int i = groups.size() - 1; i >= 0; i--) {
            AbnormalBaseGroup group = groups.get(i);
            if (group == null) {
                groups.remove(i);
                continue;
            }

            switch (group.type) {
            case FREQSTART: {
                // A type with no cached selection leaves its group untouched.
                if (freqStartItems == null || freqStartItems.isEmpty()) {
                    continue;
                }

                FreqStartGroup fsGroup = (FreqStartGroup) group;
                for (FreqStartItem item : freqStartItems) {
                    // The stats are marked as fixed and reported before the item leaves the group.
                    item.stats.setOp(1);
                    item.stats.setIsFix(true);
                    item.stats.report();
                    list.add(item.app);
                    fsGroup.items.remove(item);
                }

                // reset
                freqStartItems.clear();

                if (fsGroup.items.isEmpty()) {
                    groups.remove(fsGroup);
                }
                break;
            }

            case CPU: {
                if (cpuItems == null || cpuItems.isEmpty()) {
                    continue;
                }

                CpuGroup cpuGroup = (CpuGroup) group;
                for (ProcessCandidate candidate : cpuItems) {
                    candidate.stats.setOp(1);
                    candidate.stats.setIsFix(true);
                    candidate.stats.report();
                    // For CPU items the result holds the AbnormalCpuApp rather than the candidate.
                    list.add(candidate.process.getApp());
                    cpuGroup.items.remove(candidate);
                }

                // reset
                cpuItems.clear();

                if (cpuGroup.items.isEmpty()) {
                    groups.remove(cpuGroup);
                }
                break;
            }

            default: {
                break;
            }
            }
        }

        return list;
    }

    public void setCallback(AbnormalItemClickCallback callback) {
        this.callback = callback;
    }

    /** multi select mode. */
    public void setMultiSelect(boolean enable) {
        multiSelect = enable;
    }

    /**
     * With multiSelect, decides whether rows show a checkbox (either flag set) or the menu icon
     * and action button (both clear).
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    /**
     * Only stored, and read back through isBusy.
     */
    public void setBusy(boolean flag) {
        busy = flag;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setPaused(boolean flag) {
        paused = flag;
    }

    public void setDisplayMode(short mode) {
        displayMode = mode;
    }

    /**
     * Sets ignored on every freq-start item and dismissed on every CPU item to flag. Rows with
     * that flag show the header view instead of their controls and get no click listener. Does
     * nothing when there are no groups.
     */
    public void setAllLoading(boolean flag) {
        if (groups.isEmpty()) {
            return;
        }

        for (AbnormalBaseGroup group : groups) {
            switch (group.type) {
            case FREQSTART: {
                List<FreqStartItem> items = ((FreqStartGroup) group).items;
                for (FreqStartItem item : items) {
                    item.ignored = flag;
                }

                break;
            }

            case CPU: {
                List<ProcessCandidate> items = ((CpuGroup) group).items;
                for (ProcessCandidate item : items) {
                    item.dismissed = flag;
                }

                break;
            }

            default: {
                break;
            }
            }

        }
    }

    public void setCurrentType(AbnormalBaseGroup$Type type) {
        // The current group is cleared first, so a null type leaves no current group.
        currentGroup = null;
        if (type == null) {
            return;
        }

        // Reuses the first existing group of this type, so each type has at most one group created
        // here.
        for (AbnormalBaseGroup group : groups) {
            if (type == group.type) {
                currentGroup = group;
                break;
            }
        }

        // A missing FREQSTART or CPU group is created empty and appended to the end of the list.
        if (currentGroup == null) {
            switch (type) {
            case FREQSTART: {
                currentGroup = new FreqStartGroup();
                break;
            }

            case CPU: {
                currentGroup = new CpuGroup();
                break;
            }

            default:
                break;
            }

            groups.add(currentGroup);
        }
    }

    public void addFreqStartItems(List<FreqStartItem> items) {
        // Items are added only when the current group is a freq-start group and the list is
        // non-empty; otherwise the call is silently ignored. Duplicates are not filtered.
        if (currentGroup == null
                || !(currentGroup instanceof FreqStartGroup)
                || items == null || items.isEmpty()) {
            return;
        }

        FreqStartGroup group = (FreqStartGroup) currentGroup;

        for (FreqStartItem item : items) {
            group.items.add(item);
        }
    }

    /**
     * Same rules as addFreqStartItems, for the CPU group.
     */
    public void addCpuItems(List<ProcessCandidate> items) {
        if (currentGroup == null
                || !(currentGroup instanceof CpuGroup)
                || items == null || items.isEmpty()) {
            return;
        }

        CpuGroup group = (CpuGroup) currentGroup;
        for (ProcessCandidate item : items) {
            group.items.add(item);
        }
    }

    /**
     * Removes the item from the current freq-start group and returns the group's remove result, or
     * false when there is no such group or the item is null. Once the group's count drops to 0 or
     * below, it is removed and currentGroup becomes null, so further adds need setCurrentType.
     */
    public boolean removeFreqStartItem(FreqStartItem item) {
        boolean ret = false;

        if (currentGroup != null
                && currentGroup instanceof FreqStartGroup
                && item != null) {
            ret = currentGroup.remove(item);
            if (currentGroup.count() <= 0) {
                groups.remove(currentGroup);
                currentGroup = null;
            }
        }

        return ret;
    }

    /**
     * CPU counterpart of removeFreqStartItem, with the same rule for dropping an emptied current
     * group.
     */
    public boolean removeCpuItem(ProcessCandidate item) {
        boolean ret = false;

        if (currentGroup != null
                && currentGroup instanceof CpuGroup
                && item != null) {
            ret = currentGroup.remove(item);
            if (currentGroup.count() <= 0) {
                groups.remove(currentGroup);
                currentGroup = null;
            }
        }

        return ret;
    }

    /**
     * Returns the package names of one type's selected items and rebuilds that type's cache for
     * collectSelected. A freq-start item counts when it is enabled and has an app; a CPU item
     * counts when it is notified and has a process and an app. The result is null for a null type,
     * for no groups, or when no group of the type exists, and an empty list when the group exists
     * but nothing is selected. For example, a freq-start group with 3 items, 2 of them enabled,
     * yields 2 names and caches those 2 items.
     */
    public List<String> collectSelectedPackages(AbnormalBaseGroup$Type type) {
        if (type == null) {
            return null;
        }

        if (groups.isEmpty()) {
            return null;
        }

        List<String> list = null;

        for (AbnormalBaseGroup group : groups) {
            if (group == null || type != group.type) {
                continue;
            }

            list = new ArrayList<String>();

            switch (type) {
            case FREQSTART: {
                FreqStartGroup fsGroup = (FreqStartGroup) group;

                // The cache is created on first use, sized to the group, and cleared on later
                // calls, so it only ever holds the latest selection.
                if (freqStartItems == null) {
                    freqStartItems = new ArrayList<FreqStartItem>(
                            fsGroup.items.size());
                } else {
                    freqStartItems.clear();
                }

                for (FreqStartItem item : fsGroup.items) {
                    if (item == null || !item.enabled) {
                        continue;
                    }

                    FreqStartApp app = item.app;
                    if (app == null) {
                        continue;
                    }

                    list.add(app.pkgName);
                    freqStartItems.add(item);
                }

                break;
            }

            case CPU: {
                CpuGroup cpuGroup = (CpuGroup) group;

                if (cpuItems == null) {
                    cpuItems = new ArrayList<ProcessCandidate>(
                            cpuGroup.items.size());
                } else {
                    cpuItems.clear();
                }

                for (ProcessCandidate item : cpuGroup.items) {
                    if (item == null || !item.notified) {
                        continue;
                    }

                    ExpensiveApp process = item.process;
                    if (process == null) {
                        continue;
                    }

                    AbnormalCpuApp cpuApp = process.getApp();
                    if (cpuApp == null) {
                        continue;
                    }

                    list.add(cpuApp.pkgName);
                    cpuItems.add(item);
                }

                break;
            }

            default:
                return null;
            }

            // Only the first group of the requested type is used.
            break;
        }

        return list;
    }

    /**
     * Sums the counts of all non-null groups into totalChildCount.
     */
    public void recountChildren() {
        totalChildCount = 0;

        for (AbnormalBaseGroup group : groups) {
            if (group == null) {
                continue;
            }

            totalChildCount += group.count();

            if (!(group instanceof FreqStartGroup) && group instanceof CpuGroup) {
            }
        }
    }

    /**
     * Expands every group index currently in the adapter; a null list view is ignored.
     */
    public void expandAll(ExpandableListView lv) {
        if (lv == null) {
            return;
        }

        int num = getGroupCount();
        for (int i = 0; i < num; i++) {
            lv.expandGroup(i);
        }
    }

    @Override
    public boolean isEmpty() {
        // Reflects groups, not children, so an empty group created by setCurrentType still makes
        // the adapter non-empty.
        return groups.isEmpty();
    }

    private View createChildView(Object object, View convertView, int position) {
        if (!(object instanceof ProcessCandidate) && !(object instanceof FreqStartItem)) {
            return null;
        }

        // A recycled view is reused only when it carries an item holder; any other view is
        // replaced by a newly inflated row.
        convertView = isValidItem(convertView) ? convertView : null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.abnormal_detection_list_child_ex_layout, null);

            AbnormalItemViewHolder holder = new AbnormalItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iconIv);
            holder.title = (TextView) convertView.findViewById(R.id.titleTv);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitleTv);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.menuIv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.rightCb);
            holder.headerView = convertView.findViewById(R.id.progressIv);
            holder.countText = (TextView) convertView.findViewById(R.id.line1Tv);
            holder.statusText = (TextView) convertView.findViewById(R.id.line2Tv);
            holder.footerView = convertView.findViewById(R.id.descLayout);
            holder.actionButton = (Button) convertView.findViewById(R.id.btmBtn);
            // The button label is set once per inflated row, passing the string through HtmlUtil
            // so its markup is rendered.
            String speed = HtmlUtil.toHtmlString((CharSequence) context.getString(R.string.abnormal_detection_button_speed));
            holder.actionButton.setText(HtmlUtil.fromHtml(speed));

            convertView.setTag(holder);
        }

        AbnormalItemViewHolder holder = (AbnormalItemViewHolder) convertView.getTag();

        boolean ignored = false;
        if (object instanceof ProcessCandidate) {
            ProcessCandidate item = (ProcessCandidate) object;
            bindCpuChild(item, holder);
            ignored = item.dismissed;
        } else if (object instanceof FreqStartItem) {
            FreqStartItem item = (FreqStartItem) object;
            bindFreqStartChild(item, holder, position);
            ignored = item.ignored;
        } else {
            return null;
        }

        // Ignored or dismissed rows lose their click listener; every other row reports clicks for
        // its item.
        if (ignored) {
            convertView.setOnClickListener(null);
        } else {
            convertView.setOnClickListener(new ObjectClickListener(this, object));
        }

        return convertView;
    }

    /**
     * Binds a freq-start row: the icon is loaded by package name and the subtitle is built from
     * the launch count and the gap between the first and last recorded start. The controls shown
     * depend on the ignored flag and the selection mode.
     */
    private void bindFreqStartChild(FreqStartItem object, AbnormalItemViewHolder holder, int position) {
        if (object == null || holder == null) {
            return;
        }

        FreqStartApp app = object.app;
        if (app == null) {
            return;
        }

        String icon = app.pkgName;
        BitmapLoader.getInstance().loadIcon(holder.icon, icon, BitmapLoader.TaskType.INSTALLED_APK);
        holder.title.setText(object.label);

        CharSequence subtitle = AbnormalUtils.formatStartFrequency(context, app.totalCount, app.lastTime - app.firstTime);
        holder.subtitle.setText(subtitle);

        String reason = AbnormalUtils.getEnvDesc(context, app.envId);

        CharSequence countMsg = null;
        // The detail text comes from the stubborn strings when the item is checked and from the
        // normal strings otherwise, using the default variant when there is no environment reason.
        // For example, a checked item with an empty reason gets the stubborn default text.
        if (object.checked) {
            if (TextUtils.isEmpty(reason)) {
                countMsg = Html.fromHtml(context.getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc_default));
            } else {
                countMsg = Html.fromHtml(context.getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_stubborn_desc, reason));
            }
        } else {
            if (TextUtils.isEmpty(reason)) {
                countMsg = context.getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_desc_default);
            } else {
                countMsg = Html.fromHtml(context.getString(R.string.abnormal_detection_list_child_freqstart_ex_detail_desc_r1, AbnormalUtils.formatHtml(reason), object.label));
            }
        }

        if (TextUtils.isEmpty(countMsg)) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(countMsg);
        }

        // The help link line is shown only on the first child of the group; every other row hides
        // it.
        if (position != 0) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            String descResId = context.getString(R.string.abnormal_detection_list_child_freqstart_ex_link_desc);
            Spanned temp = Html.fromHtml(AbnormalUtils.formatHtml(descResId));

            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(temp);
            holder.statusText.setOnClickListener(new HelpClickListener(this));
        }

        // Ignored rows show the header view and hide both the menu icon and the checkbox.
        if (object.ignored) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.GONE);

            if (multiSelect || checkMode) {
                holder.expandIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked so that binding a recycled row
                // does not fire the previous item's listener.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(object.enabled);
                holder.checkBox.setOnCheckedChangeListener(new CheckedItemListener(this, object));
            } else {
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                ImageView iconView = holder.expandIcon;
                holder.expandIcon.setOnClickListener(new IconClickListener(this, iconView, object));
            }

            if (multiSelect || checkMode) {
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setOnClickListener(new ItemActionListener(this, object));
            }
        }
    }

    /**
     * Binds a CPU row the same way as a freq-start row, using notified as the checkbox state and
     * dismissed as the ignored state. The subtitle shows the colourized CPU usage, and the status
     * line is filled by bindProcessDesc using displayMode.
     */
    private void bindCpuChild(ProcessCandidate object, AbnormalItemViewHolder holder) {
        if (object == null || holder == null) {
            return;
        }

        ExpensiveApp wrapped = object.process;
        if (wrapped == null) {
            return;
        }

        AbnormalCpuApp app = wrapped.getApp();
        if (app == null) {
            return;
        }
        String icon = app.pkgName;
        BitmapLoader.getInstance().loadIcon(holder.icon, icon, BitmapLoader.TaskType.INSTALLED_APK);
        holder.title.setText(object.label);

        // The usage number is coloured on its own, and then the whole sentence containing it is
        // wrapped in the same colour.
        String cpu = TextHighlighter.colorize("#ff7c7c", String.valueOf(app.cpuUsage));
        String temp = TextHighlighter.colorize("#ff7c7c",
                context.getString(R.string.abnormal_detection_list_child_cpu_desc, cpu));

        holder.subtitle.setText(Html.fromHtml(temp));
        holder.countText.setVisibility(View.VISIBLE);
        // The count line stays visible only when showCpuDesc reports that it showed a description.
        boolean rc = AbnormalUtils.showCpuDesc(context, holder.countText, app);
        if (!rc) {
            holder.countText.setVisibility(View.GONE);
        }

        AbnormalUtils.bindProcessDesc(context, null, holder.statusText, wrapped, displayMode);

        if (object.dismissed) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.headerView.setVisibility(View.GONE);

            if (multiSelect || checkMode) {
                holder.expandIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(object.notified);
                holder.checkBox.setOnCheckedChangeListener(new CheckedProcessListener(this, object));
            } else {
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                ImageView iconView = holder.expandIcon;
                holder.expandIcon.setOnClickListener(new IconProcessClickListener(this, iconView, object));
            }

            if (multiSelect || checkMode) {
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setOnClickListener(new ProcessActionListener(this, object));
            }
        }
    }

    /**
     * True only for a non-null view whose tag is an item holder, which marks it as a reusable
     * child row.
     */
    private boolean isValidItem(View v) {
        if (v == null) {
            return false;
        }

        Object tag = v.getTag();
        if (tag == null || !(tag instanceof AbnormalItemViewHolder)) {
            return false;
        }

        return true;
    }

    /**
     * Guards every position lookup; for example, with 2 groups, index 0 and 1 pass while -1 and 2
     * fail.
     */
    private boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

}
