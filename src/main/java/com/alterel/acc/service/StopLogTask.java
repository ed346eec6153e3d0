/*
 * Writes one "acc_stop" line to OpLog for a stop: the package, "stop success" when resultCode is 0
 * and "stop failed" otherwise, and text for the step code.
 */
package com.alterel.acc.service;

import com.alterel.util.OpLog;

class StopLogTask implements Runnable {

    final int stepCode;

    final int resultCode;

    final String packageName;

    final AccServiceImpl owner;

    StopLogTask(AccServiceImpl owner, int stepCode, int resultCode, String packageName) {
        this.owner = owner;
        this.stepCode = stepCode;
        this.resultCode = resultCode;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        String logMsg = "";
        StringBuilder sb = new StringBuilder();
        sb.append(logMsg);
        // Codes 1 to 3 describe the force-stop button and 4 to 6 the OK button; any other code
        // leaves the step text empty.
        switch (this.stepCode) {
        case 1:
            sb.append("stop button clicked");
            break;
        case 2:
            sb.append("stop button not found");
            break;
        case 3:
            sb.append("stop button can not click");
            break;
        case 4:
            sb.append("ok button clicked");
            break;
        case 5:
            sb.append("ok button not found");
            break;
        case 6:
            sb.append("ok button can not click");
            break;
        }
        logMsg = sb.toString();
        String result = "stop failed";
        if (this.resultCode == 0) {
            result = "stop success";
        }

        // For example, package p with result 0 and step 4 gives "pkgname=p----( result=stop
        // success,  opstep=ok button clicked )".
        sb = new StringBuilder();
        sb.append("pkgname=").append(this.packageName);
        sb.append("----( result=").append(result);
        sb.append(",  opstep=").append(logMsg);
        sb.append(" )");
        OpLog.log("acc_stop", sb.toString());
    }
}
