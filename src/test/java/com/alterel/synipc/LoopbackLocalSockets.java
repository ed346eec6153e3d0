package com.alterel.synipc;

import android.net.Credentials;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric has no local (Unix) sockets; these shadows carry a named local socket over a TCP
 * socket on 127.0.0.1, so both ends of the socket binder run as written.
 */
public class LoopbackLocalSockets {

    static final Map<String, Integer> PORTS = new HashMap<String, Integer>();

    @Implements(LocalServerSocket.class)
    public static class ShadowServer {
        private ServerSocket server;
        private String name;

        @Implementation
        protected void __constructor__(String name) throws IOException {
            synchronized (PORTS) {
                if (PORTS.containsKey(name)) {
                    throw new IOException("address in use: " + name);
                }
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                this.name = name;
                PORTS.put(name, server.getLocalPort());
            }
        }

        @Implementation
        protected LocalSocket accept() throws IOException {
            Socket socket = server.accept();
            LocalSocket local = new LocalSocket();
            ((ShadowSocket) Shadow.extract(local)).socket = socket;
            return local;
        }

        @Implementation
        protected void close() throws IOException {
            synchronized (PORTS) {
                PORTS.remove(name);
            }
            server.close();
        }
    }

    @Implements(LocalSocket.class)
    public static class ShadowSocket {
        Socket socket;

        @Implementation
        protected void connect(LocalSocketAddress endpoint) throws IOException {
            Integer port;
            synchronized (PORTS) {
                port = PORTS.get(endpoint.getName());
            }
            if (port == null) {
                throw new IOException("connection refused: " + endpoint.getName());
            }
            socket = new Socket(InetAddress.getByName("127.0.0.1"), port);
        }

        @Implementation
        protected Credentials getPeerCredentials() {
            // the loopback peer is a client of this same app, as on a device
            return new Credentials(android.os.Process.myPid(), android.os.Process.myUid(), 0);
        }

        @Implementation
        protected InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Implementation
        protected OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Implementation
        protected void close() throws IOException {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
