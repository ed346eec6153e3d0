/*
 * While the view's running flag holds, it sleeps dotGap ms, lets animationThread redraw if one is
 * set, then repaints through postInvalidate, which works off the UI thread; an interrupt does not
 * end the loop.
 */
package com.alterel.ui.widget;

class ColorPointMoveLoop implements Runnable {
    final ColorPointMoveLoadingView view;

    ColorPointMoveLoop(ColorPointMoveLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.running) {
            try {
                Thread.sleep(view.dotGap);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (view.animationThread != null) {
                view.animationThread.redraw();
            }

            view.postInvalidate();
        }
    }
}
