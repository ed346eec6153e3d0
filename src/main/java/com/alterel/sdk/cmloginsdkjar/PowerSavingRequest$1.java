package com.alterel.sdk.cmloginsdkjar;

import com.alterel.sdk.cmtalker.Request;
import com.alterel.sdk.cmtalker.Response;
import com.alterel.sdk.cmtalker.model.CmObject;

/**
 * Request callback of a power cloud query: converts the answer and hands it to the caller's
 * callback, if there is one.
 */
class PowerSavingRequest$1 implements Request.Callback {

    final PowerSavingRequest$CmPowerQueryCallback callback;

    PowerSavingRequest$1(PowerSavingRequest$CmPowerQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(Response rawResponse) {
        if (callback != null) {
            callback.onCompleted(rawResponse.getGraphObjectAs(CmObject.class), rawResponse);
        }
    }
}
