package com.alterel.sdk.cmtalker.model;

import org.json.JSONObject;

/**
 * A typed view of a JSON object: requests are sent as, and answers read into, sub-interfaces of
 * this type that CmObject$Factory creates.
 */
public interface CmObject {

    /** Returns this object viewed as the given sub-interface, sharing the same JSON object. */
    <T extends CmObject> T cast(Class<T> type);

    /** The JSON object that holds this object's values. */
    JSONObject getInnerJSONObject();
}
