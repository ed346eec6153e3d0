package com.alterel.sdk.cmtalker.model;

import org.json.JSONArray;

import java.util.List;

/**
 * A list kept in a JSON array, so that it can be sent as part of a CmObject.
 */
public interface CmObjectList<T> extends List<T> {

    /** The JSON array that holds the items. */
    JSONArray getInnerJSONArray();
}
