package com.alterel.synipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.net.Uri;

import com.drarivik.duba.socketbinder.SocketBinderClient;
import com.drarivik.duba.socketbinder.SocketBinderConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The IPC provider opens the socket binder when it is first asked its type; a client in another
 * process then reaches the sync service through that socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LoopbackLocalSockets.ShadowServer.class, LoopbackLocalSockets.ShadowSocket.class})
public class SyncIpcSocketTest {

    @Test
    public void providerOpensSocketAndServiceAnswersThroughIt() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri start = Uri.parse(SyncIPCPrvidor.CONTENT_URI + "/start");
        assertEquals("com.alterel.SyncIPCPrvidor_boost", SyncIPCPrvidor.AUTHORITY);
        assertEquals("SyncIPCPrvidor", resolver.getType(start));
        // A second call keeps the socket already opened.
        assertEquals("SyncIPCPrvidor", resolver.getType(start));

        ISyncIpcService remote = new SyncIpcServiceProxy(
                new SocketBinderClient(SocketBinderConstants.SOCKET_NAME));
        assertTrue(remote.isRunning());
        assertEquals(10590021, remote.getCount());
        remote.restartProcesses("com.example.app", 1);

        try {
            resolver.query(start, null, null, null, null);
            fail("the IPC provider serves no queries");
        } catch (RuntimeException expected) {
            assertEquals("Not Used", expected.getMessage());
        }
    }

    @Test
    public void mainProcessClientGetsTheServiceItself() throws Exception {
        ISyncIpcService service = SyncIpcClient.getInstance().getService();
        assertTrue(service instanceof SyncIpcServiceImpl);
        assertEquals(10590021, service.getCount());
    }
}
