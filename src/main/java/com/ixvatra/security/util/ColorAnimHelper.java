package com.ixvatra.security.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves a screen's background colour step by step toward the colour of a state (1 normal, 2
 * middle, 3 high, 4 done) on the main thread, and in progress mode also counts a progress value
 * from 0 to 100; each step goes to the ColorListener. Also holds the level, priority and result
 * type codes the boost screens share.
 */
public class ColorAnimHelper {

	/** Colour levels, also used as item priorities. */
	public static final int LEVEL_NORMAL = 1;
	public static final int LEVEL_MIDDLE = 2;
	public static final int LEVEL_HIGH = 3;

	public static final int DEFAULT_PRIORITY = LEVEL_NORMAL;
	public static final int PRIORITY_HIGH = LEVEL_HIGH;

	/** Status of the memory item once it is cleaned, and of the lagging scan result. */
	public static final int STATUS_MEMORY = LEVEL_NORMAL;
	public static final int STATUS_LAGGING = LEVEL_MIDDLE;

	/** Scan result types. */
	public static final int TYPE_WARNING = 2;
	public static final int TYPE_TOOL_WARNING = 3;
	public static final int TYPE_DANGER = 4;

	/** setMode value that also counts progress. */
	private static final int MODE_PROGRESS = 1;

	private static final int STEP = 6;
	private static final int DEFAULT_INTERVAL = 30;

	/** RGB of states 1 to 4: blue, orange, red, green. */
	private final int[][] colors = {
			{ 0x2c, 0x64, 0xd9 }, { 0xed, 0x6c, 0x1f }, { 0xdc, 0x41, 0x37 }, { 0x1d, 0xb2, 0x6b } };
	private int[] current = colors[0].clone();
	private int state = 1;
	private int mode = 0;
	private int progress = 0;
	private int interval = DEFAULT_INTERVAL;
	private boolean stopped = false;
	private boolean ticking = false;
	private ColorListener listener = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	public void setListener(ColorListener listener) {
		this.listener = listener;
	}

	public void setColorListener(ColorListener listener) {
		this.listener = listener;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** The colours of states 1 to 4. */
	public void setColors(int[] first, int[] second, int[] third, int[] fourth) {
		colors[0] = first.clone();
		colors[1] = second.clone();
		colors[2] = third.clone();
		colors[3] = fourth.clone();
	}

	/** The colour of one state (1 to 4). */
	public void setColors(int[] rgb, int state) {
		colors[index(state)] = rgb.clone();
	}

	public void setStartColor(int[] rgb) {
		current = rgb.clone();
	}

	/** Jumps to the state's colour at once. */
	public void setState(int state) {
		this.state = state;
		current = colors[index(state)].clone();
		notifyColor();
	}

	public void setStatus(int status) {
		setState(status);
	}

	/** Moves step by step to the state's colour. */
	public void changeState(int state) {
		this.state = state;
		schedule();
	}

	public void animateToState(int state) {
		changeState(state);
	}

	public void updatePriority(int priority) {
		changeState(priority);
	}

	/** Starts (again) from the current colour, painting it at once. */
	public void start() {
		stopped = false;
		notifyColor();
		schedule();
	}

	/** Starts from the state's colour. */
	public void start(int state) {
		stopped = false;
		setState(state);
	}

	/** Counts progress from 0 to 100, one step each interval ms, while moving to the state. */
	public void startAnimation(int state, int interval) {
		stopped = false;
		this.state = state;
		this.interval = interval > 0 ? interval : DEFAULT_INTERVAL;
		progress = 0;
		schedule();
	}

	/** No further steps reach the listener until started again. */
	public void stop() {
		stopped = true;
		ticking = false;
		handler.removeCallbacks(tick);
	}

	public void cancel() {
		stop();
	}

	public int getCurrentColor() {
		return 0xff000000 | (current[0] << 16) | (current[1] << 8) | current[2];
	}

	public int getCurrentValue() {
		return progress;
	}

	private static int index(int state) {
		return Math.max(1, Math.min(4, state)) - 1;
	}

	private void schedule() {
		if (!stopped && !ticking) {
			ticking = true;
			handler.postDelayed(tick, interval);
		}
	}

	private void step() {
		ticking = false;
		if (stopped) {
			return;
		}
		int[] target = colors[index(state)];
		boolean moved = false;
		for (int i = 0; i < 3; i++) {
			int diff = target[i] - current[i];
			if (diff != 0) {
				current[i] += Math.max(-STEP, Math.min(STEP, diff));
				moved = true;
			}
		}
		if (moved) {
			notifyColor();
		}
		boolean counting = mode == MODE_PROGRESS && progress < 100;
		if (counting) {
			progress++;
			if (listener != null) {
				listener.onProgress(progress);
			}
		}
		if (moved || counting) {
			schedule();
		}
	}

	private void notifyColor() {
		if (listener != null && !stopped) {
			int color = getCurrentColor();
			listener.onColorChanged(color);
			listener.onLevelChanged(color);
			listener.setRootColor(color);
		}
	}
}
