/*
 * The typed request payload, whose inner JSON object is serialized into the upload body.
 */
package com.alterel.sdk.cmtempraturereportsdkjar.model;

import com.alterel.sdk.cmtalker.model.CmObject;
import com.alterel.sdk.cmtalker.model.CmObjectList;

public interface CmRequestProtoJson extends CmObject {

    public void setS(CmObjectList<String> items);

}
