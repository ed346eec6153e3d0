/*
 * Mirrors a download TaskInfo for display: setTaskInfo maps its status to a type and, while status
 * is 1, samples bytes to build a speed text. getProgressPercent derives the integer percent from
 * the task's current and total bytes.
 */
package com.drarivik.cleaner.bean;

import com.alterel.ui.app.download.model.TaskInfo;

import java.text.DecimalFormat;

public class SpeedCalculator {
    /**
     * The pattern gives two decimals, e.g. 2.5 becomes 2.50.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private TaskInfo taskInfo;
    private int type;

    private long lastTime;
    private long lastBytes;
    private String speedText;

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        updateType();
    }

    public int getType() {
        return type;
    }

    /**
     * Status 5 maps to type 0 and 0 to 7 otherwise copy across; any other status leaves the
     * previous type.
     */
    private void updateType() {
        switch (taskInfo.getStatus()) {
        case 0:
        case 5:
            type = 0;
            break;
        case 1:
            type = 1;
            updateSpeed(taskInfo.getCurrentBytes(), taskInfo.getTotalBytes());
            break;
        case 2:
            type = 2;
            break;
        case 3:
            type = 3;
            break;
        case 4:
            type = 4;
            break;
        case 6:
            type = 6;
            break;
        case 7:
            type = 7;
            break;
        }
    }

    /**
     * The first call only records a baseline and shows 0K/s. A later sample is dropped, keeping
     * the old baseline, when no time passed or bytes went down.
     */
    public void updateSpeed(long loadedSize, long totalSize) {
        long current = System.currentTimeMillis();
        if (lastTime == 0) {
            lastBytes = loadedSize;
            lastTime = current;
            speedText = "0K/s";
        } else {
            long time = current - lastTime;
            long delta = loadedSize - lastBytes;

            if (time <= 0 || delta < 0) {
                return;
            }
            double dbTime = time / 1000.0;
            // Example: 5,120,000 bytes over 2000 ms is 5000 KB / 2 s = 2500, shown as 2.50M/s;
            // 512,000 bytes over 2 s gives 250K/s.
            double dbBytes = delta / 1024.0;
            double speed = dbBytes / dbTime;
            lastTime = current;
            lastBytes = loadedSize;

            StringBuffer sb = new StringBuffer();
            if (speed < 1) {
                sb.append("<1K/s");
            } else {
                if (speed > 1000) {
                    sb.append(decimalFormat.format(speed / 1000)).append("M/s");
                } else {
                    sb.append((int) speed).append("K/s");
                }
            }
            speedText = sb.toString();
        }
    }

    /**
     * A total of zero or less gives 0 instead of dividing; otherwise the percent is truncated,
     * e.g. 333 of 1000 gives 33.
     */
    public int getProgressPercent() {
        if (taskInfo.getTotalBytes() <= 0)
            return 0;
        return (int) (taskInfo.getCurrentBytes() * 100 / taskInfo
                .getTotalBytes());
    }
}
