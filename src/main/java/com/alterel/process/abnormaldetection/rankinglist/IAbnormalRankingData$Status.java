/*
 * Handling state of a ranked app, shown as row tags and dialog buttons.
 */
package com.alterel.process.abnormaldetection.rankinglist;

public enum IAbnormalRankingData$Status
{
    DEFAULT,
    // 未处理
    UNHANDLED,
    // 清理完成
    HANDLED_STOPPKG,
    // 卸载完成
    HANDLED_UNINSTALL
}
