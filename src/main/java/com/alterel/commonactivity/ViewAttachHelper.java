package com.alterel.commonactivity;

import android.os.Build;
import android.view.View;

/**
 * Called by views that clip their drawing to a path when they are attached: hardware-drawn
 * canvases could not clip to a path before API 18, so there such a view is drawn in software.
 */
public class ViewAttachHelper {

	public static void onViewAttached(View view) {
		if (Build.VERSION.SDK_INT < 18 && view.isHardwareAccelerated()) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
}
