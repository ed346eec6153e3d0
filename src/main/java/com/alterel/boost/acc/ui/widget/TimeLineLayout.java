/*
 * Shows the low battery mode history as a vertical time line: a RelativeLayout that inflates its
 * own content and hosts a ListView fed by TimeLineAdapter from the shared timeLineEntries list.
 * New data comes in through updateEntries, addEntry or the onDataLoaded callback. Each of these
 * wraps the data in a Message (what 1 for a list, what 2 for a single entry) and sends it to a
 * TimeLineHandler, instead of changing the list directly. For each row the adapter calls bindItem,
 * which picks a bind method by entry type, fills the shared view holder and formats the time since
 * the entry. The list starts with a placeholder entry that is drawn as a footer, whose height can
 * grow by extraBottomHeight.
 */
package com.alterel.boost.acc.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alterel.boost.R;
import com.alterel.boost.lowbattery.LoadCallback;
import com.alterel.boost.lowbattery.LowBatteryManager;
import com.alterel.dao.AchievementItem;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.cache.BitmapLoader.TaskType;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.base.SizeFormatter;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示时间轴
 */
public class TimeLineLayout extends RelativeLayout implements LoadCallback {
    private ListView listView;
    TimeLineAdapter adapter;
    Context context;
    /**
     * Shared with the adapter and the click listener; its last element is always rendered as the
     * footer.
     */
    List<AchievementItem> timeLineEntries;
    ProgressBar progressBar;
    View leftVerticalLine;
    /**
     * Indices used by the bind methods: 0 achievement, 1 manual clean, 2 off and close, 3 open, 5
     * auto clean.
     */
    private final int[] statusIcons = new int[] {R.drawable.low_power_timeline_icon_achieve,
            R.drawable.low_power_timeline_icon_manual,
            R.drawable.low_power_timeline_icon_off,
            R.drawable.low_power_timeline_icon_on,
            R.drawable.low_power_timeline_icon_power,
            R.drawable.low_power_timeline_icon_solve,
            R.drawable.low_power_timeline_icon_time
    };
    private final int typeStatusOne = 1;
    private final int typeStatusTwo = 2;

    /**
     * Cleared by onDataLoaded when a page comes back null, empty or with fewer than 10 items.
     */
    boolean hasMore = true;
    boolean isLoading = false;
    private final long animationDuration = 800;
    /**
     * Each view type below takes the current total and then increments it. Field initialisers run
     * top to bottom, so the types become 0 to 4 and viewTypeTotal ends at 5; reordering these
     * lines renumbers the types.
     */
    int viewTypeTotal = 0;
    final int viewTypeNormal = viewTypeTotal++;
    final int viewTypeReminder = viewTypeTotal++;
    final int viewTypeOpen = viewTypeTotal++;
    final int viewTypeOff = viewTypeTotal++;
    final int viewTypeFooter = viewTypeTotal++;

    /**
     * The adapter reads this: rows slide in only while it is 0.
     */
    int animationState = 0;

    /**
     * -1 means unset; bindFooterItem adds it to the footer only when it is positive.
     */
    private int extraBottomHeight = -1;

    /**
     * Height of row 0, recorded by the adapter and used as the slide distance reference; stays 0
     * until that row is measured.
     */
    int firstItemHeight = 0;

    /**
     * Receives the messages built by updateEntries, addEntry and onDataLoaded.
     */
    private Handler handler = new TimeLineHandler(this);

    public TimeLineLayout(Context context) {
        super(context);
        initView(context);
    }

    public TimeLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化低电耗对应的View
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the children that the findViewById calls below
        // depend on.
        LayoutInflater.from(this.context).inflate(R.layout.time_line_layout, this);
        leftVerticalLine = findViewById(R.id.left_vertical_line);

        listView = (ListView) findViewById(R.id.time_line_listview);
        timeLineEntries = new ArrayList<AchievementItem>();
        // We always add an empty item at the end for footer margin
        timeLineEntries.add(new AchievementItem());
        // The placeholder is added before the adapter is attached, so the list starts with exactly
        // one row, the footer.
        adapter = new TimeLineAdapter(this);
        listView.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.timelineProgressbar);

        listView.setOnScrollListener(new TimeLineScrollListener(this));

        setupItemClick();
    }

    /** Play "slide down" animation for the time line item. */
    void animateItemIn(View view, final int position) {
        // Skipped until the adapter has recorded the first row's height.
        if (firstItemHeight > 0) {
            int itemHeight = view.getMeasuredHeight();

            // safety-check the current item height
            if (itemHeight <= 0) {
                // measure(0, 0) asks for the view's natural size with no constraints.
                view.measure(0, 0);
                itemHeight = view.getMeasuredHeight();
            }

            float heightRatio = 1.0f;
            if (itemHeight > 0) {
                // Example: a first row of 120 px and this row at 60 px give a ratio of 2, so this
                // row starts two of its own heights (120 px) above its place. Every row therefore
                // slides the same distance as the first.
                heightRatio = 1.0f * firstItemHeight / itemHeight;
            }

            // Y runs from -heightRatio to 0, relative to the view's own height, and X stays at 0,
            // so the row moves straight down into place.
            TranslateAnimation itemInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -heightRatio,
                    Animation.RELATIVE_TO_SELF, 0);
            itemInAnimation.setDuration(animationDuration);
            view.setAnimation(itemInAnimation);

            // animation progress listener
            itemInAnimation.setAnimationListener(new ItemAnimationListener(this, position));
            // start() sets the start time to the next drawn frame, so the animation runs when the
            // view is next drawn.
            itemInAnimation.start();
        }
    }

    /** 数据项绑定 */
    final void bindItem(AchievementItem item, TimeLineViewHolder holder, int position) {
        // The last position is always the footer, whatever the item holds, so the placeholder
        // never reaches the type switch.
        if (position == (timeLineEntries.size() - 1)) {
            bindFooterItem(holder);
            return;
        }

        switch (item.getType()) {
            case 5:
            case 6: // 自动清理
                bindAutoCleanItem(item, holder);
                break;
            case 10: // 第一次开启低电耗模式
                bindOpenFirstItem(item, holder);
                break;
            case 11: // 关闭低电耗模式
                bindOffItem(item, holder);
                break;
            case 12: // 开启低电耗模式
                bindOpenItem(item, holder);
                break;
            case 13: // 关闭低电耗模式
                bindCloseItem(item, holder);
                break;
            case 1:
            case 3:
            case 7:
            case 9: // 手动清理
                bindCleanByselfItem(item, holder);
                break;
            case 14: // 成就
                bindAchievementItem(item, holder);

                // Keeps the newest achievement time that has been shown, and only ever moves it
                // forward. With 1000 stored, an item at 1500 stores 1500, while an item at 800
                // leaves 1000.
                long savedDrainAchivementTime = AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getLowBatteryModeAchivementLastShowTime();
                if(item.getTime()> savedDrainAchivementTime){
                    AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setLowBatteryModeAchivementLastShowTime(item.getTime());
                }

                break;
        }
    }

    private void bindFooterItem(TimeLineViewHolder holder) {
        // The footer hides the row content and icon and shows only the bottom text, whose height
        // sets the gap below the last entry.
        holder.timelineItemLayout.setVisibility(View.GONE);
        holder.bottomText.setVisibility(View.VISIBLE);
        holder.achievementIcon.setVisibility(View.GONE);

        // Extra height is added only when the manager's state equals 3, flag 16 is not set and
        // extraBottomHeight is positive. Example: 20 dp at 3x density is 60 px, and an extra of
        // 100 gives 160 px.
        boolean isOpened = LowBatteryManager.getInstance().getState() == 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomText.getLayoutParams();

        if (isOpened) {
            if (!LowBatteryManager.getInstance().hasFlag(16)
                    && extraBottomHeight > 0) {
                params.height = SizeFormatter.dpToPx(context, 20.0f) + extraBottomHeight;
            } else {
                params.height = SizeFormatter.dpToPx(context, 20.0f);
            }
        } else {
            params.height = SizeFormatter.dpToPx(context, 20.0f);
        }
        // Setting the params again makes the view request a layout with the new height.
        holder.bottomText.setLayoutParams(params);
    }

    /** 自动清理 */
    private void bindAutoCleanItem(AchievementItem item, TimeLineViewHolder holder) {
        // Every visibility used by this row type is set, because the holder may come from a row of
        // another type.
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
        holder.titleViceText.setVisibility(View.GONE);
        holder.titleViceText2.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);

        if (item.getType() == 5) {
            // 前几
            String ids = item.getIds();
            if (ids != null) {
                // ids is a comma-separated package list. Each package is swapped for its app name
                // and the names are rejoined with commas, with no trailing comma after the last
                // one.
                String[] pkgs = ids.split(",");
                StringBuilder apps = new StringBuilder();
                for (int i = 0; i < pkgs.length; i++) {
                    if (i != pkgs.length - 1) {
                        apps.append(AppNameCache.getInstance().getAppName(pkgs[i], null) + ",");
                    } else {
                        apps.append(AppNameCache.getInstance().getAppName(pkgs[i], null));
                    }
                }
                // The string is parsed as HTML, so markup in the resource is rendered.
                holder.titleText.setText(Html.fromHtml(context.getString(R.string.asus_low_battery_mode_fre_start, apps)));
            }
        } else {
            // Type 6 shows the entry's count in the text instead of app names.
            holder.titleText.setText(Html.fromHtml(context.getString(R.string.asus_time_line_low_battery_mode_auto_clean, item.getCount())));
        }

        bindTimeText(item, holder);
        holder.achievementIcon.setImageResource(statusIcons[5]);
    }

    /** 手动清除 */
    private void bindCleanByselfItem(AchievementItem item, TimeLineViewHolder holder) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.VISIBLE);
        holder.titleViceText.setVisibility(View.GONE);
        holder.titleViceText2.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);

        int count = 0;
        String ids = item.getIds();
        if (ids != null) {
            String[] pkgs = ids.split(",");
            // Capped at 4, the number of icon slots in the holder; for example, 6 packages give a
            // count of 4.
            count = pkgs.length <= 4 ? pkgs.length : 4;
        }

        holder.titleText.setText(Html.fromHtml(context.getString(R.string.asus_time_line_low_battery_mode_clean_byself, count)));
        bindTimeText(item, holder);
        // bindAppIcons hides the icon row again when the entry has no ids.
        bindAppIcons(item, holder);
        holder.achievementIcon.setImageResource(statusIcons[1]);
    }

    /** 关闭低电耗 */
    private void bindOffItem(AchievementItem item, TimeLineViewHolder holder) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
        holder.titleViceText.setVisibility(View.VISIBLE);
        holder.titleViceText2.setVisibility(View.GONE);
        // No time is shown for this row, so bindTimeText is not called.
        holder.timeText.setVisibility(View.GONE);

        holder.titleText.setText(Html.fromHtml(context.getString(R.string.asus_time_line_low_battery_mode_off_1)));
        // The two resource texts are joined with a CRLF inside one text view.
        holder.titleViceText.setText(context.getText(R.string.asus_time_line_low_battery_mode_off_2)
                + "\r\n" + context.getText(R.string.asus_time_line_low_battery_mode_off_3));

        holder.achievementIcon.setImageResource(statusIcons[2]);
    }

    /** 开启低电耗（第一次） */
    private void bindOpenFirstItem(AchievementItem item, TimeLineViewHolder holder) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
        holder.titleViceText.setVisibility(View.VISIBLE);
        holder.titleViceText2.setVisibility(View.GONE);
        holder.titleText.setText(context.getString(R.string.asus_time_line_low_battery_mode_open));
        holder.titleViceText.setText(context.getString(R.string.asus_time_line_low_battery_mode_open_first_titlevice));

        // Shares the open icon with bindOpenItem, but adds a subtitle and calls no time binding.
        holder.achievementIcon.setImageResource(statusIcons[3]);
    }

    /** 成就 */
    private void bindAchievementItem(AchievementItem item, TimeLineViewHolder holder) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
        holder.titleViceText.setVisibility(View.GONE);
        holder.titleViceText2.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);
        int percent = item.getCount();
        // A count of 0 or less uses the text without a percentage.
        if (percent <= 0) {
            holder.titleText.setText(Html.fromHtml(context.getString(R.string.asus_low_battery_mode_make_durable)));
        } else {
            holder.titleText.setText(Html.fromHtml(context.getString(R.string.asus_time_line_low_battery_mode_achievement, percent)));
        }

        bindTimeText(item, holder);
        holder.achievementIcon.setImageResource(statusIcons[0]);
    }

    /** 开启 */
    private void bindOpenItem(AchievementItem item, TimeLineViewHolder holder) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
        holder.titleViceText.setVisibility(View.GONE);
        holder.titleViceText2.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);
        holder.titleText.setText(context.getString(R.string.asus_time_line_low_battery_mode_open));

        bindTimeText(item, holder);
        holder.achievementIcon.setImageResource(statusIcons[3]);
    }

    /** 关闭 */
    private void bindCloseItem(AchievementItem item, TimeLineViewHolder holder) {
        holder.titleText.setVisibility(View.VISIBLE);
        holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
        holder.titleViceText.setVisibility(View.GONE);
        holder.titleViceText2.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.VISIBLE);
        holder.titleText.setText(context.getString(R.string.asus_time_line_low_battery_mode_close));

        bindTimeText(item, holder);
        holder.achievementIcon.setImageResource(statusIcons[2]);
    }

    /** 设置应用小图标 */
    private void bindAppIcons(AchievementItem item, TimeLineViewHolder holder) {
        String ids = item.getIds();
        // A null ids string counts as no apps, and the icon row is hidden.
        String[] appIds = ids != null ? ids.split(",") : null;
        if (appIds == null || appIds.length == 0) {
            holder.cleanSelfAppIconLayout.setVisibility(View.GONE);
            return;
        }

        // The loop runs over the holder's slots, not the packages, so packages beyond the slot
        // count are ignored. Example: 2 packages fill slots 0 and 1, and slots 2 and 3 fall to the
        // else branch.
        for (int i = 0; i < holder.autoCleanIcons.size(); i++) {
            if (i < appIds.length) {
                holder.autoCleanIcons.get(i).setVisibility(View.VISIBLE);
                // Each icon is loaded through BitmapLoader, keyed by package name, as an installed
                // app's icon.
                BitmapLoader.getInstance()
                        .loadBitmap(holder.autoCleanIcons.get(i), appIds[i], TaskType.INSTALLED_APK);
            } else {
                // hidden if space is reserved
                holder.autoCleanIcons.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 根据时间逻辑，算出具体的时间 */
    private void bindTimeText(AchievementItem item, TimeLineViewHolder holder) {
        long currentTime = System.currentTimeMillis();
        // Elapsed time is measured against the wall clock at bind time, so the text changes only
        // when the row is bound again.
        long deltaMillis = currentTime - item.getTime();
        String timeText = formatElapsedTime(context, deltaMillis);
        holder.timeText.setText(timeText);
    }

    public void updateEntries(List<AchievementItem> list) {
        // The list is sent as message 1, so the handler applies the change later instead of this
        // call.
        Message msg = new Message();
        msg.obj = list;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void addEntry(int alarmType) {
        // Makes the left line visible as soon as an entry is added.
        if (leftVerticalLine.getVisibility() == View.INVISIBLE) {
            leftVerticalLine.setVisibility(View.VISIBLE);
        }

        AchievementItem timeLineEntry = new AchievementItem();
        // Alarm types 1, 2, 4 and 8 become entry types 12, 13, the manager's low battery level,
        // and 14. Any other alarm type leaves the new entry's type unset.
        switch (alarmType) {
            case 1:
                timeLineEntry.setType(12);
                break;
            case 2:
                timeLineEntry.setType(13);
                break;
            case 4:
                // For alarm type 4, ids become the current process package names joined with
                // commas, for example "p1,p2". If there are no processes, the method returns
                // before sending anything.
                timeLineEntry.setType(LowBatteryManager.getInstance().getLowBatteryLevel());
                StringBuffer stringBuffer = new StringBuffer();
                List<ProcessModel> processModels = LowBatteryManager.getInstance().getProcesses();
                if (processModels != null && !processModels.isEmpty()) {
                    for (int i = 0; i < processModels.size(); i++) {
                        stringBuffer.append(processModels.get(i).getPackageName());
                        if (i != processModels.size() - 1) {
                            stringBuffer.append(",");
                        }
                    }
                    timeLineEntry.setIds(stringBuffer.toString());
                } else {
                    return;
                }
                break;
            case 8:
                timeLineEntry.setType(14);
                // The count holds the drain percentage that bindAchievementItem formats into the
                // achievement text.
                timeLineEntry.setCount(LowBatteryManager.getInstance().calculateDrainPercent());
                break;
            default:
        }
        // Stamped with the current time, so bindTimeText shows the new entry as just now.
        timeLineEntry.setTime(System.currentTimeMillis());

        Message msg = new Message();
        msg.obj = timeLineEntry;
        // Message 2 carries a single entry, while message 1 carries a list.
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * callBack
     */
    @Override
    public void onDataLoaded(List<AchievementItem> result) {
        // A null or empty page stops paging and sends nothing.
        if (result == null || result.isEmpty()) {
            hasMore = false;
            return;
        }

        // A page of fewer than 10 items is treated as the last one, but its items are still sent.
        if (result.size() < 10) {
            hasMore = false;
        }

        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public String formatElapsedTime(Context context, long elapsedMillis) {
        int minutes = 0, hours = 0, days = 0, months = 0, years = 0;

        // Splits the elapsed time into whole days, hours and minutes. For example, 90,061,000 ms
        // is 90,061 s, which is 1 day, 1 hour and 1 minute, with 1 second dropped.
        long elapsedSeconds = elapsedMillis / 1000;
        long elapsedDays = elapsedSeconds / secondsPerDay;
        int elapsedDaysWhole = (int) elapsedDays;
        elapsedSeconds -= elapsedDaysWhole * secondsPerDay;

        long elapsedHours = elapsedSeconds / secondsPerHour;
        int elapsedHoursWhole = (int) elapsedHours;
        elapsedSeconds -= elapsedHoursWhole * secondsPerHour;

        long elapsedMinutes = elapsedSeconds / secondsPerMinute;
        int elapsedMinutesWhole = (int) elapsedMinutes;

        days = elapsedDaysWhole;
        hours = elapsedHoursWhole;
        minutes = elapsedMinutesWhole;
        // Months are counted only when days exceed 30: 45 days gives 1 month, but exactly 30 days
        // stays as 30 days. Years need more than 12 months, so 12 months shows as months and 13 as
        // 1 year.
        months = days > daysPerMonth ? days / daysPerMonth : 0;
        years = months > monthsPerYear ? months / monthsPerYear : 0;

        String dateStr;

        // Only the largest non-zero unit is shown. Anything under a minute, including a negative
        // elapsed time from a future timestamp, falls through to the just-now text.
        if (years > 0) {
            dateStr = this.context.getString(R.string.asus_time_line_low_battery_mode_time_year, years);
        } else if (months > 0) {
            dateStr = this.context.getString(R.string.asus_time_line_low_battery_mode_time_month, months);
        } else if (days > 0) {
            dateStr = this.context.getString(R.string.asus_time_line_low_battery_mode_time_day, days);
        } else if (hours > 0) {
            dateStr = this.context.getString(R.string.asus_time_line_low_battery_mode_time_hour, hours);
        } else if (minutes >= 1) {
            dateStr = this.context.getString(R.string.asus_time_line_low_battery_mode_time_min, minutes);
        } else {
            dateStr = this.context.getString(R.string.asus_time_line_low_battery_mode_time_justnow);
        }
        return dateStr;
    }

    /**
     * Unit sizes used by formatElapsedTime; a month is a flat 30 days.
     */
    private final int secondsPerMinute = 60;

    private final int secondsPerHour = 60 * 60;

    private final int secondsPerDay = 24 * 60 * 60;

    private final int millisPerMinute = 60 * 1000;

    private final int daysPerMonth = 30;

    private final int monthsPerYear = 12;

    public void setListHeight(int height) {
        // The cast requires the list view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /** 设置条目单机效果 */
    private void setupItemClick() {
        listView.setOnItemClickListener(new TimeLineItemClickListener(this));
    }

    public void setExtraBottomHeight(int extraBottomHeight) {
        this.extraBottomHeight = extraBottomHeight;
        // Notifying the adapter rebinds the visible rows, so the footer picks up the new height.
        adapter.notifyDataSetChanged();
    }
}
