/*
 * Feeds PinnedHeaderExpandableListView from groups of ranked items; each addGroup call makes one
 * AbnormalRankingList group. Group rows and the pinned header share one title: the group's total
 * count and its span in days. Child rows show a 1-based rank flag, an icon, the name, a status
 * tag, a highlighted count and an unused-days tip. Each row's click listener sends its item to
 * itemClickListener, and release empties the groups and drops context and listener.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.process.abnormaldetection.TextHighlighter;
import com.alterel.ui.widget.ExpandableAdapterCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RankingListAdapter extends BaseExpandableListAdapter
    implements ExpandableAdapterCallback
{

    /**
     * Set by the activity; release sets it to null.
     */
    AbnormalRankingDataListener itemClickListener;
    private Context context;
    private boolean isDisableMode;
    private final List groups = new ArrayList();

    public RankingListAdapter(Context context1)
    {
        context = context1;
    }

    public void setItemClickListener(AbnormalRankingDataListener abnormalrankingdatalistener)
    {
        itemClickListener = abnormalrankingdatalistener;
    }

    public void setDisableMode(boolean flag)
    {
        isDisableMode = flag;
    }

    /**
     * A null or empty list adds nothing, and null items are skipped. A list of only nulls still
     * adds an empty group.
     */
    public void addGroup(List<IAbnormalRankingData> list)
    {
        if (list == null || list.isEmpty())
        {
            return;
        }
        AbnormalRankingList abnormalrankinglist = new AbnormalRankingList();
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            IAbnormalRankingData data = (IAbnormalRankingData)iterator.next();
            if (data != null)
            {
                abnormalrankinglist.addItem(data);
            }
        } while (true);
        groups.add(abnormalrankinglist);
    }

    /**
     * Expands every group; a null view is ignored.
     */
    public void expandAllGroups(ExpandableListView expandablelistview)
    {
        if (expandablelistview != null)
        {
            int j = getGroupCount();
            for (int i = 0; i < j; i++)
            {
                expandablelistview.expandGroup(i);
            }

        }
    }

    /**
     * Clears each group's items and then the group list. context is null afterwards, so no views
     * may be built after release.
     */
    public void release()
    {
        for (Iterator iterator = groups.iterator(); iterator.hasNext(); ((AbnormalRankingList)iterator.next()).clearItems()) { }
        groups.clear();
        context = null;
        itemClickListener = null;
    }

    /**
     * Returns 0 for a negative group, 1 for group 0 and 2 for later groups; j is not used.
     */
    @Override
    public int getHeaderState(int i, int j)
    {
        if (i < 0)
        {
            return 0;
        }
        return i <= 0 ? 1 : 2;
    }

    /**
     * Gives the pinned header the same title and icon that getGroupView gives group rows.
     */
    @Override
    public void configureHeader(View view, int i)
    {
        TextView textview = (TextView)view.findViewById(R.id.abnormal_ranking_list_group_tv);
        textview.setText(getGroupTitle(i));
        textview.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.result_ico_top_rate), null, null, null);
    }

    @Override
    public void onHeaderTouch(View view, float f, float f1)
    {
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    /**
     * An out-of-range group counts as having no children.
     */
    @Override
    public int getChildrenCount(int i)
    {
        AbnormalRankingList abnormalrankinglist = (AbnormalRankingList)getGroup(i);
        if (abnormalrankinglist == null)
        {
            return 0;
        } else
        {
            return abnormalrankinglist.getSize();
        }
    }

    @Override
    public Object getGroup(int i)
    {
        return getGroupItem(i);
    }

    /**
     * Returns null instead of throwing when i is out of range.
     */
    public AbnormalRankingList getGroupItem(int i)
    {
        if (i < 0 || i >= getGroupCount())
        {
            return null;
        } else
        {
            return (AbnormalRankingList)groups.get(i);
        }
    }

    @Override
    public Object getChild(int i, int j)
    {
        return getChildItem(i, j);
    }

    public IAbnormalRankingData getChildItem(int i, int j)
    {
        AbnormalRankingList abnormalrankinglist = (AbnormalRankingList)getGroup(i);
        if (abnormalrankinglist == null)
        {
            return null;
        } else
        {
            return abnormalrankinglist.getItem(j);
        }
    }

    @Override
    public long getGroupId(int i)
    {
        return (long)i;
    }

    /**
     * Ids are flat positions: the children of earlier groups plus j. With group sizes 4 and 3,
     * child 2 of group 1 gets 6; these ids shift when groups change, hence hasStableIds false.
     */
    @Override
    public long getChildId(int i, int j)
    {
        int k = 0;
        int l;
        for (l = 0; k < i; k++)
        {
            l += getChildrenCount(k);
        }

        return (long)(l + j);
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * The holder is made on first inflation and kept as the view tag, so recycled views skip the
     * view lookups.
     */
    @Override
    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        AbnormalRankingViewHolder abnormalrankingviewholder;
        if (view == null)
        {
            view = AbnormalRankingViews.createGrayGroupView(context);
            abnormalrankingviewholder = new AbnormalRankingViewHolder(this);
            abnormalrankingviewholder.textView = (TextView)view.findViewById(R.id.abnormal_ranking_list_group_tv);
            view.setTag(abnormalrankingviewholder);
        } else
        {
            abnormalrankingviewholder = (AbnormalRankingViewHolder)view.getTag();
        }
        abnormalrankingviewholder.textView.setText(getGroupTitle(i));
        abnormalrankingviewholder.textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.result_ico_top_rate), null, null, null);
        return view;
    }

    @Override
    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        AbnormalRankingList abnormalrankinglist;
        abnormalrankinglist = (AbnormalRankingList)getGroup(i);
        // A missing group or item returns a null view.
        if (abnormalrankinglist == null)
        {
            view = null;
        } else
        {
            IAbnormalRankingData data = abnormalrankinglist.getItem(j);
            if (data == null)
            {
                return null;
            }
            ChildViewHolder childviewholder;
            if (view == null)
            {
                view = LayoutInflater.from(context).inflate(R.layout.abnormal_ranking_list_child_layout, null);
                childviewholder = new ChildViewHolder(this);
                childviewholder.cornerText = (TextView)view.findViewById(R.id.cornerTv);
                childviewholder.iconView = (ImageView)view.findViewById(R.id.iconIv);
                childviewholder.titleView = (TextView)view.findViewById(R.id.titleTv);
                childviewholder.subtitleView = (TextView)view.findViewById(R.id.subtitleTv);
                childviewholder.usedTimeView = (TextView)view.findViewById(R.id.usedtimeTv);
                view.setTag(childviewholder);
            } else
            {
                childviewholder = (ChildViewHolder)view.getTag();
            }
            // Rows j 0 to 2 get the red flag and later rows the gray one. The shown rank is j + 1,
            // so ranks start at 1.
            childviewholder.cornerText.setBackgroundResource(j < 3 ? R.drawable.boost_tag_ranking_flag_red : R.drawable.boost_tag_ranking_flag_gray);
            childviewholder.cornerText.setText(String.valueOf(j + 1));
            BitmapLoader.getInstance().loadImage(childviewholder.iconView, data.getPackageName(), BitmapLoader.TaskType.INSTALLED_APK);
            childviewholder.titleView.setText(data.getAppName());
            String s = "";
            // Handled rows get a stop or uninstall tag before the count text, and the whole string
            // is parsed as HTML.
            if (data.getStatus() == IAbnormalRankingData$Status.HANDLED_STOPPKG)
            {
                s = context.getString(R.string.boost_tag_abnormal_ranking_tag_stop);
            } else
            if (data.getStatus() == IAbnormalRankingData$Status.HANDLED_UNINSTALL)
            {
                s = context.getString(R.string.boost_tag_abnormal_ranking_tag_uninstall);
            }
            s = (new StringBuilder()).append(s).append(context.getString(R.string.boost_tag_abnormal_ranking_act_list_item_desc, new Object[] {
                TextHighlighter.highlight(String.valueOf(data.getStartTime()))
            })).toString();
            childviewholder.subtitleView.setText(Html.fromHtml(s));
            // 30 or more unused days shows tip 2, 7 to 29 shows tip 1, and fewer hides it.
            // Visibility is set every time because views are recycled.
            if (data.getUnusedDays() >= 30)
            {
                childviewholder.usedTimeView.setVisibility(0);
                childviewholder.usedTimeView.setText(context.getText(R.string.boost_tag_abnormal_ranking_tip_unuseddays_2));
            } else
            if (data.getUnusedDays() >= 7)
            {
                childviewholder.usedTimeView.setVisibility(0);
                childviewholder.usedTimeView.setText(context.getText(R.string.boost_tag_abnormal_ranking_tip_unuseddays_1));
            } else
            {
                childviewholder.usedTimeView.setVisibility(8);
            }
            // A new listener on each bind keeps a recycled row pointing at its current item.
            view.setOnClickListener(new ItemClickListener(this, data));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int j)
    {
        // Taps are handled by each row's own click listener rather than by selection.
        return false;
    }

    /**
     * Returns null for a missing group.
     */
    private CharSequence getGroupTitle(int i)
    {
        Spanned spanned = null;
        AbnormalRankingList abnormalrankinglist = getGroupItem(i);
        if (abnormalrankinglist == null)
        {
            spanned = null;
        } else
        {
            Iterator iterator = abnormalrankinglist.itemIterator();
            int k = 0;
            int j = k;
            if (iterator != null)
            {
                // The loop leaves j equal to the running total: items 8 and 12 give j 8 and then
                // 20. A null iterator leaves 0.
                do
                {
                    j = k;
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    j = ((IAbnormalRankingData)iterator.next()).getStartTime();
                    k += j;
                } while (true);
            }
            // Days are (end - start) / 86400000 ms, truncated, so a span of 7.5 days shows 7.
            spanned = Html.fromHtml(context.getString(R.string.boost_tag_abnormal_ranking_act_list_group_r1, new Object[] {
                TextHighlighter.colorize("#DB4236", String.valueOf(j)), Long.valueOf((abnormalrankinglist.getEndTime() - abnormalrankinglist.getStartTime()) / 86400000L)
            }));
        }
        return spanned;
    }
}
