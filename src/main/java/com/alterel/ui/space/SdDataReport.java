/*
 * Builds the cm_io_sddata report event, a BaseReportEvent in which each setter writes one field
 * through putString or putInt. The constructor gives every field a default, so each key has a
 * value before any scan result arrives. SdCardInfoCollector.reportField then overwrites fields as
 * pairs come in. bootdate, firstfiledate and iowait are not among the keys that reportField maps.
 * setSdType is the one setter that also changes another field.
 */
package com.alterel.ui.space;

import android.text.TextUtils;

import com.alterel.functionactivity.report.BaseReportEvent;
import com.alterel.security.debug.DebugLog;

/**
 * 打点定义 cm_io_sddata
 * 
 * <pre>
 * key            说明
 * manufacturer   制造商ID
 * cid            唯一识别 SD 卡的号码 
 * csd            用于获取 SD 卡容量的 csd 值 
 * filenum        文件总数
 * readdata       SD 卡快速读取测试获得的数据
 * writedata      SD 卡快速写入测试获得的数据
 * size           SD 卡容量（MB）
 * size2          SD 卡自己的声明的容量（MB）
 * mandate        生产日期
 * bootdate       开机时间
 * firstfiledate  SD 卡首次写入文件的时间
 * serialnum      SD 卡序列号
 * oemnum         OEM 字段
 * oemkey         OEM ID
 * hardware       厂商内部硬件版本
 * firmware       厂商内部软件版本
 * name           SD 卡名称
 * iowait         iowait 值（取整）
 * sdtype         扩展卡类型，非 SD 时 oemkey 记为 N/A
 * </pre>
 */

public class SdDataReport extends BaseReportEvent {
    private static final String SD_DATA_EVENT_ID = "cm_io_sddata";

    /**
     * These are the outgoing report keys. They differ from the scan's result keys: reportField
     * maps, for example, randr to readdata, man to manufacturer and filescount to filenum.
     */
    private static final String SD_ACTION_KEY_RAND_R = "readdata";
    private static final String SD_ACTION_KEY_RAND_W = "writedata";
    private static final String SD_ACTION_KEY_FILE_COUNT = "filenum";
    private static final String SD_ACTION_KEY_SIZE = "size";
    private static final String SD_ACTION_KEY_SIZE2 = "size2";
    private static final String SD_ACTION_KEY_BRAND = "manufacturer";
    private static final String SD_ACTION_KEY_MAN_DATE = "mandate";
    private static final String SD_ACTION_KEY_BOOT_DATE = "bootdate";
    private static final String SD_ACTION_KEY_FIRST_FILE_DATE = "firstfiledate";
    private static final String SD_ACTION_KEY_CID = "cid";
    private static final String SD_ACTION_KEY_CSD = "csd";
    private static final String SD_ACTION_KEY_SERIAL_NUM = "serialnum";
    private static final String SD_ACTION_KEY_OEM_NIM = "oemnum";
    private static final String SD_ACTION_KEY_OEM_NIM2 = "oemkey";
    private static final String SD_ACTION_KEY_HARDWARE = "hardware";
    private static final String SD_ACTION_KEY_FIRMWARE = "firmware";
    private static final String SD_ACTION_KEY_NAME = "name";
    private static final String SD_ACTION_KEY_IOWAIT = "iowait";
    private static final String SD_ACTION_KEY_TYPE = "sdtype";

    public SdDataReport() {
        super(SD_DATA_EVENT_ID);
        resetDefaults();
    }

    /**
     * bootdate defaults to "0" and iowait to 0, while the other fields default to empty strings.
     * The empty setSdType call leaves the oemkey default untouched.
     */
    private void resetDefaults() {
        setManufacturer("");
        setCid("");
        setCsd("");
        setFileNum("");
        setReadData("");
        setWriteData("");
        setSize("");
        setSize2("");
        setManDate("");
        setBootDate("0");
        setFirstFileDate("");
        setSerialNum("");
        setOemNum("");
        setOemKey("");
        setHardware("");
        setFirmware("");
        setName("");
        setSdType("");
        setIoWait(0);
    }

    public void setManufacturer(final String manufacturer) {
        putString(SD_ACTION_KEY_BRAND, manufacturer);
    }

    public void setCid(final String cid) {
        putString(SD_ACTION_KEY_CID, cid);
    }

    public void setCsd(final String csd) {
        putString(SD_ACTION_KEY_CSD, csd);
    }

    public void setFileNum(final String fileNum) {
        putString(SD_ACTION_KEY_FILE_COUNT, fileNum);
    }

    public void setReadData(final String readData) {
        putString(SD_ACTION_KEY_RAND_R, readData);
    }

    public void setWriteData(final String writeData) {
        putString(SD_ACTION_KEY_RAND_W, writeData);
    }

    public void setSize(final String size) {
        putString(SD_ACTION_KEY_SIZE, size);
    }

    public void setSize2(final String size2) {
        putString(SD_ACTION_KEY_SIZE2, size2);
    }

    public void setManDate(final String manDate) {
        putString(SD_ACTION_KEY_MAN_DATE, manDate);
    }

    public void setBootDate(final String bootDate) {
        putString(SD_ACTION_KEY_BOOT_DATE, bootDate);
    }

    public void setFirstFileDate(final String firstFileDate) {
        putString(SD_ACTION_KEY_FIRST_FILE_DATE, firstFileDate);
    }

    public void setSerialNum(final String serialNum) {
        putString(SD_ACTION_KEY_SERIAL_NUM, serialNum);
    }

    public void setOemNum(final String oemNum) {
        putString(SD_ACTION_KEY_OEM_NIM, oemNum);
    }

    public void setOemKey(final String oemKey) {
        putString(SD_ACTION_KEY_OEM_NIM2, oemKey);
    }

    public void setHardware(final String hardware) {
        putString(SD_ACTION_KEY_HARDWARE, hardware);
    }

    public void setFirmware(final String firmware) {
        putString(SD_ACTION_KEY_FIRMWARE, firmware);
    }

    public void setName(final String name) {
        putString(SD_ACTION_KEY_NAME, name);
    }
    
    /**
     * The comparison is case-sensitive. Empty text or "SD" leaves oemkey alone, while any other
     * value, including "sd", sets oemkey to "N/A". A later setOemKey call replaces that.
     */
    public void setSdType(final String type) {
        putString(SD_ACTION_KEY_TYPE, type);
        if (!TextUtils.isEmpty(type) && !type.equals("SD")) {
            setOemKey("N/A");
        }
    }

    /**
     * The cast truncates toward zero, so 3.9 is logged and stored as 3.
     */
    public void setIoWait(float iowait) {
        DebugLog.logVerbose("iowait: " + (int) iowait);
        putInt(SD_ACTION_KEY_IOWAIT, (int) iowait);
    }
}
