/*
 * Holds one parsed CID: the raw hex string and the two-character manufacturer ID, complete only
 * when both are non-empty.
 */
package com.alterel.ui.space;

import android.text.TextUtils;

/**
 * CID 解析结果
 */
class CidInfo {
    final SdCardInfoCollector owner;
    public String manufacturerId;// OEM ID
    public String cid;// 卡片标识ID

    CidInfo(final SdCardInfoCollector owner) {
        this.owner = owner;
    }

    public boolean isComplete() {
        return !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(manufacturerId);
    }
}
