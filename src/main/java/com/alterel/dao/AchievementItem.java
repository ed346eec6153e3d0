package com.alterel.dao;

/**
 * One record of the low-battery mode time line, a row of LowBatteryModeDao: its type (14 the
 * drain-percent record), time, packages (comma-separated) and count. The time line and the table
 * use their own names for the same values: type is dataType, time is opTime, packages are pkgs,
 * ids or packageName, and count is data. state is 1 for a row loaded from the table; flag marks
 * a buffered record as new (4) or updated (2).
 */
public class AchievementItem {

    private int id;
    private int type;
    private long time;
    private String pkgs;
    private int count;
    private int state;
    private int flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataType() {
        return type;
    }

    public void setDataType(int dataType) {
        this.type = dataType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOpTime() {
        return time;
    }

    public void setOpTime(long opTime) {
        this.time = opTime;
    }

    public String getPkgs() {
        return pkgs;
    }

    public void setPkgs(String pkgs) {
        this.pkgs = pkgs;
    }

    public String getIds() {
        return pkgs;
    }

    public void setIds(String ids) {
        this.pkgs = ids;
    }

    public void setPackageName(String packageName) {
        this.pkgs = packageName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(int data) {
        this.count = data;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
