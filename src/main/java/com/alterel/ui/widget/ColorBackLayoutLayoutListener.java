/*
 * Finishes a ColorBackLayout's setup on its first global layout, when its width and height are
 * known. It sets bounds to the full view, puts a top-to-bottom gradient from startColors to
 * endColors on the layout's paint, calls notifyColorChange, and then unregisters itself so the
 * setup runs once.
 */
package com.alterel.ui.widget;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.ViewTreeObserver;

class ColorBackLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ColorBackLayout layout;

    ColorBackLayoutLayoutListener(ColorBackLayout layout) {
        this.layout = layout;
    }

    /**
     * removeGlobalOnLayoutListener is the deprecated form of the call, so the warning is
     * suppressed.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        layout.bounds = new Rect(0, 0, layout.getWidth(), layout.getHeight());
        layout.gradient = new LinearGradient(
        		layout.getWidth() / 2,
        		0, 
        		layout.getWidth() / 2, 
        		layout.getHeight(),
				Color.argb(255, layout.startColors[0],
						layout.startColors[1], layout.startColors[2]),
				Color.argb(255, layout.endColors[0], layout.endColors[1],
						layout.endColors[2]), Shader.TileMode.CLAMP);
        layout.paint.setShader(layout.gradient);
        layout.notifyColorChange();
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
    
    
}
