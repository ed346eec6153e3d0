/*
 * Settings screen for turning the quick-camera shortcut on or off. onCreate binds the views first,
 * then wires the listeners, shows the state and sets up the title; the later steps rely on the
 * view fields that bindViews fills. The saved switch in AppSettings is the single source of state:
 * the enable and disable listeners write it and then call refreshState, which rebuilds the visible
 * controls from it. QCameraPreDrawListener reads imgLayout and writes previewWidth and the guide
 * images, which is why those fields are package-private.
 */
package com.alterel.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseFragmentActivity;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;

public class QCameraSettingActivity extends GATrackedBaseFragmentActivity implements TitleClickListener {
    FrameLayout imgLayout;
    ImageView onetapIcon;
    ImageView onetapBg;
    private TextView disableLinkView;
    private TextView guideTitleView;
    private TextView guideContentView;
    private FrameLayout btnLayout;
    /**
     * Zero until QCameraPreDrawListener sets it on the first frame where it can be measured.
     */
    int previewWidth = 0;
    private Button addTapButton;
    private TextView addedTapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qcamera_setting);
        // Records page 14 when the screen opens; the listeners later report 15 and 16.
        new BoostEventReporter().setPage((byte)14);
        bindViews();
        setupListeners();
        refreshState();
        initTitle();
    }

    /**
     * Called from onCreate and after each toggle. When enabled, it shows the label and an
     * underlined disable link and hides and disables the add button; when disabled, it shows and
     * enables the button and hides and disables the link.
     */
    final void refreshState() {
        boolean qcameraEnable = AppSettings.getInstance(this).isQuickCameraSwitch();
        if (qcameraEnable) {
            addedTapView.setVisibility(View.VISIBLE);
            addedTapView.setText(getString(R.string.quick_camera_setting_enabled));
            addTapButton.setVisibility(View.GONE);
            addTapButton.setEnabled(false);
            disableLinkView.setVisibility(View.VISIBLE);
            // setFlags leaves the link's paint with only the underline flag set.
            disableLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            disableLinkView.setEnabled(true);
        } else {
            addTapButton.setVisibility(View.VISIBLE);
            addTapButton.setEnabled(true);
            addTapButton.setText(getString(R.string.quick_camera_setting_enable));
            addedTapView.setVisibility(View.GONE);
            disableLinkView.setVisibility(View.GONE);
            disableLinkView.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        FlatTitleLayout title = (FlatTitleLayout)findViewById(R.id.widget_title_layout);
        title.setBackgroundResource(R.drawable.task_title_repeat);
        title.setMenuVisibility(View.GONE);
        title.setTitle(getString(R.string.quick_camera_title));
        title.setOnTitleClickListener(this);
    }

    /**
     * Launches the screen from any context with a plain explicit intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QCameraSettingActivity.class);
        context.startActivity(intent);
    }

    private void bindViews() {
        imgLayout = (FrameLayout) findViewById(R.id.imgLayout);
        disableLinkView = (TextView)findViewById(R.id.disable_link);
        guideTitleView = (TextView)findViewById(R.id.guideTitleTv);
        guideContentView = (TextView)findViewById(R.id.guideContentTv);
        btnLayout = (FrameLayout)findViewById(R.id.btnLayout);
        addTapButton = (Button)findViewById(R.id.addTapBtn);
        addTapButton.getPaint().setFakeBoldText(true);
        addedTapView = (TextView)findViewById(R.id.addedTapBtn);
        onetapIcon = (ImageView) findViewById(R.id.onetap_icon);
        onetapBg = (ImageView) findViewById(R.id.onetap_bg);
        // The pre-draw listener is registered here, after the fields it reads have been assigned.
        imgLayout.getViewTreeObserver().addOnPreDrawListener(new QCameraPreDrawListener(this));
    }

    private void setupListeners() {
        // Opening the screen clears the quick-camera new tag stored in AppSettings.
        AppSettings.getInstance(this).clearQuickCameraNewTag();
        btnLayout.setVisibility(View.VISIBLE);
        guideTitleView.setText(getString(R.string.quick_camera_title));
        guideContentView.setText(getString(R.string.quick_camera_setting_des));
        disableLinkView.setOnClickListener(new QCameraDisableListener(this));
        addTapButton.setOnClickListener(new QCameraEnableListener(this));
    }

    @Override
    public void onTitleClick(FlatTitleLayout.ClickType type) {
        // Only BACK is handled; other title click types are ignored.
        switch (type) {
            case BACK:
                onBackPressed();
                break;
        }
    }
}
