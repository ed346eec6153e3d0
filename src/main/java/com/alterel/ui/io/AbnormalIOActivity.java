/*
 * Shows the abnormal I/O screen. onCreate inflates the layout and wires the title bar, the bottom
 * button and three content rows, starts a TaskTimer, and then lets initData send an entry report
 * and pick the report page. Each tapped row or the button records its own click code on the shared
 * BoostController and then launches the "space" page, while both back paths record code 5.
 * initData has to run after initViews because it may relabel cleanButton.
 */
package com.alterel.ui.io;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alterel.base.PackageUtils;
import com.alterel.boost.R;
import com.alterel.process.abnormaldetection.AbnormalDetectionTask;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.ui.boost.report.BoostController;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.util.ActivityLauncher;
import com.ixvatra.security.util.TaskTimer;

public class AbnormalIOActivity extends EventBasedTitleActivity implements
		View.OnClickListener, TitleClickListener {

	View rootLayout = null;
	private TaskTimer timer = null;

	private FlatTitleLayout titleLayout = null;

	private Button cleanButton = null;

	/**
	 * Shared by every click handler, so each click is reported against the page chosen in
	 * initData.
	 */
	private BoostController statsReporter = new BoostController();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abnormal_io_layout);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		rootLayout = findViewById(R.id.root_layout);

		titleLayout = (FlatTitleLayout) findViewById(R.id.page_title_layout);
		titleLayout.setTitle(getString(R.string.abnormal_io_activity_title));
		titleLayout.setMenuVisibility(View.INVISIBLE);
		titleLayout.setOnTitleClickListener(this);

		cleanButton = (Button) findViewById(R.id.data_clean_click_button);
		cleanButton.setOnClickListener(this);
		cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
		cleanButton.setTextColor(0xFFFFFFFF);
		cleanButton.setText(getString(R.string.abnormal_io_activity_bottom_btn));

		findViewById(R.id.similar_photo_header_layout).setOnClickListener(this);
		findViewById(R.id.rarely_used_sub_layout).setOnClickListener(this);
		findViewById(R.id.scanning_path).setOnClickListener(this);

		// Started during view setup, so the timer runs from the first onCreate; IoTimerCallback is
		// handed this activity.
		startTimer();
	}

	private void initData() {
		Intent i = getIntent();
		if (i != null) {
			// A missing extra reads as 0, so only an explicit source_type of 1 sends the detection
			// report, with report type 3 and page type 2.
			int refer = i.getIntExtra("source_type", 0);
			if (refer == 1) {
				AbnormalDetectionTask task = new AbnormalDetectionTask();
				task.setReportType(3);
				task.setPageType(2);
				task.report();
			}
		}

		// If either package name is installed the page is 5; otherwise the button text is swapped
		// to the install prompt and the page becomes 4.
		if (PackageUtils.isPackageInstalled(this, "com.alterel.mguard")
				|| PackageUtils.isPackageInstalled(this, "com.alterel.mguard_cn")) {
			statsReporter
					.setPage((byte) 5);
			new BoostEventReporter()
					.setPage((byte) 5);
		} else {
			cleanButton.setText(getString(R.string.game_boost_button_install_cm));
			statsReporter
					.setPage((byte) 4);
			new BoostEventReporter()
					.setPage((byte) 4);
		}
	}

	private void startTimer() {
		timer = new TaskTimer();
		IoTimerCallback timerCallback = new IoTimerCallback(AbnormalIOActivity.this);
		timer.setCallback(timerCallback);
		timer.start(1);
	}

	@Override
	public void onTitleClick(ClickType clickType) {
		switch(clickType) {
			case BACK: {
				// Reports the same back code 5 as onBackPressed before closing.
				statsReporter.clickAndReport((byte) 5);
				finish();
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		statsReporter.clickAndReport((byte) 5);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Codes are button 1, similar photo header 2, rarely used row 3 and scanning path 4; every
		// branch then opens the same space page.
		switch (view.getId()) {
		case R.id.data_clean_click_button:
			statsReporter
					.clickAndReport((byte) 1);
			openSpacePage();
			break;
		case R.id.similar_photo_header_layout:
			statsReporter
					.clickAndReport((byte) 2);
			openSpacePage();
			break;
		case R.id.rarely_used_sub_layout:
			statsReporter
					.clickAndReport((byte) 3);
			openSpacePage();
			break;
		case R.id.scanning_path:
			statsReporter
					.clickAndReport((byte) 4);
			openSpacePage();
			break;
		}
	}

	private void openSpacePage() {
		ActivityLauncher.launch("space", this);
	}

}
