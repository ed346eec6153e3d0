/*
 * Shows floating guide tips as overlay windows at the top of the screen and removes them. A single
 * instance, built at class load, holds the application context, window manager and inflater.
 * addGuide inflates one of two layouts, adds it as a window, posts the shared dismiss runnable
 * after the display time and records the view with its handler in the list. dismissAll later
 * empties that list. The show methods resolve tip ids through TipsConfiguration, which calls back
 * into addGuide.
 */
package com.alterel.ui.app;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FloatGuideList {

    /**
     * Built eagerly when the class loads, so the application instance must already exist the first
     * time this class is touched.
     */
    private static FloatGuideList instance = new FloatGuideList();

    public static FloatGuideList getInstance() {
        return instance;
    }

    private WindowManager windowManager = null;
    private Context context = null;
    /**
     * One runnable shared by every guide: each guide's handler posts it, and dismissAll cancels it
     * on each handler by this same reference.
     */
    private Runnable dismissTask = new FloatGuideDismissTask(this);
    private List<FloatGuideEntry> guides = null;
    private LayoutInflater inflater = null;

    private FloatGuideList() {
        context = MoSecurityApplication.getInstance();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);
    }

    public enum VIEW_TYPE {
        VIEW_TYPE_CLASSIC, VIEW_TYPE_SANSUNG;
    }

    /**
     * offset becomes the window's y distance from the top, and displayTime is the delay in ms
     * before the dismiss runnable runs. A null viewType matches neither branch, so nothing is
     * added or scheduled. The method is synchronized with dismissAll so the list never changes
     * during that iteration.
     */
    public synchronized void addGuide(Context context, int offset, int arrowOffset, long displayTime, CharSequence content, boolean arrowUp, int arrowIconType, VIEW_TYPE viewType) {
        WindowManager.LayoutParams layoutParams = createLayoutParams(context, offset);
        View view = null;
        if (viewType == VIEW_TYPE.VIEW_TYPE_SANSUNG) {
            view = createSamsungView(arrowOffset, content, arrowUp, arrowIconType);
        } else if (viewType == VIEW_TYPE.VIEW_TYPE_CLASSIC) {
            view = createClassicView(arrowOffset, content, arrowUp);
        }

        if(view != null) {
            windowManager.addView(view, layoutParams);

            //设置特定时间后，自动关闭浮窗
            Handler handler = new Handler();
            handler.postDelayed(dismissTask, displayTime);

            FloatGuideEntry entry = new FloatGuideEntry(this, view, handler);
            if (guides == null) {
                guides = new ArrayList<FloatGuideEntry>();
            }
            guides.add(entry);
        }
    }

    /**
     * Maps icon types 1 and 2 to drawables. Any other value, such as 0, yields -1, which the
     * Samsung view treats as no icon.
     */
    private int getIconRes(int arrowIconType) {
        int res = -1;
        switch (arrowIconType) {
            case 1:
                res = R.drawable.float_sys_1;
                break;
            case 2:
                res = R.drawable.float_sys_2;
                break;
        }
        return res;
    }

    /**
     * Chooses the background drawable by arrow direction, then sets the icon for arrowIconType and
     * the text. With no icon, the icon view is gone and the text is centred.
     */
    private View createSamsungView(int arrowOffset,
                                   CharSequence content, boolean arrowUp, int arrowIconType) {
        View view = inflater.inflate(R.layout.float_guide_2, null);

        RelativeLayout rlArea = (RelativeLayout)view.findViewById(R.id.float_area);

        ImageView icon = (ImageView)view.findViewById(R.id.icon);
        TextView contentTv = (TextView)view.findViewById(R.id.content);
        int offset = 0;
        if(arrowUp) {
            icon.setPadding(icon.getPaddingLeft(), icon.getPaddingTop() + offset, icon.getPaddingRight(), icon.getPaddingBottom());
            contentTv.setPadding(contentTv.getPaddingLeft(), contentTv.getPaddingTop() + offset, contentTv.getPaddingRight(), contentTv.getPaddingBottom());
            rlArea.setBackgroundResource(R.drawable.float_arrow_up);
        } else {
            icon.setPadding(icon.getPaddingLeft(), icon.getPaddingTop() + ViewUtils.dpToPx(3.0F), icon.getPaddingRight(), icon.getPaddingBottom() + offset);
            contentTv.setPadding(contentTv.getPaddingLeft(), contentTv.getPaddingTop(), contentTv.getPaddingRight(), contentTv.getPaddingBottom() + offset);
            rlArea.setBackgroundResource(R.drawable.float_arrow_down);
        }

        int res = getIconRes(arrowIconType);
        if(res != -1) {
            icon.setImageResource(res);
        } else {
            icon.setVisibility(View.GONE);
            contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        contentTv.setText(content);
        return view;
    }

    /**
     * Hides the icon and shows only the arrow view for the chosen direction, then places that
     * arrow arrowOffset px from the left.
     */
    private View createClassicView(int arrowOffset,
                                   CharSequence content, boolean arrowUp) {
        View view = inflater.inflate(R.layout.float_guide_1, null);
        View icon = view.findViewById(R.id.icon);
        icon.setVisibility(View.GONE);
        View arrow = null;
        if (arrowUp) {
            arrow = view.findViewById(R.id.arrow_up);
            arrow.setBackgroundResource(R.drawable.poparrow_up);
            view.findViewById(R.id.arrow).setVisibility(View.GONE);
        } else {
            arrow = view.findViewById(R.id.arrow);
            arrow.setBackgroundResource(R.drawable.poparrow);
            view.findViewById(R.id.arrow_up).setVisibility(View.GONE);
        }
        arrow.setVisibility(View.VISIBLE);

        TextView contentTv = (TextView)view.findViewById(R.id.content);
        contentTv.setText(content);

        //隐藏小箭头
        if (arrowOffset <= 0) {
            arrow.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)arrow.getLayoutParams();
        lp.leftMargin = arrowOffset;
        return view;
    }

    /**
     * Handles each guide that still has a view: it cancels the pending dismiss runnable, removes
     * the overlay window and drops the guide from the list. Entries whose view is already null
     * stay in the list.
     */
    public synchronized void dismissAll() {
        if(guides != null && guides.size() > 0) {
            for (Iterator<FloatGuideEntry> iter=guides.iterator(); iter.hasNext(); ) {
                FloatGuideEntry guide = iter.next();
                if(guide.view != null) {
                    if(guide.handler != null) {
                        guide.handler.removeCallbacks(dismissTask);
                        guide.handler = null;
                    }
                    windowManager.removeView(guide.view);
                    guide.view = null;
                    iter.remove();
                }
            }
        }
    }

    /**
     * Builds a full-width window 70 dp high at the top, moved down by offset px. TYPE_PHONE places
     * it above apps. NOT_FOCUSABLE with NOT_TOUCH_MODAL lets key input and touches outside the
     * window reach the windows below. The later assignments replace the earlier type, format and
     * flags.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context, int offset) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.height = ViewUtils.dpToPx(70.0F);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.y = offset;
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.packageName = context.getApplicationContext().getPackageName();

        return layoutParams;
    }

    /**
     * Shows the update-disable tip with icon type 0, so no icon appears.
     */
    public void showDisableUpdateTip() {
        String ID = ":TIPS_DISABLE_UPDATE";

        TipsConfiguration.showTip(ID, "default", 0);
    }

    /**
     * bForce selects step one, whose text depends on API 19 and up versus older; bAbIgnore selects
     * step two. Both together show both tips with icons 1 and 2. Either one alone shows its tip
     * without an icon, and neither shows nothing.
     */
    public void showDisableAbTips(boolean bAbIgnore, boolean bForce, long timeout) {
        int disableTextId;
        if (Build.VERSION.SDK_INT >= 19) {
            disableTextId = R.string.ab_disable_step1_android44;
        }else {
            disableTextId = R.string.ab_disable_step1;
        }
        if (bAbIgnore && bForce) {
            String ID_1 = ":TIPS_DISABLE_AB";
            TipsConfiguration.showTipWithType(ID_1, "default", disableTextId, 1);

            String ID_2 = ":TIPS_FORCE_STOP_AB";
            TipsConfiguration.showTipWithType(ID_2, "default", R.string.ab_disable_step2, 2);
        } else {
            if (bAbIgnore) {
                String ID_2 = ":TIPS_FORCE_STOP_AB";
                TipsConfiguration.showTipWithType(ID_2, "default", R.string.ab_disable_step2, 0);
            } else if(bForce){
                String ID_1 = ":TIPS_DISABLE_AB";
                TipsConfiguration.showTipWithType(ID_1, "default", disableTextId, 0);
            }
        }
    }

    /**
     * Looks up the force-stop tip with a null group, unlike the other calls, and shows it without
     * an icon.
     */
    public void showForceStopAbTip() {
        String ID_2 = ":TIPS_FORCE_STOP_AB";
        TipsConfiguration.showTipWithType(ID_2, null, R.string.ab_disable_step2, 0);
    }
}
