/*
 * Title bar of the main page: it inflates its own content, pads it, and wires the menu button to a
 * popup menu that is built on first use. The menu items dismiss the popup and either open the
 * settings screen or start an update check. The update check first tests network availability and,
 * if there is no network, offers a dialog that leads to network settings. When the view is
 * attached, it schedules the title animation task unless titleAnimDone is already set, and
 * setOnTitleAnimFinished stores the caller's listener.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.update.UpdateChecker;
import com.ixvatra.security.util.AlertDialogBuilder;
import com.ixvatra.security.main.NewSettingActivity;
import com.ixvatra.security.util.NetworkUtil;
import com.alterel.base.SizeFormatter;

public class MainPageTitleLayout extends RelativeLayout {
    Context context;
    TextView liteView;
    // title 动画是否已经完成
    boolean titleAnimDone = false;
    // 更新检查
    private UpdateChecker updateChecker = null;
    // 弹出菜单
    CmPopupWindow popupWindow;
    private View menuView;
    private ImageView menuIcon;

    // 回调
    ActivityStartListener activityStartListener;

    public MainPageTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches the layout's views directly under this
        // RelativeLayout, where bindViews then looks them up.
        LayoutInflater.from(this.context).inflate(R.layout.main_page_layout, this);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(params);

        // Only the left edge gets padding: 12 dp converted to pixels.
        setPadding(SizeFormatter.dpToPx(this.context, 12.0f), 0, 0, 0);

        bindViews();
    }

    public MainPageTitleLayout(Context context) {
        this(context, null);
    }

    private void bindViews() {
        liteView = (TextView) findViewById(R.id.tv_lite);
        menuIcon = (ImageView) findViewById(R.id.menu);

        findViewById(R.id.menu_layout).setOnClickListener(menuButtonClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // AttachAnimTask runs 100 ms after attachment, and only while titleAnimDone is still
        // false.
        if (!titleAnimDone) {
            postDelayed(new AttachAnimTask(this), 1 * 100);
        }
    }

    public void setOnTitleAnimFinished(ActivityStartListener listener) {
        activityStartListener = listener;
    }

    public void toggleMenu() {
        // The popup and its view are built on first use and reused afterwards.
        if (popupWindow == null || menuView == null) {
            initMenu();
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The x offset aligns the menu's right edge with the icon's right edge, and the
            // negative y offset lifts the menu over the icon. A 48 px icon and a 200 px menu give
            // x = -152 and y = -48.
            popupWindow.showAsDropDown(menuIcon,
                    menuIcon.getWidth() - menuView.getMeasuredWidth(),
                    -menuIcon.getHeight());
        }
    }

    /**
     * 初始化弹出菜单.
     */
    private void initMenu() {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.main_setting_popup_layout, null);

        menuView.findViewById(R.id.main_menu_feedback).setOnClickListener(
            menuItemClickListener);
        menuView.findViewById(R.id.main_menu_about).setOnClickListener(
            menuItemClickListener);
        menuView.findViewById(R.id.main_menu_introduce).setOnClickListener(
            menuItemClickListener);
        menuView.findViewById(R.id.main_menu_setting).setOnClickListener(
            menuItemClickListener);
        menuView.findViewById(R.id.main_menu_update).setOnClickListener(
            menuItemClickListener);

        menuView.setBackgroundResource(R.drawable.cm_menu_bg);
        // Measuring with unspecified specs gives menuView a measured width before it is ever
        // shown, which toggleMenu needs for its offset.
        int specw = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
        int spech = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED);
        menuView.measure(specw, spech);
        popupWindow = new CmPopupWindow(menuView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
    
    /**
     * 点击顶部更多按钮
     */
    private View.OnClickListener menuButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleMenu();
        }
    };

    /**
     * 弹出菜单的点击事件监听器
     */
    private View.OnClickListener menuItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // The update and setting items have an action here. The other items just close the menu.
            switch (v.getId()) {
            case R.id.main_menu_update:
                checkUpdate(true);
                break;
            case R.id.main_menu_setting:
                context.startActivity(new Intent(context, NewSettingActivity.class));
                break;
            }
        }
    };
    
    /**
     * 菜单“更新”按钮的事件处理
     */
    private void checkUpdate(boolean manual) {
        // Without a network no check is attempted. The dialog's positive button goes through
        // NetworkSettingsClickListener, and the negative button only closes the dialog.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.setTitle(context.getString(R.string.update_dlg_title_tip));
            builder.setMessage(context
                    .getString(R.string.update_dlg_no_available_network_msg));
            builder.setPositiveButton(
                    context.getString(R.string.update_btn_setting_net),
                    new NetworkSettingsClickListener(this));
            builder.setCancelable(true);
            builder.setNegativeButton(
                    context.getString(R.string.update_cancel), null);
            builder.show();
        } else {
            // One UpdateChecker is created lazily and reused for later checks, and manual is
            // passed through unchanged.
            if (updateChecker == null) {
                updateChecker = new UpdateChecker(context);
            }

            updateChecker.check(manual);

            // 记录检查时间
            AppSettings.getInstance(context).setUpdateDateRecord(
                    System.currentTimeMillis());
        }
    }

    public void setBarHeight(int height) {
        // The applied height is always 40 dp converted to pixels, at full width.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeFormatter.dpToPx(context, 40.0f)));
    }
}
