package com.alterel.sdk.cmtalker;

import android.os.Bundle;
import android.util.Base64;

import com.alterel.sdk.cmtalker.exception.BaseException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One call of a cloud API: its parameters go to host/[version/]apiName. executeAndWait sends it on
 * the calling thread and hands the Response to the callback.
 */
public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    /**
     * Host for requests that name none: the setting "cmtalker.host", which points at this machine
     * unless set.
     */
    static String defaultHost() {
        return System.getProperty("cmtalker.host", "http://127.0.0.1:8080");
    }

    private final String apiName;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private final ProtocalType protocalType;
    private final String version;
    private final String sendHost;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    /** For subclasses that only hold factory methods. */
    protected Request() {
        this(null, null, HttpMethod.POST, null, ProtocalType.PostInStrings);
    }

    public Request(String apiName, Bundle parameters, HttpMethod httpMethod, Callback callback,
            ProtocalType protocalType) {
        this(apiName, parameters, httpMethod, callback, protocalType, null, null);
    }

    public Request(String apiName, Bundle parameters, HttpMethod httpMethod, Callback callback,
            ProtocalType protocalType, String version, String sendHost) {
        this.apiName = apiName;
        this.parameters = (parameters != null) ? parameters : new Bundle();
        this.httpMethod = httpMethod;
        this.callback = callback;
        this.protocalType = protocalType;
        this.version = version;
        this.sendHost = sendHost;
    }

    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    /**
     * Sends the request and waits for the answer. A failed connection gives a Response whose error
     * holds the cause; the connection is closed after the callback returns.
     */
    public Response executeAndWait() {
        Response response;
        HttpURLConnection conn = null;
        try {
            String host = (sendHost != null) ? sendHost : defaultHost();
            StringBuilder url = new StringBuilder(host);
            if (!host.endsWith("/")) {
                url.append('/');
            }
            if (version != null) {
                url.append(version).append('/');
            }
            url.append(apiName);
            if (httpMethod == HttpMethod.GET) {
                url.append('?').append(new String(stringsBody(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(httpMethod.name());
            if (httpMethod == HttpMethod.POST) {
                boolean stream = (protocalType == ProtocalType.PostInStream);
                byte[] body = stream ? streamBody() : stringsBody();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        stream ? "application/octet-stream" : "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            response = new Response(conn, readBody(conn), null);
        } catch (IOException e) {
            response = new Response(conn, null, new BaseException("request " + apiName + " failed", e));
        }
        try {
            if (callback != null) {
                callback.onCompleted(response);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private List<String> sortedKeys() {
        List<String> keys = new ArrayList<String>(parameters.keySet());
        Collections.sort(keys);
        return keys;
    }

    /** Each parameter as its name, then its value in its own binary type, in name order. */
    private byte[] streamBody() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (String key : sortedKeys()) {
            Object value = parameters.get(key);
            out.writeUTF(key);
            if (value instanceof Byte) {
                out.writeByte((Byte) value);
            } else if (value instanceof Short) {
                out.writeShort((Short) value);
            } else if (value instanceof Integer) {
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeLong((Long) value);
            } else if (value instanceof byte[]) {
                out.writeInt(((byte[]) value).length);
                out.write((byte[]) value);
            } else {
                out.writeUTF(String.valueOf(value));
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** name=value pairs, URL-encoded; byte arrays travel as Base64. */
    private byte[] stringsBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys()) {
            Object value = parameters.get(key);
            String text = (value instanceof byte[])
                    ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : String.valueOf(value);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(text, "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        InputStream in = (conn.getResponseCode() >= 400) ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
