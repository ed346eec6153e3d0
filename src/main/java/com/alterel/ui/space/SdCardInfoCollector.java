/*
 * Runs an SD card scan and turns its results into UI items and report fields. startScan creates an
 * SdRank that reports through a RankCallbackAdapter, and each item update ends in
 * processRankResult on a background thread. That method splits the pipe-separated key:value result
 * and records each pair in the SdDataReport. It maps manufacturer codes to names, then adds
 * speeds, the size check and the media file count before onScanEnd. The running flag is shared
 * with the adapter; setReport must be called first, since reportField swallows the exception a
 * null report raises and records nothing.
 */
package com.alterel.ui.space;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alterel.boost.R;
import com.alterel.log.ErrorLog;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.process.SdRankConfig;
import com.alterel.ui.space.info.SpaceInfo;
import com.alterel.ui.space.info.SpaceInfoLoader;
import com.ixvatra.security.MoSecurityApplication;
import com.alterel.base.SizeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * SD 卡信息采集：解析测速结果，回调界面并上报打点。
 */
public class SdCardInfoCollector {
    /**
     * Maps the numeric code from the "man" field to a display name, used only when the remote
     * SdRankConfig table gives no name. Several codes share one name. It is filled at class load
     * through getResString, so the application instance must already exist.
     */
    public static HashMap<Integer, String> brandNames = new HashMap<Integer, String>();
    static {
        brandNames.put(0x00, getResString(R.string.sdcard_info_brand_invalid));
        brandNames.put(0x1b, getResString(R.string.sdcard_info_brand_samsung));
        brandNames.put(0x01, getResString(R.string.sdcard_info_brand_panasonic));
        brandNames.put(0x02, getResString(R.string.sdcard_info_brand_toshiba));
        brandNames.put(0x03, getResString(R.string.sdcard_info_brand_sandisk));
        brandNames.put(0x13, getResString(R.string.sdcard_info_brand_kingmax));
        brandNames.put(0x51, getResString(R.string.sdcard_info_brand_stec));
        brandNames.put(0x5d, getResString(R.string.sdcard_info_brand_swissbit));
        brandNames.put(0x63, getResString(R.string.sdcard_info_brand_cactus));
        brandNames.put(0x11, getResString(R.string.sdcard_info_brand_toshiba));
        brandNames.put(0x15, getResString(R.string.sdcard_info_brand_samsung));
        brandNames.put(0x33, getResString(R.string.sdcard_info_brand_numonyx));
        brandNames.put(0x45, getResString(R.string.sdcard_info_brand_sandisk));
        brandNames.put(0x70, getResString(R.string.sdcard_info_brand_kingston));
        brandNames.put(0x90, getResString(R.string.sdcard_info_brand_hynix));
        brandNames.put(0xfb, getResString(R.string.sdcard_info_brand_swissbit));
        brandNames.put(0xfe, getResString(R.string.sdcard_info_brand_numonyx));
        brandNames.put(0xff, getResString(R.string.sdcard_info_brand_unknow));
    }

    /**
     * Cleared by stopScan and read by the adapter before each event. Nothing sets it back to true,
     * so once stopped, later startScan calls deliver no stage or item events.
     */
    boolean running = true;

    private SdDataReport report = null;

    private SdRank rank;

    /**
     * Read only by reportFileCount, where the value 3 sets the good flag of the filescount item.
     */
    private int cardType = 0;

    public void setReport(final SdDataReport report) {
        this.report = report;
    }

    public void setCardType(final int cardType) {
        this.cardType = cardType;
    }

    public void startScan(final SdInfoCallback target) {
        // Each call replaces the previous SdRank; onScanStart is delivered before rank.start.
        rank = new SdRank();

        if (target != null) {
            target.onScanStart();
        }

        rank.start(new RankCallbackAdapter(this, target));
    }

    public void stopScan() {
        // Only clears the flag; a RankResultTask already posted still runs and reaches the
        // callback.
        running = false;
    }

    /**
     * Returns the date_added of the oldest external media row added after the cutoff, in
     * milliseconds. If no row is found, earliestDate stays 0 and 0 is returned, which
     * normalizeManufactureDate treats as no result. The current time is returned only when the
     * found time is not in the past.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private long getEarliestFileTime() {
        final long now = System.currentTimeMillis();
        long earliestDate = 0;
        final ContentResolver cr = MoSecurityApplication.getInstance()
                .getContentResolver();
        final Uri externalUri = MediaStore.Files.getContentUri("external");
        // 2005年1月，单位秒
        final long cut = parseDate("01/2005") / 1000;
        {
            // Rows are sorted ascending by date_added, and the limit in the sort clause returns
            // only the oldest qualifying one.
            final Cursor cursor = cr.query(externalUri, null, "date_added>?",
                    new String[] { String.valueOf(cut) },
                    "date_added limit 1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int columnIndex = cursor
                            .getColumnIndex("date_added");
                    // date_added is stored in seconds; multiplying by 1000 matches
                    // currentTimeMillis.
                    earliestDate = cursor.getLong(columnIndex) * 1000;
                }
                cursor.close();
            }
        }

        if (now > earliestDate) {
            final String day = (int) ((now - earliestDate) / (24 * 60 * 60 * 1000))
                    + " 天";
            DebugLog.logVerbose("ccc = " + day + " , "
                    + new Date(earliestDate).toLocaleString());
            return earliestDate;
        } else {
            return now;
        }
    }
    
    /**
     * Parses with the default locale and time zone. If parse throws, d keeps its initial new
     * Date(), so the current time comes back instead of the requested date.
     */
    private long parseDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy");
        Date d = new Date();
        try {
            d = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d == null ? System.currentTimeMillis() : d.getTime();
    }

    /**
     * Counts every row in the external media store by loading a full cursor. The count goes to
     * both the UI and the report; nothing is reported when the query returns null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void reportFileCount(final SdInfoCallback sdInfoCallback) {
        // 获取文件总数
        final Cursor cursor = MoSecurityApplication.getInstance()
                .getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), null, null, null,
                        null);
        if (cursor != null) {
            final String count = String.valueOf(cursor.getCount());
            if (sdInfoCallback != null) {
                sdInfoCallback.onInfoItem("filescount"
                        , count, cardType == 3);
            }
            reportField("filescount", count);
            cursor.close();
        }
    }

    final void processRankResult(final String result, final String speedR, final String speedW, final SdInfoCallback sdInfoCallback) {
        // Receives the card's name value for the size check in checkSizeLimit; it stays null when
        // no name pair arrives, and the check then fails.
        String sizeStr = null;
        // result . "|" split
        // each item . "key:value" split
        do {
            // The do/while(false) lets each break jump to the speed, size and file-count
            // reporting, which still runs when the result is empty or the literal text null.
            if (TextUtils.isEmpty(result) || result.equalsIgnoreCase("null")) {
                break;
            }

            // The pipe is escaped because split takes a regular expression.
            final String[] splitItem = result.split("\\|");

            if (splitItem == null) {
                break;
            }

            // Fetched once for all pairs; when it is null, only brandNames is consulted.
            final String manData = SdRankConfig.getSdRankManMap();
            for (int j = 0; j < splitItem.length; j++) {
                // "key:value"
                final String item = splitItem[j];
                if (TextUtils.isEmpty(item)) {
                    continue;
                }

                // [key,value]
                final String[] keyValue = item.split(":");
                if (keyValue == null) {
                    continue;
                }

                // Pairs such as "a:b:c", a bare "x" or "key:" with an empty value split into other
                // than two parts and are skipped entirely.
                if (keyValue.length != 2) {
                    continue;
                }

                final String key = keyValue[0];
                String value = keyValue[1];

                DebugLog.logDebug("SD rank : " + key + " , " + value);

                // The raw value is reported before any renaming below, so the report keeps the hex
                // manufacturer code and the unnormalized manufacture date.
                reportField(key, value);

                // These two act only on the cid and csd keys respectively and leave value
                // untouched.
                reportOemKey(key, value, sdInfoCallback);

                reportCsdSize(key, value);

                if (key != null) {

                    // 生产日期早于 2005 年时改用最早文件的时间
                    if (key.equals("manufactureData")) {
                        value = normalizeManufactureDate(value);
                    }

                    if (key.equals("name")) {
                        sizeStr = value;
                    }

                    // Skipped keys were still reported above; they just get no UI item.
                    if (isSkippedField(key)) {
                        continue;
                    }

                    if (key != null && key.equalsIgnoreCase("man")
                            && value != null) {
                        // Example: "0x1b" becomes "1b", which parses to 27. The remote table is
                        // tried first, then brandNames. Text that is not hex falls back to the
                        // stripped string, and a code found in neither table keeps its hex text.
                        final String hex = value.replace("0x", "");
                        try {
                            final int intValue = Integer.valueOf(hex, 16);
                            String name = null;
                            if (manData != null) {
                                name = SdRankConfig.getSdRankName(manData, intValue);
                            }
                            if (TextUtils.isEmpty(name)) {
                                name = brandNames.get(intValue);
                            }
                            if (name != null) {
                                value = name;
                            }
                        } catch (final NumberFormatException e) {
                            value = hex;
                            DebugLog.logDebug("parseInt : " + e);
                        }
                    }

                    // Any value that ends up empty is shown as the unknown-brand string.
                    if (TextUtils.isEmpty(value)) {
                        value = getResString(R.string.sdcard_info_brand_unknow);
                    }

                    if (sdInfoCallback != null) {
                        sdInfoCallback.onInfoItem(key, value, false);
                    }
                }
            }
        } while (false);
        
        // The raw string is reported. For display it is scaled by 1024 before formatting, and the
        // flag is true below 1048576: "512" gives 524288 and true, "2048" gives 2097152 and false.
        if (!TextUtils.isEmpty(speedR)) {
            reportField("randr", speedR);
            if (sdInfoCallback != null) {
                final double speed = Double.valueOf(speedR) * 1024;
                sdInfoCallback.onInfoItem("randr"
                        , SizeFormatter.format((long) speed, 1) + "/S"
                        , speed < 1024 * 1024);
            }
        }
        if (!TextUtils.isEmpty(speedW)) {
            reportField("randw", speedW);
            if (sdInfoCallback != null) {
                final double speed = Double.valueOf(speedW) * 1024;
                sdInfoCallback.onInfoItem("randw"
                        , SizeFormatter.format((long) speed, 1) + "/S"
                        , speed < 1024 * 1024);
            }
        }

        // Runs after the loop, so sizeStr holds the last name value seen.
        reportSize(sizeStr, sdInfoCallback);

        final int version = Build.VERSION.SDK_INT;
        // MediaStore.Files, which reportFileCount queries, exists only from API 11.
        if (version >= 11) {
            reportFileCount(sdInfoCallback);
        }

        if (sdInfoCallback != null) {
            // Delivered last, after every item of this result.
            sdInfoCallback.onScanEnd();
        }
    }

    /**
     * A date before 01/2005 is replaced by the month of the earliest media file, if one is found. Unparseable text
     * and API levels below 11 keep the input unchanged.
     */
    private String normalizeManufactureDate(final String dateStr) {
        int version;
        version = Build.VERSION.SDK_INT;
        if (version >= 11 && !TextUtils.isEmpty(dateStr)) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy");
            try {
                final Date manufactureData = simpleDateFormat.parse(dateStr);
                // Uses the same cutoff that getEarliestFileTime queries against. The replacement
                // is formatted back as MM/yyyy, so only month and year of the earliest file
                // survive.
                if (manufactureData.getTime() < parseDate("01/2005")) {
                    final long earliest = getEarliestFileTime();
                    if (earliest > 0) {
                        return simpleDateFormat.format(new Date(earliest));
                    }
                }
            } catch (final Exception e) {
                return dateStr;
            }
        }

        return dateStr;
    }

    /**
     * Prefers the SpaceInfo stored under key 4 and falls back to key 3; with neither present,
     * nothing is reported.
     */
    private void reportSize(String sizeStr, final SdInfoCallback sdInfoCallback) {
        final LinkedHashMap<Integer, SpaceInfo> infos = new LinkedHashMap<Integer, SpaceInfo>();    
        SpaceInfoLoader.load(infos, true);
        final SpaceInfo info = infos.get(4);
        SpaceInfo size = info;
        if (size == null) {
            size = infos.get(3);
        }
        if (size != null) {
            // totalSize is divided twice by 1024, so the report and the size check get whole MiB,
            // truncated.
            reportField("size", String.valueOf(size.totalSize / 1024 / 1024));
            if (sdInfoCallback != null) {
                sdInfoCallback.onInfoItem("size", SizeFormatter.formatSize(size.totalSize)
                        , checkSizeLimit(sizeStr, size.totalSize / 1024 / 1024, sdInfoCallback));
            }
        }
    }

    /**
     * Acts only on the cid key. The report field and the UI item are both set only when a callback
     * is present and the CID yields a manufacturer ID. The UI item is skipped when the looked-up
     * name is the unknown string.
     */
    private void reportOemKey(final String key, final String value, final SdInfoCallback sdInfoCallback) {
        if (key != null && key.equalsIgnoreCase("cid") && value != null) {
            final CidInfo cidInfo = parseCid(value);
            if (cidInfo.isComplete()) {
                if (sdInfoCallback != null) {
                    reportField("oemkey", cidInfo.manufacturerId);
                    final String oemName = lookupOemName(cidInfo.manufacturerId);
                    if (oemName != null
                            && !oemName.equals(getResString(R.string.sdcard_info_brand_unknow))) {
                        sdInfoCallback.onInfoItem("oemkey", oemName, false);
                    }
                }
            }
        }
    }

    /**
     * Decodes a 32-hex-digit CSD with the CSD version 1 capacity layout: C_SIZE from bytes 6 to 8,
     * C_SIZE_MULT from bytes 9 and 10, and READ_BL_LEN from the low nibble of byte 5. The result
     * is reported as size2 in MiB. A wrong length is only logged, and a parse error is ignored.
     */
    private void reportCsdSize(final String key, final String value) {
        if (key != null && key.equalsIgnoreCase("csd") && value != null) {
            byte[] csd = new byte[16];
            if (value.length() != 32) {
                ErrorLog.log("Bad CSD length : " + value);
            } else {
                try {
                    for (int i = 0; i < csd.length; i++) {
                        final String substring = value.substring(i * 2, (i + 1) * 2);
                        csd[i] = (byte) Integer.parseInt(substring, 16);
                    }

                    int c_size = (((csd[6] & 3) << 10) | ((csd[7] & 0xFF) << 2) | ((csd[8] & 0xC0) >> 6)) + 1;
                    int c_size_mult = 2 + (((csd[9] & 0x03) << 1) | ((csd[10] & 0x80) >> 7));
                    int read_bl_len = csd[5] & 0x0F;
                    // Block lengths outside 9 to 11 (512 to 2048 bytes) produce no size2.
                    if (read_bl_len >= 9 && read_bl_len <= 11) {
                        // The long cast keeps the product from overflowing an int. Example: raw
                        // C_SIZE 4095 gives 4096, raw multiplier 7 gives 9 and so 512, READ_BL_LEN
                        // 10 gives 1024. That makes 2147483648 bytes, reported as 2048.
                        long s = (long) c_size * (1 << c_size_mult) * (1 << read_bl_len);
                        reportField("size2", String.valueOf(s / (1024 * 1024)));
                    }
                } catch (final Exception e) {
                    // 忽略非法 CSD
                }
            }
        }
    }

    /**
     * Always returns a CidInfo, with cid set whenever the input is non-empty. manufacturerId is
     * set only for a 32-digit string that parses fully: the values of bytes 1 and 2 become two
     * characters, so bytes 0x54 and 0x4D give "TM".
     */
    private CidInfo parseCid(final String cid) {
        final CidInfo cidInfo = new CidInfo(this);
        if (!TextUtils.isEmpty(cid)) {
            cidInfo.cid = cid;
            if (cid.length() != 32) { // 32（两个十六进制字符表示一个字节）
                ErrorLog.log("Bad CID length : " + cid);
            } else {
                try {
                    byte[] CID = new byte[16];
                    for (int i = 0; i < CID.length; i++) {
                        final String substring = cid.substring(i * 2, (i + 1) * 2);
                        // The byte cast keeps the low 8 bits; masking with 0xFF below restores the
                        // 0 to 255 range before the char conversion.
                        CID[i] = (byte) Integer.parseInt(substring, 16);
                    }
                    final char first = (char) (CID[1] & 0xFF);
                    final char second = (char) (CID[2] & 0xFF);
                    cidInfo.manufacturerId = "" + first + second;
                } catch (final Exception e) {
                    ErrorLog.log("Parse CID error : " + cid + " , "
                            + e);
                }
            }
        }

        return cidInfo;
    }

    /**
     * Returns null only for an empty ID. Otherwise it trims the ID and returns either the matching
     * name or the unknown-brand string for any unmatched ID.
     */
    private String lookupOemName(String oemId) {
        String oemName = null;
        if (TextUtils.isEmpty(oemId)) {
            return oemName;
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("TM", getResString(R.string.sdcard_info_oem_tm));
        hm.put("JT", getResString(R.string.sdcard_info_oem_jt));
        hm.put("JE", getResString(R.string.sdcard_info_oem_je));
        hm.put("NL", getResString(R.string.sdcard_info_oem_nl));
        hm.put("BE", getResString(R.string.sdcard_info_oem_be));
        hm.put("PH", getResString(R.string.sdcard_info_oem_ph));
        hm.put("AD", getResString(R.string.sdcard_info_oem_ad));
        hm.put("PQ", getResString(R.string.sdcard_info_oem_pq));
        hm.put("DY", getResString(R.string.sdcard_info_oem_dy));
        hm.put("AT", getResString(R.string.sdcard_info_oem_at));
        hm.put("RK", getResString(R.string.sdcard_info_oem_rk));
        hm.put("PA", getResString(R.string.sdcard_info_oem_pa));
        hm.put("TS", getResString(R.string.sdcard_info_oem_ts));
        hm.put("SD", getResString(R.string.sdcard_info_oem_sd));
        hm.put("SM", getResString(R.string.sdcard_info_oem_sm));
        hm.put("SB", getResString(R.string.sdcard_info_oem_sb));
        hm.put("KG", getResString(R.string.sdcard_info_oem_kg));
        hm.put("CZ", getResString(R.string.sdcard_info_oem_cz));
        // STEC
        hm.put("S`", getResString(R.string.sdcard_info_oem_stec));
        // 未知厂商
        hm.put("42", getResString(R.string.sdcard_info_brand_unknow));

        String value = hm.get(oemId.trim());
        if (TextUtils.isEmpty(value)) {
            oemName = getResString(R.string.sdcard_info_brand_unknow);
        } else {
            oemName = value;
        }
        return oemName;
    }

    /**
     * Checks the card name against a table of reference sizes, which are compared with sizeInM, so
     * they are in MiB. When the measured size is more than 1% below the reference, it sends the
     * shortfall as a whole percent and returns true. An empty or unlisted name, or a size at or
     * above the reference, returns false.
     */
    private boolean checkSizeLimit(String sizeStr, final long sizeInM, final SdInfoCallback sdInfoCallback) {
        boolean isCheckSuccess = false;
        if (TextUtils.isEmpty(sizeStr)) {
            return isCheckSuccess;
        }
        HashMap<String, Integer> hm = new HashMap<String, Integer>();
        hm.put("SU08G", 7578);
        hm.put("SU16G", 15162);
        hm.put("SU04G", 3786);
        hm.put("SS08G", 7515);
        hm.put("SU02G", 1915);
        hm.put("SU32G", 30349);
        hm.put("SA04G", 3751);
        hm.put("SA08G", 7470);
        hm.put("SS16G", 15191);
        hm.put("SA16G", 14982);
        hm.put("SA02G", 1921);
        hm.put("SD16G", 14996);
        hm.put("SA32G", 29723);
        hm.put("SL16G", 15278);
        hm.put("SD02G", 1902);
        hm.put("SD08G", 7469);
        hm.put("SD8GB", 7439);
        hm.put("SL32G", 30424);
        hm.put("SD04G", 3787);
        hm.put("SS32G", 30444);
        hm.put("SD32G", 30079);
        hm.put("SU01G", 956);
        hm.put("SD01G", 936);
        hm.put("SU64G", 61438);
        hm.put("SL64G", 60882);
        hm.put("SL08G", 7571);
        hm.put("SS04G", 3773);
        hm.put("SDU16", 15183);
        hm.put("SA01G", 953);
        hm.put("SD4GB", 3758);
        hm.put("SB08G", 7377);
        hm.put("SU512", 483);
        hm.put("SDU8G", 7702);
        hm.put("SD64G", 58560);
        hm.put("SD512", 483);
        hm.put("SU256", 239);
        hm.put("SD2GB", 1966);
        hm.put("SDU32", 30106);
        hm.put("SE08G", 7454);
        hm.put("SE64G", 60876);
        hm.put("2GU1D", 1876);
        hm.put("SE32G", 30413);
        hm.put("SB04G", 3760);
        hm.put("SD256", 238);
        hm.put("SU128", 121);
        hm.put("SE16G", 15185);
        hm.put("TF32G", 30373);
        hm.put("SA64G", 59920);
        hm.put("TF16G", 15182);
        hm.put("2GU1B", 1903);
        hm.put("SDU4G", 3818);
        if (hm.containsKey(sizeStr)) {
            final Integer size = hm.get(sizeStr);
            if (sizeInM < size.intValue()) {
                // Example: "SU08G" with 7000 MiB gives (7578 - 7000) / 7578 ≈ 0.0763, so
                // onSizeLimitPercent(7) and true.
                final float percent = (float) (size.intValue() - sizeInM)
                        / size.intValue();
                DebugLog.logVerbose(sizeInM + "  size limit percent ： "
                        + percent * 100 + "%");
                // A shortfall of 1% or less, such as 7520 of 7578 (about 0.77%), returns false
                // without a callback.
                if (percent > 0.01) {
                    if (sdInfoCallback != null) {
                        sdInfoCallback.onSizeLimitPercent((int) (percent * 100));
                    }
                    isCheckSuccess = true;
                }
            }
        }

        return isCheckSuccess;
    }

    /**
     * Maps result keys to SdDataReport setters and ignores unknown keys. Any exception is caught,
     * so reporting cannot interrupt result processing.
     */
    private void reportField(final String key, final String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            if (key.equals("man")) {
                report.setManufacturer(value);
            } else if (key.equals("name")) {
                report.setName(value);
            } else if (key.equals("randr")) {
                report.setReadData(value);
            } else if (key.equals("randw")) {
                report.setWriteData(value);
            } else if (key.equals("oem")) {
                report.setOemNum(value);
            } else if (key.equals("serialNum")) {
                report.setSerialNum(value);
            } else if (key.equals("hwrev")) {
                report.setHardware(value);
            } else if (key.equals("fwrev")) {
                report.setFirmware(value);
            } else if (key.equals("manufactureData")) {
                report.setManDate(value);
            } else if (key.equals("size")) {
                report.setSize(value);
            } else if (key.equals("filescount")) {
                report.setFileNum(value);
            } else if (key.equals("size2")) {
                report.setSize2(value);
            } else if (key.equals("csd")) {
                report.setCsd(value);
            } else if (key.equals("cid")) {
                report.setCid(value);
            } else if (key.equals("oemkey")) {
                report.setOemKey(value);
            } else if (key.equals("type")) {
                report.setSdType(value);
            }
        } catch (final Exception e) {
            // ignore
        }
    }

    // 以下信息不在单独的条目中显示
    private boolean isSkippedField(final String key) {
        // An empty key is also skipped. The man and manufactureData keys are not in this list, so
        // they still get UI items.
        return TextUtils.isEmpty(key) || key.equals("name") || key.equals("oem") || key.equals("hwrev")
                || key.equals("fwrev") || key.equals("csd") || key.equals("cid") || key.equals("serialNum") 
                || key.equals("type");
    }

    /**
     * Needs the application instance; the static initializer calls it, so the instance must exist
     * before this class is first used.
     */
    private static String getResString(int id) {
        return MoSecurityApplication.getInstance().getString(id);
    }
}
