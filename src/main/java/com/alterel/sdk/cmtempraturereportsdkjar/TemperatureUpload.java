/*
 * Sends a temperature report synchronously and reports success as a boolean, which is true only
 * when the server answers HTTP 200. The request comes from TemperatureReportRequest. The callback
 * records the outcome in a one-element array because an anonymous class cannot assign a local
 * variable. The two timeouts are applied before the blocking execute.
 */
package com.alterel.sdk.cmtempraturereportsdkjar;

import com.alterel.sdk.cmtalker.Request;
import com.alterel.sdk.cmtalker.Response;
import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtempraturereportsdkjar.model.CmRequestProtoJson;
import com.alterel.sdk.cmtempraturereportsdkjar.model.CmResponseProtoJson;

import java.io.IOException;
import java.net.HttpURLConnection;

public class TemperatureUpload {
    public static boolean newTempUpload(short channelId, String channelKey,
                                        short mcc, String languageCode, String uuid, String version, CmRequestProtoJson uploadReportItem, int timeoutCont, int readTimeout) {
        final boolean[] bOk = new boolean[1];
        Request request = TemperatureReportRequest.newTemperatureUpload(channelId, channelKey,
                mcc, languageCode, uuid, version, uploadReportItem,
                new TemperatureReportRequest.CmTemperatureUploadCallback() {
                    @Override
                    public void onCompleted(CmResponseProtoJson response, Response rawResponse) {
                        // A response error carrying an exception is rethrown from the callback, so
                        // the status check is skipped and bOk stays false.
                        if (rawResponse.getError() != null) {
                            BaseException e = rawResponse.getError().getException();
                            if (e != null)
                                throw e;
                        }
                        HttpURLConnection connection = null;
                        try {
                            connection = rawResponse.getConnection();
                            int responseCode = connection.getResponseCode();
                            // Any status other than 200, including other 2xx codes such as 204,
                            // counts as failure.
                            bOk[0] = responseCode == HttpURLConnection.HTTP_OK;
                        } catch (IOException e) {
                            e.printStackTrace();
                            bOk[0] = false;
                        }

                    }
                });
        request.setConnectTimeout(timeoutCont);
        request.setReadTimeout(readTimeout);
        // The returned value is only meaningful once the callback has run during this wait, and it
        // stays false if the callback never ran.
        request.executeAndWait();
        return bOk[0];
    }
}
