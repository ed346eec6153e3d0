/*
 * Report event for the cmlite_app_usage table. Each setter stores one column value in the base
 * event under its column key, and the table name is fixed in the constructor.
 */
package com.alterel.watcher;

import com.alterel.functionactivity.report.BaseReportEvent;

/**
 * 应用使用 cmlite_app_usage
 * 表内字段：
 * @field pkg-包名
 * @field usetime-使用时间
 * @field starttime-启动时间 
 * @field tz-时区
 * @field keepscreenon-保持屏幕亮
 * @field curlight-当前亮度
 * @field curfps-当前帧率
 * @field isauto-是否自动调节亮度
 * @field pwc_af-功耗认识
 * @field pwd_bf-功耗不认识
*/
public class AppUsageReport extends BaseReportEvent {

    public AppUsageReport() {
        // The table name given to the base event.
        super("cmlite_app_usage");
    }
    
    public void setPackage(String pkg) {
        this.set("pkg", pkg);
    }
    
    public void setUseTime(long usetime) {
        this.set("usetime", usetime);
    }
    
    public void setStartTime(long lastStart) {
        this.set("starttime", lastStart);
    }
    
    public void setTimeZone(int tz) {
        this.set("tz", tz);
    }
    
    public void setKeepScreenOn(boolean keepScreenOn) {
        this.set("keepscreenon", keepScreenOn);
    }
    
    public void setCurLight(int curLight) {
        this.set("curlight", curLight);
    }
    
    /**
     * curfps is stored as a string, unlike the numeric columns around it.
     */
    public void setCurFps(String curFps) {
        this.set("curfps", curFps);
    }
    
    public void setIsAuto(int isAuto) {
        this.set("isauto", isAuto);
    }
    
    /**
     * pwc_af and pwd_bf are stored as single byte values.
     */
    public void setPwcAf(byte pwc_af) {
        this.set("pwc_af", pwc_af);
    }
    
    public void setPwdBf(byte pwd_bf) {
        this.set("pwd_bf", pwd_bf);
    }
}
