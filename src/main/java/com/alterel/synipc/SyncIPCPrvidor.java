/*
 * Exposes a content provider whose only working entry point, getType, opens and starts a socket
 * client on its first call and returns a fixed type string; query, insert, delete and update all
 * throw. The authority is built once, when the class loads, from a fixed prefix plus the current
 * process suffix. CONTENT_URI wraps that authority in the content scheme.
 */
package com.alterel.synipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.base.process.ProcessInfo;
import com.drarivik.duba.socketbinder.SocketBinderConstants;
import com.drarivik.duba.socketbinder.client.SocketClient;

public class SyncIPCPrvidor extends ContentProvider {
    public static final String CONTENT_URI;
    public static final String AUTHORITY;
    /**
     * Created lazily in getType and guarded by the provider's monitor, so concurrent first calls
     * open the socket only once.
     */
    private SocketClient socketClient = null;

    static {
        StringBuilder authorityBuilder = new StringBuilder();
        authorityBuilder.append("com.alterel.");
        authorityBuilder.append("SyncIPCPrvidor");
        authorityBuilder.append(ProcessInfo.getProcessSuffix());
        AUTHORITY = authorityBuilder.toString();
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("content://");
        uriBuilder.append(SyncIPCPrvidor.AUTHORITY);
        CONTENT_URI = uriBuilder.toString();
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Every data operation routes here, so callers always get a RuntimeException and the returns
     * after it are never reached.
     */
    private void throwNotUsed() {
        throw new RuntimeException("Not Used");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.throwNotUsed();
        return null;
    }

    @Override
    public String getType(Uri uri) {
        synchronized (this) {
            // The IPC socket is opened and started on the first call only.
            if (this.socketClient == null) {
                SocketClient client = new SocketClient(SocketBinderConstants.SOCKET_NAME);
                if (!client.open()) {
                    // On failure the field stays null, so the next getType call tries to open the
                    // socket again.
                    throw new RuntimeException("init ipc socket error");
                }
                client.start();
                this.socketClient = client;
            }
            // The same fixed type is returned for every uri once the socket is in place.
            return "SyncIPCPrvidor";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        this.throwNotUsed();
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        this.throwNotUsed();
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        this.throwNotUsed();
        return 0;
    }
}
