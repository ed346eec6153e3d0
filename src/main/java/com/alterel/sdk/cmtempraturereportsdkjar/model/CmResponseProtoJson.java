/*
 * The typed view of an upload response, which adds no members of its own.
 */
package com.alterel.sdk.cmtempraturereportsdkjar.model;

import com.alterel.sdk.cmtalker.model.CmObject;

public interface CmResponseProtoJson extends CmObject {
}
