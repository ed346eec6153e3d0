/*
 * Looks up a name for an SD rank number in a map string from the "sd_rank" cloud section, which
 * defaults to null.
 */
package com.alterel.ui.process;

import android.text.TextUtils;

import com.alterel.security.debug.DebugLog;
import com.alterel.cloudconfig.CloudConfig;

public class SdRankConfig {

    public static String getSdRankManMap() {
        return CloudConfig.getString("sd_rank", "sd_rank_man_map", null);
    }

    /**
     *
     * @param manMapStr 以|分隔的"十六进制rank:名称"列表
     * @param sdRank 要查找的rank
     * @return 对应的名称，找不到时返回null
     */
    public static String getSdRankName(String manMapStr, int sdRank) {
        String ret = null;
        try {
            if (!TextUtils.isEmpty(manMapStr)) {
                // Pairs are |-separated and must split on ':' into exactly two parts; others are
                // skipped, and the first matching pair with a non-empty name wins.
                String sdRankPairArr[] = manMapStr.split("\\|");
                if (sdRankPairArr != null && sdRankPairArr.length != 0) {
                    for (int i = 0; i < sdRankPairArr.length; i++) {
                        String pairStr = sdRankPairArr[i];
                        if (!TextUtils.isEmpty(pairStr)) {
                            String sdPairStr[] = pairStr.split(":");
                            if (sdPairStr != null && sdPairStr.length == 2) {
                                String szSdRank = sdPairStr[0];
                                String szSdName = sdPairStr[1];
                                // Every "0x" is stripped before parsing base 16, so "0x2b:foo" and
                                // "2b:foo" both match rank 43; comparing the boxed Integer with an
                                // int unboxes it, so this is a numeric compare.
                                String szSdRankTmp = szSdRank.replace("0x", "");
                                try {
                                    if (Integer.valueOf(szSdRankTmp, 16) == sdRank) {
                                        if (!TextUtils.isEmpty(szSdName)) {
                                            ret = szSdName;
                                            break;
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    // A bad hex entry is logged and skipped, so later pairs are
                                    // still checked.
                                    DebugLog.logError("Parse cloud SD rank faild inner :" + e);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logError("Parse cloud SD rank faild :" + e);
        }
        return ret;
    }
}
