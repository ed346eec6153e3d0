package com.alterel.ui.widget;

public interface ColorCallback {
    /**
     * Sets a progress to a new value.
     * 
     * @param progress
     *            The new progress
     */
    void setProgress(int progress);

    /**
     * Called when the gradient colors of a {@link ColorBackLayout} changes.
     * 
     * @param colors
     *            The colors which is of the form of {Red, Green, Blue}.
     * @param goalLevel
     *            The goal level the {@link ColorBackLayout} is changing to.
     * @param currentLevel
     *            The current level the {@link ColorBackLayout} is.
     */
    void onColorsChanged(int[] colors, int goalLevel, int currentLevel);

}
