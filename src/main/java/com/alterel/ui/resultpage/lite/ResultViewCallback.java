/*
 * When its action fires, it reports the result view's stats and then plays the view's enter
 * animation, in that order.
 */
package com.alterel.ui.resultpage.lite;

class ResultViewCallback implements ActionCallback {
    final ResultView view;

    ResultViewCallback(ResultView view){
        this.view = view;
    }
    @Override
    public void onAction() {
        this.view.reportStats();
        this.view.playEnterAnimation();
    }

}
