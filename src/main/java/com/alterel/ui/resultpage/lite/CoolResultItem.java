/*
 * Builds result-page cards about CPU temperature, either a before-and-after cooling report or a
 * prompt to cool down. Four factories set posId and the temperatures, and each returns null when
 * its key temperature is 0. onInflate converts temperatures through TemperatureUnits in Fahrenheit
 * regions, then fills the title, content, button and a ResultIcon in boostIcon. The started flag
 * picks the report branch, which returns early. Clicks are routed by posId: 1006 by
 * JunkItemClickHandler, 3025 by ProcessItemClickHandler, and 2025 and 2106 by
 * BoostItemClickHandler.
 */
package com.alterel.ui.resultpage.lite;

import android.view.LayoutInflater;
import android.view.View;

import com.alterel.boost.R;
import com.alterel.util.TemperatureUnits;
import com.ixvatra.security.MoSecurityApplication;

/**
 * 进程降温项.
 *
 */
public class CoolResultItem extends BaseResultItem {

    /**
     * Both default to 0, which the factories treat as no reading.
     */
    private float tempBefore = 0;
    private float tempNow = 0;

    public CoolResultItem() {

    }

    public static CoolResultItem createCpuNormalItem(float tempNow) {

        if (tempNow == 0) {
            return null;
        } else {
            CoolResultItem item = new CoolResultItem();
            item.posId = 1006;
            item.tempNow = tempNow;
            item.started = false;

            return item;

        }
    }

    public static CoolResultItem createCpuCoolItem(float tempNow) {

        if (tempNow == 0) {
            return null;
        } else {
            CoolResultItem item = new CoolResultItem();
            item.posId = 3025;
            item.tempNow = tempNow;
            item.started = false;
            return item;

        }
    }

    public static CoolResultItem createProcessCoolItem(float tempNow) {

        if (tempNow == 0) {
            return null;
        } else {
            CoolResultItem item = new CoolResultItem();
            item.posId = 2025;
            item.tempNow = tempNow;
            item.started = false;
            return item;

        }
    }

    /**
     * Only this factory sets started, and it checks tempBefore rather than tempNow, so a zero
     * current reading still yields a card.
     */
    public static CoolResultItem createCoolDownItem(float tempBefore, float tempNow) {

        if (tempBefore == 0) {
            return null;
        } else {
            CoolResultItem item = new CoolResultItem();
            item.posId = 2106;
            item.tempBefore = tempBefore;
            item.tempNow = tempNow;
            item.started = true;
            return item;

        }
    }

    @Override
    public void onInflate(LayoutInflater inflater) {
        holder.animator.setDisplayedChild(1);
        showBoostLayout();
        styleActionButton();

        // In Fahrenheit regions tempNow is truncated to int before conversion. Elsewhere the float
        // is concatenated as is, so the text reads like 41.5 followed by the unit string.
        float temperatureUnit = TemperatureUnits.isFahrenheitRegion()?TemperatureUnits.convertTemperature((int) tempNow) : tempNow;
        String manyText = temperatureUnit + TemperatureUnits.getTemperatureUnit();
        if (started) {
            String typicalText = MoSecurityApplication.getInstance().getResources().getString(
                    R.string.result_page_cool_effect_title);
            float temperatureUnitBefore = TemperatureUnits.isFahrenheitRegion()?TemperatureUnits.convertTemperature((int) tempBefore):tempBefore;
            String stringBefore = temperatureUnitBefore + TemperatureUnits.getTemperatureUnit();
            holder.normalTitle.setText(formatHtml(typicalText, typicalText, new Object[]{stringBefore}));
            String summery = MoSecurityApplication.getInstance().getResources().getString(
                    R.string.result_page_cool_effect_summery);
            // Computed in every region but shown only in Fahrenheit regions, where it subtracts
            // the two converted integer temperatures. Elsewhere the raw float difference is shown,
            // so 48.0 before and 41.5 now give 6.5.
            int logicTempUnit = TemperatureUnits.convertTemperature((int) tempBefore) - TemperatureUnits.convertTemperature((int) tempNow);
            float temperatureUnitStr = TemperatureUnits.isFahrenheitRegion()?
                    logicTempUnit
                    : tempBefore - tempNow;
            String temperatureUnitStrMany = temperatureUnitStr + TemperatureUnits.getTemperatureUnit();
            // The summary template receives the drop first and the current temperature second.
            holder.normalContent.setText(formatHtml(summery, summery, new Object[]{temperatureUnitStrMany, manyText}));
            holder.normalButton.setVisibility(View.GONE);
            ResultIcon ri = new ResultIcon(MoSecurityApplication.getInstance(),
                    2, R.drawable.cm_boost_result_cpu_temp_ico_phone,manyText);
            holder.boostIcon.removeAllViews();
            holder.boostIcon.addView(ri, -1, -1);
            // Returning here keeps the unsolved title, content and icon below from overwriting the
            // report.
            return;
        }

        holder.normalButton.setVisibility(View.VISIBLE);
        holder.normalButton.setText(R.string.result_page_cool_bt);
        // Readings of 46 or more pick the error strings and lower readings pick the normal ones;
        // the button is shown in both cases.
        if (tempNow >= 46) {
            holder.normalTitle.setText(R.string.result_page_cool_error_title);
            holder.normalContent.setText(R.string.result_page_cool_error_summery);
        } else {
            holder.normalTitle.setText(R.string.result_page_cool_normal_title);
            holder.normalContent.setText(R.string.result_page_cool_normal_summery);
        }

        // The icon uses type 3 here and type 2 in the report branch. boostIcon is cleared first so
        // it holds only this one icon.
        ResultIcon ri= new ResultIcon(MoSecurityApplication.getInstance(),
                3, R.drawable.cm_boost_result_cpu_temp_ico_phone,manyText);
        holder.boostIcon.removeAllViews();
        holder.boostIcon.addView(ri, -1, -1);
    }
}
