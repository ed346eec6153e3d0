/*
 * Wraps typed reads from the "boost_power" cloud config section, each passing the caller's default
 * through to CloudConfig. Several int and long readers then replace an out-of-range cloud value
 * with that default. Semicolon-separated string values go through getCloudStringArray, and
 * getScanRunningPkgcrcList turns one such list into numbers.
 */
package com.alterel.ui.process;

import android.text.TextUtils;

import com.alterel.cloudconfig.CloudConfig;

import java.util.ArrayList;
import java.util.List;

public class PowerCloudConfig {
    // 检查未运行用户应用功能
    public static boolean isCheckNorunningUsrApp(boolean def) {
        return CloudConfig.getBoolean("boost_power", "power_cloud_check_norunning_usr_app", def);
    }

    // 检查未运行预装应用功能
    public static boolean isCheckNorunningPreinstApp(boolean def) {
        return CloudConfig.getBoolean("boost_power", "power_cloud_check_norunning_preinst_app", def);
    }

    // 扫描未运行应用时仅限联网应用
    public static boolean isScanNorunningOnlyNetwork(boolean def) {
        return CloudConfig.getBoolean("boost_power", "power_cloud_scan_norunning_only_network", def);
    }

    // 每天上报的上限个数
    public static int getOneDayReportCount(int def) {
        // No range check here: the cloud value is returned as it is.
        return CloudConfig.getInt("boost_power", "power_one_day_report_count", def);
    }

    // 应用管理自动处理流程启动延时时间(s)
    public static long getAutoprocessDelaySec(long def) {
        return CloudConfig.getLong("boost_power", "power_cloud_autoprocess_delay_s", def);
    }

    // 应用管理自动处理流程间隔时间(s)
    public static long getAutoprocessIntervalSec(long def) {
        return CloudConfig.getLong("boost_power", "power_cloud_autoprocess_interval_s", def);
    }

    // 自动处理是否为省电模式
    public static boolean isAutoprocessPowersave(boolean def) {
        return CloudConfig.getBoolean("boost_power", "power_cloud_autoprocess_is_powersave", def);
    }

    // 是否允许上报辅助功能(acc)的运行时长
    public static boolean isReportAccUptimeAllowed(boolean def) {
        return CloudConfig.getBoolean("boost_power", "power_is_report_acc_uptime_allowed", def);
    }

    // 应用过滤列表（以;分隔）
    public static String[] getAppFilters(String def) {
        // The default string is split like the cloud value, e.g. "a;b" becomes ["a", "b"].
        return getCloudStringArray("boost_power", "power_cloud_app_filters", def, ";");
    }

    // 扫描未运行应用的应用类型
    public static String[] getScanNorunningAppTypes() {
        // With a null default, an empty or null value yields null rather than an empty array, so
        // callers must null-check; the same holds for the other null-default list readers.
        return getCloudStringArray("boost_power", "power_cloud_scan_norunning_app_types", null, ";");
    }

    // 用于控制在Main中追加显示的应用类型
    public static String[] getMainAppendAppTypes() {
        return getCloudStringArray("boost_power", "power_main_append_app_types", null, ";");
    }

    // 指定扫描应用的pkgcrc列表
    public static List<Long> getScanRunningPkgcrcList() {
        // Entries that are empty, not a valid long or equal to 0 are dropped, since a failed parse
        // leaves pkg at 0; e.g. "12;x;;0;34" gives [12, 34]. The result is never null, at worst an
        // empty list.
        String [] list = getCloudStringArray("boost_power", "power_cloud_scan_running_pkgcrc_list", null, ";");
        List<Long> cloudList = new ArrayList<>();
        if(list != null) {
            for(String pkgcrc : list) {
                if(!TextUtils.isEmpty(pkgcrc)) {
                    long pkg = 0;
                    try {
                        pkg = Long.parseLong(pkgcrc);
                    } catch (Exception e) {
                    }
                    if(0 != pkg) {
                        cloudList.add(pkg);
                    }
                }
            }
        }
        return cloudList;
    }

    // Main中不显示的应用列表
    public static String[] getMainNotShowList() {
        return getCloudStringArray("boost_power", "power_main_not_show_list", null, ";");
    }

    private static String[] getCloudStringArray(String szPartId, String szKeyName, String szDef, String szSplitTag) {
        String[] strArray = null;
        // Returns null when the section, key or separator is empty, without reading the cloud
        // value.
        if(TextUtils.isEmpty(szPartId) || TextUtils.isEmpty(szKeyName) || TextUtils.isEmpty(szSplitTag)) {
            return strArray;
        }

        String szCloudsStr = CloudConfig.getString(szPartId, szKeyName, szDef);
        if (!TextUtils.isEmpty(szCloudsStr)) {
            try {
                // The separator is a regular expression for String.split, and trailing empty
                // pieces are dropped; a value made only of separators, such as ";;", splits to an
                // empty array and is returned whole as a single element.
                strArray = szCloudsStr.split(szSplitTag);
                if(strArray == null || strArray.length <= 0) {
                    strArray = new String[1];
                    strArray[0] = szCloudsStr;
                }
            } catch (Exception e) {
                // If the separator is not a valid pattern, falls back to the default as one
                // unsplit element, or to null when the default is empty.
                e.printStackTrace();
                if(!TextUtils.isEmpty(szDef)) {
                    strArray = new String[1];
                    strArray[0] = szDef;
                }
            }
        }
        return strArray;
    }

    // 定义音频保护时间(分钟)
    public static long getAudioProtectTimeMin(long def) {
        return CloudConfig.getLong("boost_power", "power_cloud_audio_protect_time_m", def);
    }

    // 是否启用DY白名单库
    public static int getUseDyWhite(int def) {
        return CloudConfig.getInt("boost_power", "power_cloud_use_dy_white", def);
    }

    // 云库缓存过期时间(s)
    public static long getCacheTimeOutSec(long def) {
        return CloudConfig.getLong("boost_power", "power_cloud_cache_time_out_s", def);
    }

    // 清除废弃的无效的云库缓存的时间
    public static long getCacheDiedTimeSec(long defValue) {
        return CloudConfig.getLong("boost_power", "power_cloud_cache_died_time_s", defValue);
    }

    // 从云端获取数据的查询类型，省电模式使用单独的配置
    public static int getQueryType(int def, boolean isPowerSave) {
        // One default serves both keys; isPowerSave only chooses which key is read.
        return !isPowerSave
                ? CloudConfig.getInt("boost_power", "power_cloud_query_type", def)
                : CloudConfig.getInt("boost_power", "power_cloud_ps_query_type", def);
    }

    // 云端查询的数据类型
    public static int getQueryDataType(int def) {
        return CloudConfig.getInt("boost_power", "power_cloud_query_data_type", def);
    }

    /**
     * 获取连接超时时间
     *
     * @param isPage true - 分页机制云端小包查询; false-一次性的云端查询
     * @param def   默认值
     */
    public static int getConnTimeOutMs(boolean isPage, int def) {
        // isPage selects the paged or the one-shot timeout key; the read-timeout reader below does
        // the same.
        return CloudConfig.getInt("boost_power", isPage ? "power_page_conn_time_out_ms" : "power_cloud_conn_time_out_ms", def);
    }

    /**
     * 获取读取超时时间
     * @param isPage true - 分页机制云端小包查询; false-一次性的云端查询
     * @param def   默认值
     */
    public static int getReadTimeOutMs(boolean isPage, int def) {
        return CloudConfig.getInt("boost_power", isPage ? "power_page_read_time_out_ms" : "power_cloud_read_time_out_ms", def);
    }

    // 本地查询清理策略
    public static int getLocalCleanStrategy(int def) {
        return CloudConfig.getInt("boost_power", "power_local_clean_strategy", def);
    }

    // 预装应用清理策略
    public static int getPreinstCleanStrategy(int def) {
        return CloudConfig.getInt("boost_power", "power_preinst_clean_stratety", def);
    }

    // 最近使用周期(单位:h)
    public static int getRecentUseHour(int defValue) {
        return CloudConfig.getInt("boost_power", "power_recent_use_hour", defValue);
    }

    // 采集内容本地保存时长（单位：天）
    public static int getTempCollectLocalSaveDay(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "temp_collect_local_save_day", defValue);
        // Zero or negative cloud values fall back to the default, e.g. a cloud value of 0 with
        // default 7 returns 7; the same rule applies to the other readers that test retVal > 0.
        return retVal > 0 ? retVal : defValue;
    }

    // APP场景及行为采集开关
    public static int getSceneWatcherSwitcher(int defValue) {
        // Returned unchecked, unlike the neighbouring collection readers that fall back on
        // out-of-range values.
        return CloudConfig.getInt("boost_power", "scene_watcher_switcher", defValue);
    }

    // 采集内容上报周期（单位：秒）
    public static int getTempCollectReportPeriodSec(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "temp_collect_report_period_time_second", defValue);
        // Here 0 is accepted and only negative values fall back, as in the watch-period reader
        // below.
        return retVal >= 0 ? retVal : defValue;
    }

    // 采集内容监听周期（单位：ms）
    public static long getTempCollectWatchPeriodMs(long defValue) {
        long retVal = CloudConfig.getLong("boost_power", "temp_collect_watch_period_time_ms", defValue);
        return retVal >= 0 ? retVal : defValue;
    }

    // 采集内容单次上报数据项个数
    public static int getTempCollectQueryDataNums(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "temp_collect_query_data_nums", defValue);
        return retVal > 0 ? retVal : defValue;
    }

    // 锁屏阈值(单位:分钟)
    public static int getScreenOffTimeMin(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "power_screen_off_time_min", defValue);
        return retVal > 0 ? retVal : defValue;
    }

    // 亮屏阈值(单位：分钟)
    public static int getSaveScreenOnTimeMin(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "power_save_screen_on_time_min", defValue);
        return retVal > 0 ? retVal : defValue;
    }

    // 亮屏统计开关
    public static boolean isSaveScreenOnSwitcherOn(boolean defValue) {
        return CloudConfig.getBoolean("boost_power", "power_save_screen_on_switcher", defValue);
    }

    // 锁屏阈值2(单位:分钟)
    public static int getScreenOffTimeMin2(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "power_screen_off_time_min2", defValue);
        return retVal > 0 ? retVal : defValue;
    }

    // GPS检查间隔
    public static int getSceneGpsCheckPeriod(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "scene_gps_check_period", defValue);
        return retVal > 0 ? retVal : defValue;
    }

    // indoor场景采样时间(单位：秒)
    public static int getSceneIndoorSamplePeriodSec(int defValue) {
        int retVal = CloudConfig.getInt("boost_power", "scene_indoor_sample_period_sec", defValue);
        return retVal > 0 ? retVal : defValue;
    }
}
