/*
 * Applies color and level updates to a ColorBackLayout by writing its fields directly. A color
 * update becomes the top color of a rebuilt top-to-bottom gradient, with endColors kept at the
 * bottom, and then reaches the layout's ColorCallback and animator host. A level update records
 * the goal and re-sends the last delivered colors. Both gradient colors read indexes 0–2 as red,
 * green and blue.
 */
package com.alterel.ui.widget;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

class ColorBackLayoutColorListener extends HighlightColors {
    final ColorBackLayout layout;

    ColorBackLayoutColorListener(ColorBackLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void onColorsUpdated(int[] newColors) {
        super.onColorsUpdated(newColors);
        layout.startColors = newColors.clone();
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
        if (layout.colorChangeListener != null) {
        	layout.gradientColors = newColors;
            layout.colorChangeListener.onColorsChanged(newColors, layout.goal, 
            		layout.currentValue);
        }
        if (layout.animatorHost != null) {
            layout.animatorHost.setChanged(true);
        }
    }

    @Override
    protected void onLevelsUpdated(int goal, int current) {
        super.onLevelsUpdated(goal, current);
        layout.goal = goal;
        // Level updates are forwarded only after a color update has reached a listener, because
        // gradientColors is set only then; the listener sees the previous currentValue, since the
        // new one is stored after the call.
        if (layout.colorChangeListener != null && layout.gradientColors != null) {
            layout.colorChangeListener.onColorsChanged(layout.gradientColors, layout.goal, 
            		layout.currentValue);
        }
        layout.currentValue = current;
    }

    @Override
    protected int getColorLevel(int goal) {
        return layout.mapGoalLevel(goal);
    }
    
    
}
