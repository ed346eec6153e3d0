package com.ixvatra.security.util;

/**
 * Told by ColorAnimHelper as its colour or progress moves. Each screen overrides only the call it
 * paints with; colours are opaque ARGB values.
 */
public interface ColorListener {

	/** The current colour changed. */
	default void onColorChanged(int color) {
	}

	/** The current colour changed (for screens that repaint on each level step). */
	default void onLevelChanged(int color) {
	}

	/** The current colour changed, to be set on the root view. */
	default void setRootColor(int color) {
	}

	/** The progress value (0 to 100) moved one step. */
	default void onProgress(int progress) {
	}
}
