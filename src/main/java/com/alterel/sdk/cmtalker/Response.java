package com.alterel.sdk.cmtalker;

import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtalker.model.CmObject;
import com.alterel.sdk.cmtalker.model.CmObject$Factory;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Iterator;

/**
 * The answer to a Request: its connection, its body, and an error when the request failed.
 */
public class Response {

    /** Why a request failed. */
    public static class Error {
        private final BaseException exception;

        Error(BaseException exception) {
            this.exception = exception;
        }

        public BaseException getException() {
            return exception;
        }
    }

    private final HttpURLConnection connection;
    private final String body;
    private final Error error;

    Response(HttpURLConnection connection, String body, BaseException exception) {
        this.connection = connection;
        this.body = body;
        this.error = (exception != null) ? new Error(exception) : null;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    /** Null when the request went through, whatever the HTTP status. */
    public Error getError() {
        return error;
    }

    /** The body as the given type; null when there is no body or it is not a JSON object. */
    public <T extends CmObject> T getGraphObjectAs(Class<T> type) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            CmObject object = CmObject$Factory.create();
            JSONObject inner = object.getInnerJSONObject();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                inner.put(key, json.get(key));
            }
            return object.cast(type);
        } catch (JSONException e) {
            return null;
        }
    }
}
