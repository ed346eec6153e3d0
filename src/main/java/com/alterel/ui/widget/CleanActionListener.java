package com.alterel.ui.widget;

/**
 * Steps of the one-tap clean that MainCircleFan reports to its screen: scan result shown, clean
 * clicked, cleaning done, cover and result page.
 */
public interface CleanActionListener {
    void onCleanClick();

    void onLockItems();

    void onCleanFinished();

    void onMarkState();

    void onScanResultShown();

    void onShowCover();

    void onScanResultRefresh();
}
