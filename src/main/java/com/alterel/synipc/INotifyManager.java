package com.alterel.synipc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.notification.normal.NotificationSetting;

/**
 * The notification service that the main process hosts (NotifyManager): it decides which
 * notifications may be shown and shows them. Stub serves it over a binder, Stub.Proxy calls it
 * from another process.
 */
public interface INotifyManager extends IInterface {
    void cancelNotification(int id) throws RemoteException;
    void removeNotification(int id) throws RemoteException;
    void cancelAll() throws RemoteException;
    boolean showNotification(NotificationSetting setting) throws RemoteException;
    boolean isShown(int id) throws RemoteException;
    boolean isMguardInstalled() throws RemoteException;
    void onPackageEvent(String packageName, String action) throws RemoteException;
    boolean canShowShortAt(int id) throws RemoteException;
    void setMguardActive(String packageName) throws RemoteException;
    boolean notifySetting(int id, CharSequence title, CharSequence text, Intent intent) throws RemoteException;
    boolean cancelSettingNotification(int id) throws RemoteException;
    void startLowBatteryNotification() throws RemoteException;
    void stopLowBatteryNotification() throws RemoteException;
    void setLowBatteryMode(int mode) throws RemoteException;
    boolean notifyShort(int id, CharSequence title, int iconRes, String iconUrl, Intent intent) throws RemoteException;
    void setLaunchMode(int launchMode) throws RemoteException;
    boolean isShortNotifiable(int id) throws RemoteException;
    boolean canShowSettingNotification(int id) throws RemoteException;
    void recordSettingTime(long time) throws RemoteException;

    /**
     * Before Lollipop the service showed lock-screen and heads-up views itself; here both are
     * posted as setting notifications (title, text, tap intent), which the system shows there.
     */
    default void showLockScreenNotify(int id, Bitmap icon, String title, String text, Intent intent)
            throws RemoteException {
        notifySetting(id, title, text, intent);
    }

    default void showHeadsUpNotify(int id, CharSequence title, CharSequence text, Intent intent)
            throws RemoteException {
        notifySetting(id, title, text, intent);
    }

    /** The system decides how heads-up notifications look, so there is no config to keep. */
    default void setHeadsUpConfig(String config) throws RemoteException {
    }

    /**
     * Base of the service: unpacks each transaction, calls the method and packs the result, in the
     * way of a generated binder stub (interface token, arguments, then exception header and result).
     */
    abstract class Stub extends Binder implements INotifyManager {
        static final String DESCRIPTOR = "com.alterel.synipc.INotifyManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A null flag, then the parcelable: the generated binder code's layout. */
        static void writeParcelable(Parcel data, Parcelable value) {
            if (value != null) {
                data.writeInt(1);
                value.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        static Object readParcelable(Parcel data, Parcelable.Creator<?> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 18) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
            case 0: {
                cancelNotification(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 1: {
                removeNotification(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 2: {
                cancelAll();
                reply.writeNoException();
                return true;
            }
            case 3: {
                boolean result = showNotification((NotificationSetting) readParcelable(data, NotificationSetting.CREATOR));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 4: {
                boolean result = isShown(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 5: {
                boolean result = isMguardInstalled();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 6: {
                onPackageEvent(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 7: {
                boolean result = canShowShortAt(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 8: {
                setMguardActive(data.readString());
                reply.writeNoException();
                return true;
            }
            case 9: {
                boolean result = notifySetting(data.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data), (Intent) readParcelable(data, Intent.CREATOR));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 10: {
                boolean result = cancelSettingNotification(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 11: {
                startLowBatteryNotification();
                reply.writeNoException();
                return true;
            }
            case 12: {
                stopLowBatteryNotification();
                reply.writeNoException();
                return true;
            }
            case 13: {
                setLowBatteryMode(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 14: {
                boolean result = notifyShort(data.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data), data.readInt(), data.readString(), (Intent) readParcelable(data, Intent.CREATOR));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 15: {
                setLaunchMode(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 16: {
                boolean result = isShortNotifiable(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 17: {
                boolean result = canShowSettingNotification(data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 18: {
                recordSettingTime(data.readLong());
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: writes each call into a transaction on the remote binder.
         */
        public static class Proxy implements INotifyManager {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the call; the reply is returned after its exception header, or null when recycled. */
            private Parcel call(int index, Parcel data, boolean wantReply) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                if (!wantReply) {
                    reply.recycle();
                    return null;
                }
                return reply;
            }

            private static Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static boolean readBoolean(Parcel reply) {
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public void cancelNotification(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                call(0, data, false);
            }

            @Override
            public void removeNotification(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                call(1, data, false);
            }

            @Override
            public void cancelAll() throws RemoteException {
                Parcel data = begin();
                call(2, data, false);
            }

            @Override
            public boolean showNotification(NotificationSetting setting) throws RemoteException {
                Parcel data = begin();
                writeParcelable(data, setting);
                return readBoolean(call(3, data, true));
            }

            @Override
            public boolean isShown(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                return readBoolean(call(4, data, true));
            }

            @Override
            public boolean isMguardInstalled() throws RemoteException {
                Parcel data = begin();
                return readBoolean(call(5, data, true));
            }

            @Override
            public void onPackageEvent(String packageName, String action) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                data.writeString(action);
                call(6, data, false);
            }

            @Override
            public boolean canShowShortAt(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                return readBoolean(call(7, data, true));
            }

            @Override
            public void setMguardActive(String packageName) throws RemoteException {
                Parcel data = begin();
                data.writeString(packageName);
                call(8, data, false);
            }

            @Override
            public boolean notifySetting(int id, CharSequence title, CharSequence text, Intent intent) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                TextUtils.writeToParcel(title, data, 0);
                TextUtils.writeToParcel(text, data, 0);
                writeParcelable(data, intent);
                return readBoolean(call(9, data, true));
            }

            @Override
            public boolean cancelSettingNotification(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                return readBoolean(call(10, data, true));
            }

            @Override
            public void startLowBatteryNotification() throws RemoteException {
                Parcel data = begin();
                call(11, data, false);
            }

            @Override
            public void stopLowBatteryNotification() throws RemoteException {
                Parcel data = begin();
                call(12, data, false);
            }

            @Override
            public void setLowBatteryMode(int mode) throws RemoteException {
                Parcel data = begin();
                data.writeInt(mode);
                call(13, data, false);
            }

            @Override
            public boolean notifyShort(int id, CharSequence title, int iconRes, String iconUrl, Intent intent) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                TextUtils.writeToParcel(title, data, 0);
                data.writeInt(iconRes);
                data.writeString(iconUrl);
                writeParcelable(data, intent);
                return readBoolean(call(14, data, true));
            }

            @Override
            public void setLaunchMode(int launchMode) throws RemoteException {
                Parcel data = begin();
                data.writeInt(launchMode);
                call(15, data, false);
            }

            @Override
            public boolean isShortNotifiable(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                return readBoolean(call(16, data, true));
            }

            @Override
            public boolean canShowSettingNotification(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                return readBoolean(call(17, data, true));
            }

            @Override
            public void recordSettingTime(long time) throws RemoteException {
                Parcel data = begin();
                data.writeLong(time);
                call(18, data, false);
            }
        }
    }
}
