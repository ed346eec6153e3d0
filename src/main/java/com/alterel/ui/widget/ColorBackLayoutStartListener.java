/*
 * Feeds color updates into a ColorBackLayout's endColors, the gradient's bottom color, as a
 * private copy, and maps levels through the layout's mapGoalLevel.
 */
package com.alterel.ui.widget;

class ColorBackLayoutStartListener extends HighlightColors {
    final ColorBackLayout layout;

    ColorBackLayoutStartListener(ColorBackLayout layout) {
        this.layout = layout;
    }

    @Override
    protected void onColorsUpdated(int[] colors) {
        super.onColorsUpdated(colors);
        layout.endColors = colors.clone();
    }

    @Override
    protected int getColorLevel(int goal) {
        return layout.mapGoalLevel(goal);
    }
}
