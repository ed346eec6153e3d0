/*
 * Builds a POST request for the "bsu" query whose parameters are packed into a Bundle, several of
 * them as fixed-width byte arrays. The caller's callback is wrapped so that each raw response is
 * converted into a typed response object before delivery.
 */
package com.alterel.sdk.cmtempraturereportsdkjar;

import android.os.Bundle;

import com.alterel.sdk.cmtalker.HttpMethod;
import com.alterel.sdk.cmtalker.ProtocalType;
import com.alterel.sdk.cmtalker.Request;
import com.alterel.sdk.cmtalker.Response;
import com.alterel.sdk.cmtempraturereportsdkjar.model.CmRequestProtoJson;
import com.alterel.sdk.cmtempraturereportsdkjar.model.CmResponseProtoJson;

public class TemperatureReportRequest extends Request {
    public interface CmTemperatureUploadCallback {
        void onCompleted(CmResponseProtoJson response, Response rawResponse);
    }

    public static final String QUERY = "bsu";

    public static Request newTemperatureUpload(short channelId, String channelKey,
                                        short mcc, String languageCode, String uuid, String version, CmRequestProtoJson uploadReportItem, final CmTemperatureUploadCallback callback) {
        Request.Callback wrapperCallback = new Request.Callback() {
            @Override
            public void onCompleted(final Response rawResponse) {
                if (callback != null) {
                    // The typed response is only built when a callback exists, so a null callback
                    // drops the result silently.
                    CmResponseProtoJson response = rawResponse.getGraphObjectAs(CmResponseProtoJson.class);
                    callback.onCompleted(response, rawResponse);
                }
            }
        };

        Bundle reqData = new Bundle();
        reqData.putByte("verType", (byte) 1);
        reqData.putShort("channelId", channelId);
        reqData.putString("channelKey", channelKey);
        // The uuid bytes are truncated at 24 bytes and zero-padded when shorter, so "abc" becomes
        // 'a','b','c' followed by 21 zeros.
        byte[] uuidBytes = new byte[24];

        System.arraycopy(uuid.getBytes(), 0, uuidBytes, 0, uuid.getBytes().length > 24 ? 24 : uuid.getBytes().length);
        reqData.putByteArray("uuid", uuidBytes);
        // A non-numeric version string makes parseInt throw NumberFormatException before any
        // request exists.
        reqData.putInt("version", Integer.parseInt(version));

        // Language code is padded to a fixed 6 bytes with the value 26
        int languageCodeMax = 6;
        byte[] bytes = new byte[languageCodeMax];
        for (int i = 0; i < languageCodeMax; i++) {
            bytes[i] = 26;
        }
        // For "en" this gives 'e','n',26,26,26,26, while a seven-character code keeps only its
        // first six bytes.
        System.arraycopy(languageCode.getBytes(), 0, bytes, 0, languageCode.getBytes().length > languageCodeMax ? languageCodeMax : languageCode.getBytes().length);
        reqData.putByteArray("languageCode", bytes);

        reqData.putShort("mcc", mcc);

        // The payload is sent as the JSON text's bytes in the platform default charset.
        reqData.putByteArray("ProtoJson", uploadReportItem.getInnerJSONObject().toString().getBytes());

        Request request = new Request(QUERY, reqData,
                HttpMethod.POST, wrapperCallback, ProtocalType.PostInStrings);

        return request;
    }
}
