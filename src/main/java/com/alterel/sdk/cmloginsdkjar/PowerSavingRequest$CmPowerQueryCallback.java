package com.alterel.sdk.cmloginsdkjar;

import com.alterel.sdk.cmtalker.Response;
import com.alterel.sdk.cmtalker.model.CmObject;

/**
 * Told the answer of a power cloud query: the body as a CmObject (null when it was not JSON)
 * and the raw response.
 */
public interface PowerSavingRequest$CmPowerQueryCallback {
    void onCompleted(CmObject response, Response rawResponse);
}
