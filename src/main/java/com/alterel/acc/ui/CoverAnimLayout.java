/*
 * Queues CoverItems and plays them through Runnables posted on its Handler. enqueue accepts only
 * items with an icon and starts playback only when the layout is idle or waiting on an empty
 * queue. playNext posts ShowIconTask on its first run and HideCoverTask on later runs, or sets
 * waiting when the queue is empty. After release clears the handler, the next playNext reports
 * completion through the callback instead. Every public state change is synchronized on the
 * layout.
 */
package com.alterel.acc.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alterel.boost.R;

import java.util.ArrayList;
import java.util.List;

public final class CoverAnimLayout extends RelativeLayout {

	private View root;
	ImageView iconView;
	ImageView banner;

	Handler handler = new Handler();
	CoverListener callback;
	List<CoverItem> queue = new ArrayList<CoverItem>();
	/**
	 * True when playNext found the queue empty; the next enqueue resumes playback.
	 */
	boolean waiting;

	private boolean firstAnim = true;

	public CoverAnimLayout(Context context) {
		super(context);
		initViews();
	}

	public CoverAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CoverAnimLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public synchronized void setCallback(CoverListener callback) {
		this.callback = callback;
	}

	public synchronized void release() {
		this.handler = null;
		this.callback = null;
	}

	/**
	 * True before the first enqueue, and again after onAnimationsDone runs with a callback set.
	 */
	private boolean idle = true;

	public synchronized void enqueue(CoverItem item) {
		if (item == null || !item.hasIcon())
			return;
		queue.add(item);
		// For example, an idle layout sets idle to false and plays the item at once. While
		// playback is running and not waiting, the item is only appended.
		if (idle) {
			idle = false;
		} else if (waiting) {
			waiting = false;
		} else {
			return;
		}
		playNext();
	}

	/**
	 * 执行完毕
	 */
	public synchronized void onAnimationsDone() {
		// idle is reset only when a callback exists, so without one later enqueues just append.
		if (callback != null) {
			callback.onResult(true);
			idle = true;
		}
	}

	final synchronized void playNext() {
		if (handler == null) {
			onAnimationsDone();
			return;
		}
		if (queue.isEmpty()) {
			waiting = true;
			return;
		}
		// The head item is read but not removed here.
		CoverItem _item = queue.get(0);
		if (firstAnim) {
			firstAnim = false;
			handler.post(new ShowIconTask(this, _item.icon));
		} else {
			handler.post(new HideCoverTask(this));
		}
	}

	private void initViews() {
		Context context = getContext();
		root = LayoutInflater.from(context).inflate(R.layout.cover_anim_layout,
				this);
		iconView = (ImageView) root.findViewById(R.id.iconIv); 
		banner = (ImageView) root.findViewById(R.id.banIv); 


		banner.setImageDrawable(context.getResources().getDrawable(
				R.drawable.acc_tag_cover_ban));
		// The banner starts invisible.
		banner.setVisibility(INVISIBLE);
	}
}
