/*
 * Adapts a list of ResultList groups to an expandable list: each group becomes a header row styled
 * by its numeric type, and each child row is built by its own ResultItemBase through createView.
 * Binding a child row writes layout values onto the item (last-child flag, flat index, page id,
 * refresh flag), caches the item by posId and sets its click listener. The change methods edit the
 * shared groups list or its items and then ask the AdapterRefreshTask to schedule a refresh. Items
 * cached while being drawn are held until releaseCachedItems calls reportShow on each of them.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import client.core.model.ClientScanItem;
import client.core.model.TimeStamp;

import com.alterel.boost.R;
import com.alterel.ui.app.ContextCallbackTask;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.widget.ExpandableAdapterCallback;
import com.alterel.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultExpandableListAdapter extends BaseExpandableListAdapter
        implements ExpandableAdapterCallback {

    private LayoutInflater inflater;
    private Context context;
    private List<ResultList> groups;
    /**
     * Reassigned on every getGroupView call, so it only ever holds the holder of the most recently
     * bound group row.
     */
    private ResultViewHolder viewHolder;
    private int listMode;
    private boolean checkable;
    private ContextCallbackTask refresher;
    ItemSelectListener callback;
    /**
     * Keyed by item posId, and the first item stored for a posId is the one kept.
     */
    private Map<Integer, ResultItemBase> cachedItems = new HashMap();

    /**
     * The list reference is kept as passed, so setGroups later clears and refills the caller's own
     * list object; pageId and needsRefresh are copied onto every child item in getChildView.
     */
    public ResultExpandableListAdapter(Context context, List<ResultList> groups, int pageId, boolean needsRefresh) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        listMode = pageId;
        checkable = needsRefresh;
        this.groups = groups;
        refresher = new AdapterRefreshTask(this, this.context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A negative position reports zero children instead of indexing the groups list.
        return groupPosition < 0 ? 0 : getGroupItem(groupPosition).size();
    }

    /**
     * The last child of the last group, or null when that group is empty or there are no groups.
     */
    public ResultItemBase getLastItem() {
        if (groups == null || groups.isEmpty()) return null;
        ResultList last = groups.get(groups.size() - 1);
        return last == null || last.size() == 0 ? null : last.getItem(last.size() - 1);
    }

    public ResultList getGroupItem(int groupPosition) {
        return groupPosition < 0 ? null : groups.get(groupPosition);
    }

    public ResultItemBase getChildItem(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child shares id 0; with hasStableIds returning false, the list does not depend on
        // these ids.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so the holder found through the view tag avoids repeated findViewById
        // calls; the layout is inflated with no parent.
        if (convertView == null) {
            viewHolder = new ResultViewHolder();
            convertView = inflater.inflate(R.layout.result_view_group, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.result_group_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.result_group_des);
            viewHolder.lineView = convertView.findViewById(R.id.result_group_line);
            viewHolder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.group);
            viewHolder.splitView = (View) convertView.findViewById(R.id.group_split);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }

        ResultList rs = groups.get(groupPosition);
        if (rs != null) {
            // The split divider is hidden above the first group and above any type 6 group; it is
            // set in both branches because a recycled row may carry the other state.
            if (groupPosition == 0 || rs.getType() == 6) {
                viewHolder.splitView.setVisibility(View.GONE);
            } else {
                viewHolder.splitView.setVisibility(View.VISIBLE);
            }

            // Types 0 and 7 hide the header; types 5, 6 and 9 show a white title on the title
            // background with 4dp/8dp margins; every other type, e.g. 2, shows a dark title on a
            // transparent background.
            if (rs.getType() == 0 || rs.getType() == 7) {
                viewHolder.groupLayout.setVisibility(View.GONE);
            } else if (rs.getType() == 5 || rs.getType() == 6 || rs.getType() == 9) {
                viewHolder.groupLayout.setVisibility(View.VISIBLE);
                ViewUtils.setMargins(viewHolder.titleView, ViewUtils.dp2px(4), 0, ViewUtils.dp2px(16), 0);
                ViewUtils.setMargins(viewHolder.iconView, ViewUtils.dp2px(8), 0, 0, 0);
                viewHolder.contentLayout.setBackgroundResource(R.drawable.cm_result_title_bg);
                viewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.titleView.setTextColor(Color.parseColor("#273238"));
                viewHolder.groupLayout.setVisibility(View.VISIBLE);
                viewHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                // The iconless case sets its own title margin further down.
                if (rs.getIcon() != null) {
                    ViewUtils.setMargins(viewHolder.titleView, ViewUtils.dp2px(10), 0, 0, 0);
                    ViewUtils.setMargins(viewHolder.iconView, ViewUtils.dp2px(16), 0, 0, 0);
                }
            }

            viewHolder.titleView.setText(rs.getTitle());

            // Header height: icon with type 5 or 6 gives 52dp, icon with any other type gives
            // 60dp, and no icon gives 40dp.
            if (rs.getIcon() != null) {
                if (rs.getType() == 5 || rs.getType() == 6) {
                    ViewUtils.setSize(viewHolder.groupLayout, -3, ViewUtils.dp2px(52));
                } else {
                    ViewUtils.setSize(viewHolder.groupLayout, -3, ViewUtils.dp2px(60));
                }

                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setBackgroundDrawable(rs.getIcon());
            } else {
                viewHolder.iconView.setVisibility(View.GONE);

                // Type 9 keeps the 4dp title margin set above; other iconless types get 16dp.
                if (rs.getType() != 9) {
                    ViewUtils.setMargins(viewHolder.titleView, ViewUtils.dp2px(16), 0, 0, 0);
                }

                ViewUtils.setSize(viewHolder.groupLayout, -3, ViewUtils.dp2px(40));
            }

            // The bottom line is hidden for types 1, 5, 6, 7 and 9 and shown for the rest, e.g.
            // types 0, 2 or 3.
            if (rs.getType() == 1 || rs.getType() == 5 || rs.getType() == 7 || rs.getType() == 6 || rs.getType() == 9) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Start and end marks are dumped through ResultHelper.logPackageName only when the item
        // exists.
        TimeStamp stamp = new TimeStamp();
        stamp.mark("getChildView + " + groupPosition + "  " + childPosition);
        final ResultItemBase resultItem = getChildItem(groupPosition, childPosition);
        if (resultItem != null) {
            // The item builds its own row, reusing convertView where it can.
            convertView = resultItem.createView(this.inflater, convertView);
            // visible gets whether this is the last child of a group that is not type 5, and
            // showLine gets the row's index counted across all groups.
            resultItem.visible = isLastChild(groupPosition, childPosition);
            resultItem.showLine = getFlatChildIndex(groupPosition, childPosition);
            resultItem.pageId = this.listMode;
            resultItem.needsRefresh = this.checkable;

            this.cacheItem(resultItem);
            // A fresh listener is set on every bind, replacing the one left on a recycled view.
            convertView.setOnClickListener(new ItemClickListener(this, resultItem));

            stamp.mark("end");
            ResultHelper.logPackageName(stamp.dump());
        }
        return convertView;
    }

    /**
     * Adds the sizes of all earlier groups to childPosition. Example: sizes 3 and 2, group 1,
     * child 1 gives 3 + 1 = 4.
     */
    private int getFlatChildIndex(int groupPosition, int childPosition) {
        int headerIndex = 0;

        for (int i = 0; i < groupPosition; i++) {
            // Groups past the end of the list add nothing.
            if (this.groups.size() > i) {
                headerIndex += this.groups.get(i).size();
            }
        }

        return headerIndex + childPosition;
    }

    // 判断是否是展开列表的最后一个item
    private boolean isLastChild(int groupPosition, int childPosition) {
        // A null list or an out-of-range group gives false. Example: a type 2 group of size 4
        // gives true only for child 3.
        if (groups == null || groups.size() <= groupPosition) {
            return false;
        }

        return 5 != groups.get(groupPosition).getType()
                && groups.get(groupPosition).size() - 1 == childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setCallback(ItemSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onHeaderTouch(View view, float x, float y) {
    }

    @Override
    public void configureHeader(View view, int clickPos) {
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Items with a posId already present are ignored, even after release, because releasing keeps
     * the keys.
     */
    protected void cacheItem(ResultItemBase item) {
        if ((item != null) && !this.cachedItems.containsKey(Integer.valueOf(item.posId))) {
            this.cachedItems.put(Integer.valueOf(item.posId), item);
        }
    }

    /**
     * Each value is set to null but its key stays, so getCachedCount still counts released entries
     * and cacheItem will not store that posId again.
     */
    public void releaseCachedItems() {
        List<ResultItemBase> releasedItems = new ArrayList<ResultItemBase>();

        for (Map.Entry<Integer, ResultItemBase> pair : this.cachedItems.entrySet()) {
            // Null values fail instanceof, so entries released earlier are skipped and reportShow
            // runs once per cached item.
            if (!(pair.getValue() instanceof ResultItemBase)) {
                continue;
            }

            releasedItems.add(pair.getValue());
            pair.setValue(null);
        }

        if (!releasedItems.isEmpty()) {
            for (final ResultItemBase item : releasedItems) {
                item.reportShow();
            }
        }
    }

    /**
     * Each child is scored against scanItem. Items scoring 2 are collected and removed only after
     * the scan, so no group list is changed while it is being iterated, and a single
     * schedule(true) follows when anything was removed.
     */
    public void refreshItems(ClientScanItem scanItem) {
        if (groups != null && !groups.isEmpty()) {
            List<ResultItemBase> items = new ArrayList<ResultItemBase>();

            for (ResultList group : groups) {
                List<ResultItemBase> childItems = group.getItems();

                if ((childItems != null) && !childItems.isEmpty()) {
                    this.collectItems(childItems, scanItem, items);
                }
            }

            for (final ResultItemBase item : items) {
                this.attachItem(item);
            }

            if (items.size() > 0) {
                this.refresher.schedule(true);
                items.clear();
            }
        }
    }

    /**
     * Calls removeItem on every group for this item and does not add it anywhere.
     */
    public void attachItem(ResultItemBase item) {
        for (ResultList rs : groups) {
            rs.removeItem(item);
        }
    }

    private void collectItems(List<ResultItemBase> items, ClientScanItem scanItem, List<ResultItemBase> retItems) {
        for (ResultItemBase item : items) {
            final int score = item.computeScore(scanItem);

            // Score 1 schedules schedule(false) once for each such item; scores other than 1 and 2
            // do nothing.
            switch (score) {
                case 1:
                    this.refresher.schedule(false);
                    break;
                case 2:
                    retItems.add(item);
                    break;
            }
        }
    }

    /**
     * Clears and refills the same list object held since construction, then schedules a refresh.
     */
    public void setGroups(List<ResultList> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.refresher.schedule(true);
    }

    /**
     * Stops at the first group whose removeItem returns true; if a group holds the id but removal
     * returns false, the search goes on to later groups.
     */
    public void refreshItem(int itemId) {
        for (ResultList group : groups) {
            ResultItemBase item = group.findItemById(itemId);
            if (item != null) {
                if (group.removeItem(item)) {
                    this.refresher.schedule(true);
                    break;
                }
            }
        }
    }

    /**
     * Leaves every group unchanged; for a LiteResultItem it calls updateForceBoostItem, then
     * schedules a refresh and stops at the first group holding the id.
     */
    public void removeItem(int itemId) {
        for (ResultList group : groups) {
            ResultItemBase item = group.findItemById(itemId);
            if (item != null) {
                if (item instanceof LiteResultItem) {
                    LiteResultItem.updateForceBoostItem((LiteResultItem) item);
                }

                this.refresher.schedule(true);
                break;
            }
        }
    }

    public int getCachedCount() {
        return cachedItems != null ? cachedItems.size() : 0;
    }

    /**
     * Sums the size of every group, or returns 0 when groups is null.
     */
    public int getTotalChildCount() {
        int count = 0;

        if (groups != null) {
            for (ResultList group : groups) {
                count += group.size();
            }
        }

        return count;
    }

    public ResultItemBase resetCollapsed() {
        if (groups != null && !groups.isEmpty()) {
            for (ResultList group : groups) {
                if (group.getType() == 1
                        && !group.isEmpty()) {
                    group.getItem(0);
                }
            }
        }

        return null;
    }
}
