/*
 * Turns boost scan values into colour levels and display text. Temperatures or percentages become
 * levels through getTempLevel, scene codes through getLevelByType, and levels become hex colours
 * through getLevelColor. getCpuItemContent combines these to choose a string resource and fills it
 * through getHighlightedString, which wraps the number in coloured HTML, or through
 * getFormattedString. buildBoostResultInfo separately gathers the CPU temperature and the abnormal
 * and frequent-start package names for the result page.
 */
package com.alterel.ui.boost;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.boost.R;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.process.abnormaldetection.AbnormalFreqStartManager;
import com.alterel.ui.process.CpuStateHelper;
import com.alterel.ui.resultpage.lite.ResultSummaryConfig;
import com.alterel.util.TemperatureUnits;
import com.ixvatra.security.util.ColorAnimHelper;

import java.util.ArrayList;
import java.util.List;

public class BoostUiHelper {

    /**
     * Any level other than the three known ones gets the same blue as normal.
     */
    public static String getLevelColor(int level) {
        String color = "#2c64d9";
        if (level == ColorAnimHelper.LEVEL_NORMAL) {
            color = "#2c64d9";
        } else if (level == ColorAnimHelper.LEVEL_MIDDLE) {
            color = "#ed6c1f";
        } else if (level == ColorAnimHelper.LEVEL_HIGH) {
            color = "#dc4137";
        }

        return color;
    }

    /**
     * Thresholds are inclusive: 59 is normal, 60 and 89 are middle, 90 is high. Without a
     * supported reading, the value is ignored and the level is normal.
     */
    public static int getTempLevel(int temp, boolean isSupported) {
        int level = ColorAnimHelper.LEVEL_NORMAL;

        if (!isSupported) {
            level = ColorAnimHelper.LEVEL_NORMAL;
        } else {
            if (temp >= 90) {
                // 高
                level = ColorAnimHelper.LEVEL_HIGH;
            } else if (temp >= 60) {
                // 中
                level = ColorAnimHelper.LEVEL_MIDDLE;
            }
        }

        return level;
    }

    /**
     * Returns a level, not a colour string. The reading counts as supported only when the provider
     * reports at least one CPU sensor, so with no sensor even 95 gives normal.
     */
    public static int getCpuLevelColor(int temperature) {
        final ProcessNameProvider provider = ProcessNameProvider.getInstance();
        final boolean isSupported = provider.getCpuSensorCount() > 0L;
        return getTempLevel(temperature, isSupported);
    }

    /**
     * The warning type of a CPU scene: danger for the hot scenes, warning for the warm ones, none
     * otherwise.
     */
    public static int getCpuResultType(int scene) {
        int level = getLevelByType(scene);
        if (level == ColorAnimHelper.LEVEL_HIGH) {
            return ColorAnimHelper.TYPE_DANGER;
        }
        return level == ColorAnimHelper.LEVEL_MIDDLE ? ColorAnimHelper.TYPE_WARNING : 0;
    }

    /**
     * The type of a memory scan is the colour level of the used memory in percent, graded as the
     * boost screen grades it (getTempLevel): middle from 60% and high from 90% when something can
     * be freed, which are the two cleanable types (TYPE_WARNING, TYPE_TOOL_WARNING).
     */
    public static int getMemoryResultType(int percent, boolean found) {
        return getTempLevel(percent, found);
    }

    /**
     * Maps the scene codes used by getCpuResultType and getCpuItemContent to levels; any code not
     * listed stays normal.
     */
    public static int getLevelByType(int type) {
        int level = ColorAnimHelper.LEVEL_NORMAL;

        switch (type) {
            case 7:
            case 8:
            case 16:
            case 20:
                level = ColorAnimHelper.LEVEL_HIGH;
                break;

            case 10:
            case 12:
            case 19:
                level = ColorAnimHelper.LEVEL_MIDDLE;
                break;

        }

        return level;
    }

    /**
     * A currentTemp of 0 or less is treated as no reading and selects a no-temperature string.
     * Code 14 gets the cooling text, which CpuTempAnimation requests; other codes choose text by
     * their level.
     */
    public String getCpuItemContent(Context context, int currentTemp, int spec, boolean isService) {
        String content = "";

        if (spec == 14) {
            if (currentTemp > 0) {
                content = getFormattedString(context,
                        R.string.boost_cpu_item_cooling, TemperatureUnits.formatTemperature(currentTemp, false));
            } else {
                content = context.getResources().getString(R.string.boost_cpu_no_temp_normal);
            }
        } else {

            int level = getLevelByType(spec);

            // High and middle show the converted temperature highlighted in the level's colour,
            // followed by a degree sign. Without a reading, both use boost_cpu_no_temp_high.
            if (level == ColorAnimHelper.LEVEL_HIGH) {
                if (currentTemp > 0) {
                    content = getHighlightedString(context,
                            R.string.boost_cpu_item_content_high,
                            String.valueOf(TemperatureUnits.convertTemperature(currentTemp)),
                            "°",
                            level);
                } else {
                    content = context.getResources().getString(R.string.boost_cpu_no_temp_high);
                }
            } else if (level == ColorAnimHelper.LEVEL_MIDDLE) {
                if (currentTemp > 0) {
                    content = getHighlightedString(context,
                            R.string.boost_cpu_item_content_middle,
                            String.valueOf(TemperatureUnits.convertTemperature(currentTemp)),
                            "°",
                            level);
                } else {
                    content = context.getResources().getString(R.string.boost_cpu_no_temp_high);
                }
            } else {
                if (currentTemp > 0) {
                    // In the service case the normal text is highlighted in blue; otherwise the
                    // temperature is formatted plainly by formatTemperature.
                    if (isService) {
                        content = getHighlightedString(context,
                                R.string.boost_cpu_item_content,
                                String.valueOf(TemperatureUnits.convertTemperature(currentTemp)),
                                "°",
                                level);
                    } else {
                        content = getFormattedString(context,
                                R.string.boost_cpu_item_content,
                                TemperatureUnits.formatTemperature(currentTemp, false));
                    }
                } else {
                    content = context.getResources().getString(R.string.boost_cpu_no_temp_normal);
                }
            }
        }

        return content;
    }

    /**
     * If the resource string does not accept the arguments, the raw resource string is returned
     * instead. A failing resource lookup inside the fallback is not caught.
     */
    public String getFormattedString(Context context, int resId, Object... format) {
        String content = "";
        try {
            String result = String.format(context.getResources().getString(resId), format);
            content = result;
        } catch (Exception e) {
            content = context.getResources().getString(resId);
        }
        return content;
    }

    /**
     * Builds a bold, enlarged fragment in the level's colour and inserts it as the single argument
     * of the resource string. Example: "42", "°" and the high level give <b><big><font
     * color='#dc4137'>42</font></big></b>°. On a format failure, an empty fragment is inserted.
     */
    public String getHighlightedString(Context context, int resId, String hightStr, String normalStr, int level) {
        String highlight = "";
        try {
            String result = String.format("<b><big><font color='" + getLevelColor(level) + "'>%s</font></big></b>%s",
                    hightStr, normalStr);
            highlight = result;
        } catch (Exception e) {
            highlight = "";
        }
        return getFormattedString(context, resId, highlight);
    }

    public static ResultSummaryConfig buildBoostResultInfo(Context context) {
        ResultSummaryConfig config = new ResultSummaryConfig();

        float[] args = CpuStateHelper.getCpuTemperatures(true);
        // Requires a two-value reading. The second value is rounded to the nearest integer, so
        // 36.6 gives 37; otherwise count keeps its default.
        if (args != null && args.length == 2) {
            config.count = (int) (args[1] + 0.5f);
        }

        // checkCpuEnabled receives the array even when it is null or has another length.
        config.enabled = CpuStateHelper.checkCpuEnabled(args);

        // app names
        List<String> list = new ArrayList<String>();
        List<ProcessModel> models = AbnormalDetectionLauncher.getAbnormalApps();
        if (null != models && models.size() > 0) {
            for (ProcessModel model : models) {
                if (null != model && null != model.getUsageInfo() && !TextUtils.isEmpty(model.getUsageInfo().packageName)) {
                    list.add(model.getUsageInfo().packageName);
                }
            }
        }

        // Frequent-start package names are appended after the abnormal ones, so a package found in
        // both lists appears twice.
        List<FreqStartApp> freqAutoStarts = AbnormalFreqStartManager.getInstance().getFreqStartList(false);
        if (null != freqAutoStarts && freqAutoStarts.size() > 0) {
            for (FreqStartApp app : freqAutoStarts) {
                if (null != app && !TextUtils.isEmpty(app.pkgName)) {
                    list.add(app.pkgName);
                }
            }
        }

        config.names = list;
        return config;
    }
}
