/*
 * Builds a POST request for a power-saving cloud query. The three factory methods chain: each
 * fills one more trailing argument with null (sendHost, then bsi) until newPowerCloudQuery3 does
 * the work. That method wraps the callback in PowerSavingRequest$1 and packs fixed-width binary
 * fields plus the JSON body into a Bundle. It names the API with bsi, falling back to QUERY when
 * bsi is empty.
 */
package com.alterel.sdk.cmloginsdkjar;

import android.os.Bundle;
import android.text.TextUtils;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmRequestProtoJson;
import com.alterel.sdk.cmtalker.HttpMethod;
import com.alterel.sdk.cmtalker.ProtocalType;
import com.alterel.sdk.cmtalker.Request;

public class PowerSavingRequest extends Request {
    public static final String QUERY = "bsi";

    public static Request newPowerCloudQuery(short channelId, String channelKey, short mcc,
            String languageCode, String uuid, String version, CmRequestProtoJson protoJson,
            PowerSavingRequest$CmPowerQueryCallback callback) {
        return newPowerCloudQuery2(channelId, channelKey, mcc, languageCode, uuid, version,
                protoJson, callback, null);
    }

    public static Request newPowerCloudQuery2(short channelId, String channelKey, short mcc,
            String languageCode, String uuid, String version, CmRequestProtoJson protoJson,
            PowerSavingRequest$CmPowerQueryCallback callback, String sendHost) {
        return newPowerCloudQuery3(channelId, channelKey, mcc, languageCode, uuid, version,
                protoJson, callback, sendHost, null);
    }

    public static Request newPowerCloudQuery3(short channelId, String channelKey, short mcc,
            String languageCode, String uuid, String version, CmRequestProtoJson protoJson,
            PowerSavingRequest$CmPowerQueryCallback callback, String sendHost, String bsi) {
        PowerSavingRequest$1 rcallback = new PowerSavingRequest$1(callback);

        Bundle parameter = new Bundle();
        parameter.putByte("verType", (byte)1);
        parameter.putShort("channelId", channelId);
        parameter.putString("channelKey", channelKey);
        // The uuid is copied into a zero-filled 24-byte array and truncated beyond that, so a
        // 36-character uuid keeps its first 24 bytes. A null uuid becomes empty and stays all
        // zeros.
        byte[] uuidByte = new byte[24];
        if(uuid == null)
            uuid = "";
        System.arraycopy(uuid.getBytes(), 0, uuidByte, 0,
                uuid.getBytes().length >24 ? 24 : uuid.getBytes().length);
        parameter.putByteArray("uuid", uuidByte);
        // version must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        parameter.putInt("version", Integer.parseInt(version));
        // The language code is space-padded to 6 bytes and, unlike uuid, must be non-null. For
        // example, "en" becomes e, n and four spaces, while longer codes keep only their first six
        // bytes.
        byte[] languageCodeByte = new byte[6];
        for(int i = 0; i < languageCodeByte.length; i++) {
            languageCodeByte[i] = (byte)' ';
        }
        System.arraycopy(languageCode.getBytes(), 0, languageCodeByte, 0,
                languageCode.getBytes().length >6 ? 6 : languageCode.getBytes().length);
        parameter.putByteArray("languageCode", languageCodeByte);
        parameter.putShort("mcc", mcc);
        parameter.putByteArray("ProtoJson", protoJson.getInnerJSONObject().toString().getBytes());

        // A null or empty bsi selects the default API name "bsi".
        String apiName = TextUtils.isEmpty(bsi) ? QUERY : bsi;
        return new Request(apiName, parameter, HttpMethod.POST,
                rcallback, ProtocalType.PostInStream, null, sendHost );
    }

}
