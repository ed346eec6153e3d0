/*
 * Receives scan progress: onScanStart, numbered stages, key/value items with a flag, an optional
 * size-shortfall percent, and finally onScanEnd.
 */
package com.alterel.ui.space;

/**
 * 状态回调接口
 */
public interface SdInfoCallback {

    public void onScanStart();

    public void onInfoItem(String key, String value, boolean good);

    public void onSizeLimitPercent(int percent);

    public void onScanEnd();
    
    /**
     * 阶段回调。
     * @param step 从1开始。
     */
    public void onStage(int step);
}
