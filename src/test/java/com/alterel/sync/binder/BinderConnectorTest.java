package com.alterel.sync.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.alterel.service.PermanentService;
import com.alterel.sync.binder.impl.UpdateController;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Binding to the permanent service hands its binder container to the waiting callbacks, and the
 * container gives out binders by interface name.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderConnectorTest {

    @Test
    public void boundContainerHandsOutBindersByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application binds at start; let that bind end first. The connector is one per
        // process, and Robolectric starts a new application for each test, so a bind left pending
        // by an earlier test's application is cleared as well.
        shadowOf(Looper.getMainLooper()).idle();
        BinderConnector.getInstance().binder = null;
        BinderConnector.getInstance().connecting = false;
        Intent intent = new Intent(app, PermanentService.class);
        ServiceController<PermanentService> service = Robolectric.buildService(PermanentService.class, intent).create();
        IBinder container = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PermanentService.class), container);

        final AtomicInteger ready = new AtomicInteger();
        new BinderCallback(new Runnable() {
            @Override
            public void run() {
                ready.incrementAndGet();
            }
        }).bind(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ready.get());
        BinderObtainer obtainer = BinderConnector.getInstance().binder;
        IBinder controller = obtainer.getBinder(UpdateController.class.getName());
        assertEquals(UpdateController.class.getName(), controller.getInterfaceDescriptor());
        assertNull(obtainer.getBinder("no.such.Interface"));
        service.destroy();
    }
}
