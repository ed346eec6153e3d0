/*
 * Uploads collected temperature entries on its own thread. The string form of each non-null entry
 * is added to cList. If the list is non-empty, it is wrapped in a request object and sent with the
 * owner's identity fields and 10-second timeouts.
 */
package com.alterel.util;

import com.alterel.sdk.cmtalker.model.CmObject$Factory;
import com.alterel.sdk.cmtalker.model.CmObjectList;
import com.alterel.sdk.cmtempraturereportsdkjar.TemperatureUpload;
import com.alterel.sdk.cmtempraturereportsdkjar.model.CmRequestProtoJson;

import java.util.List;

class TempUploadThread extends Thread {
	final List entities;
	final CmObjectList cList;
	final TempCollectManager owner;

	TempUploadThread(TempCollectManager owner, List entities,
			CmObjectList cList) {
		super();
		this.owner = owner;
		this.entities = entities;
		this.cList = cList;
	}

	@Override
	public void run() {

		for (Object temp : entities) {
			TempCollectManager$TempCollectEntity entity = (TempCollectManager$TempCollectEntity) temp;

			if (null == entity) {
				continue;
			}
			cList.add(entity.toString());
		}

		// Nothing is sent when cList is still empty after the entries were added.
		if (cList.size() < 1) {
			return;
		}

		CmRequestProtoJson json = CmObject$Factory.create().cast(
				CmRequestProtoJson.class);
		json.setS(cList);

		try {
			TemperatureUpload.newTempUpload(
					owner.categoryId, owner.appKey, owner.simPrefix,
					owner.localeTag, owner.deviceId, owner.uid, json, 10000,
					10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
