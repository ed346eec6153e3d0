package com.alterel.sdk.cmpowercloudsdkjar.model;

import com.alterel.sdk.cmtalker.model.CmObject;

/**
 * The body of a power cloud query, sent as its JSON text in the ProtoJson parameter.
 */
public interface CmRequestProtoJson extends CmObject {
}
