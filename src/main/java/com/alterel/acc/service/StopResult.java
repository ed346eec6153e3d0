/*
 * One report row, filled by recordResult and sent by ReportTask; toString gives a
 * newline-separated dump of the same fields.
 */
package com.alterel.acc.service;

class StopResult {

    final AccessibilityKillService owner;

    String pkgName;

    /**
     * 1 for success, 2 for failure, 3 for timeout.
     */
    int success;

    /**
     * The stopResult step code at the moment the step finished.
     */
    int opStep;

    String settingPage;

    /**
     * Button dump from collectButtons for the settings page, in "class#id#text#" entries.
     */
    String settingBtn;

    String alertPage;

    String alertBtn;

    StopResult(AccessibilityKillService owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("pkgName:").append(this.pkgName).append("\n");
        sb.append("stopresult:").append(this.success).append("\n");
        sb.append("opstep:").append(this.opStep).append("\n");
        sb.append("settingPage:").append(this.settingPage).append("\n");
        sb.append("settingbtn:").append(this.settingBtn).append("\n");
        sb.append("alertpage:").append(this.alertPage).append("\n");
        sb.append("alertpagebtn:").append(this.alertBtn).append("\n");
        return sb.toString();
    }
}
