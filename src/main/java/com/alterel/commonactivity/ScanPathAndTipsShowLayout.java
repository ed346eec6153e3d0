package com.alterel.commonactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;

/**
 * The line under the junk page header that tells what is being scanned or cleaned: a title
 * ("Scanning", "Cleaning") and the path or item at hand, and a closing note when a clean is done.
 */
public class ScanPathAndTipsShowLayout extends LinearLayout {
	private final TextView titleText;
	private final TextView pathText;
	private boolean running = false;
	private String title = "";
	private String path = "";

	public ScanPathAndTipsShowLayout(Context context) {
		this(context, null);
	}

	public ScanPathAndTipsShowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		titleText = new TextView(context);
		titleText.setTextColor(0xffffffff);
		pathText = new TextView(context);
		pathText.setTextColor(0xccffffff);
		pathText.setSingleLine(true);
		pathText.setPadding(8, 0, 0, 0);
		addView(titleText);
		addView(pathText);
	}

	/** Starts following a scan or clean; with clear, what was shown before goes. */
	public void start(boolean clear) {
		running = true;
		if (clear) {
			setText("", "");
		}
	}

	public void stop() {
		running = false;
	}

	public void setText(String title, String path) {
		this.title = title == null ? "" : title;
		this.path = path == null ? "" : path;
		refresh();
	}

	/** Shows the current title and path again, as after a change of the list. */
	public void refresh() {
		titleText.setText(title);
		pathText.setText(path);
	}

	/** The path text changes when an item's size changes; it is laid out again. */
	public void refreshSize() {
		refresh();
		requestLayout();
	}

	public void reset() {
		running = false;
		setText("", "");
	}

	/** A clean has ended: the line says so in place of the last item. */
	public void onCleanDone() {
		running = false;
		setText(getContext().getString(R.string.junk_clean_done), "");
	}
}
