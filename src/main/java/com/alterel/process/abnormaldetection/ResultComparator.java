/*
 * Orders ProcessResult entries by ascending type code for AbnormalProcessRecorder's sorted
 * results.
 */
package com.alterel.process.abnormaldetection;

import java.util.Comparator;

class ResultComparator implements Comparator{

    final AbnormalProcessRecorder owner;

    ResultComparator(AbnormalProcessRecorder recorder) {
        owner = recorder;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareResults((ProcessResult) lhs, (ProcessResult) rhs);
    }

    /**
     * A null on either side counts as equal; otherwise only the sign of the type difference is
     * returned, so types 2 and 5 give -1.
     */
    public int compareResults(ProcessResult lhs, ProcessResult rhs) {
        int result = 0;
        if (lhs == null || rhs == null) {
            // no-op
        } else {
            int leftType = lhs.type;
            int rightType = rhs.type;
            int diff = leftType - rightType;
            if (diff > 0) {
                result = 1;
            } else if (diff < 0) {
                result = -1;
            }
        }
        return result;
    }
}
