/*
 * Supplies host services to the temperature collector. It reads and stores the CPU base
 * temperature in the app settings, maps the device ROM brand to a numeric code, and forwards
 * exceptions to the common error reporter.
 */
package com.alterel.util;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.acc.charge.DeviceRomUtil;
import com.alterel.libsinterface.common.CommonBridge;
import com.alterel.prefs.AppSettings;
import com.alterel.thermal.collect.api.TempCollectHost;
import com.ixvatra.security.MoSecurityApplication;

class TempCollectCallbacks implements TempCollectHost {

	final TempCollectManager owner;

	TempCollectCallbacks(TempCollectManager owner) {
		this.owner = owner;
	}

	@Override
	public String getCpuBaseDepsTemperature() {
		final MoSecurityApplication app = MoSecurityApplication.getInstance();
		final Context ctx = app.getApplicationContext();
		final AppSettings settings = AppSettings.getInstance(ctx);

		return settings.getCpuBaseDepsTemperature();
	}

	@Override
	public void setCpuBaseDepsTemperature(String temp) {
		final MoSecurityApplication app = MoSecurityApplication.getInstance();
		final Context ctx = app.getApplicationContext();
		final AppSettings settings = AppSettings.getInstance(ctx);

		settings.setCpuBaseDepsTemperature(temp);
	}

	@Override
	public int getDeviceBrandCode() {

		// 取出设备名称
		String brand = DeviceRomUtil.getRomBrand();

		// 取出本地配置上报的设备名称和设备code
		String brand_codes = "1,vivo;";

		if (TextUtils.isEmpty(brand_codes) || TextUtils.isEmpty(brand))
			return 0;

		// The config is made of entries separated by ";", each a "code,brand" pair. The first
		// entry whose brand exactly equals the ROM brand, with case counting, gives its parsed
		// code.
		String[] briandcodes = brand_codes.split(";");
		if (briandcodes == null)
			return 0;

		for (String pair : briandcodes) {
			if (!TextUtils.isEmpty(pair)) {
				String[] kvs = pair.split(",");
				if (kvs != null) {
					String code = null;
					String tempbrand = null;
					try {
						// An entry without a comma throws when reading kvs[1], leaving tempbrand
						// null, so that entry is skipped after its stack trace is printed.
						code = kvs[0];
						tempbrand = kvs[1];
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!TextUtils.isEmpty(code)
							&& !TextUtils.isEmpty(tempbrand)) {
						// 配置的品牌与设备的品牌相同
						if (tempbrand.equals(brand)) {
							try {
								// A non-numeric code is printed and skipped, and the search goes
								// on. 0 is returned when no entry matches or when either input is
								// empty.
								return Integer.parseInt(code);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
		}
		return 0;
	}

	@Override
	public void reportException(Throwable cause) {
		CommonBridge.rpException(cause);
	}
}
