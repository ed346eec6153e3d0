/*
 * Decodes incoming Binder transactions for the ISyncIpcServiceRaw interface and routes each one to
 * the matching abstract method that a subclass implements. Transaction code n, from 1 to 54, maps
 * to the nth method declared in ISyncIpcServiceRaw, so the codes and the declaration order must
 * stay aligned. Every handled case checks the interface token, reads arguments from data in the
 * exact order the caller wrote them, invokes the method, then writes a no-exception header
 * followed by any result. A nullable Parcelable travels as an int marker: 1 followed by the
 * object, or 0 alone. This holds in both directions, and unknown codes fall through to Binder.
 */
package com.alterel.synipc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.cloudconfig.cloudmsg.CloudMsgInfo;
import com.alterel.func.process.IPhoneMemoryInfo;
import com.alterel.funcrecommend.AppSdCache;
import com.alterel.funcrecommend.FuncRecomModel;
import com.alterel.model.AppInfo;

import java.util.List;

/**
 * Holds no state of its own: subclasses implement the interface methods, and this base class
 * supplies only the descriptor registration and the parcel decoding in front of them.
 */
public abstract class ISyncIpcServiceRaw$Stub extends Binder
        implements ISyncIpcServiceRaw {

    /**
     * Registering this object under the descriptor lets queryLocalInterface return it directly to
     * callers in the same process, so they skip parceling entirely; the string must match the one
     * written and enforced in onTransact.
     */
    public ISyncIpcServiceRaw$Stub() {
        attachInterface(this, "com.alterel.synipc.ISyncIpcServiceRaw");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            // The standard descriptor query is answered with the descriptor alone, with no token
            // check and no exception header.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.alterel.synipc.ISyncIpcServiceRaw");
                result = true;
                return result;
            }
            case 1: {
                // enforceInterface reads the token the caller wrote first and throws
                // SecurityException if it names another interface, so data sits at the first
                // argument only after this succeeds.
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean _result = isEnabled();
                // The no-exception header must come before the result because the caller reads it
                // first; swapping them would make the caller misread the result as the header.
                reply.writeNoException();
                // Booleans cross the wire as ints: 1 for true, 0 for false.
                reply.writeInt((_result) ? 1 : 0);
                return true;
            }
            case 2: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _result1 = getVersionCode();
                reply.writeNoException();
                reply.writeInt(_result1);
                return true;
            }
            case 3: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                resetState();
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                flushCache();
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                // Any nonzero int decodes as true, so a caller sending 2 still stores true.
                boolean _arg1 = data.readInt() != 0;
                putBoolPref(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                long _arg1 = data.readLong();
                putLongPref(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                int _arg1 = data.readInt();
                putIntPref(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                putStringPref(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                refreshStats();
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                List _result2 = getAllAppInfos();
                reply.writeNoException();
                // writeTypedList writes the element count, or -1 for a null list, then each
                // element behind its own presence marker; every element must be Parcelable.
                reply.writeTypedList(_result2);
                return true;
            }
            case 11: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                AppInfo _result3 = getAppInfo(_arg0);
                reply.writeNoException();
                // A null AppInfo is sent as a lone 0, so the caller must read the marker before
                // trying to unparcel an object.
                if (_result3 != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling the object it is
                    // being written as a call result.
                    _result3.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 12: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                // The long timestamp is read before the int limit; a caller writing them the other
                // way round gets garbled values rather than an error.
                long _arg0 = data.readLong();
                int _arg1 = data.readInt();
                List _result4 = getAppInfosSince(_arg0, _arg1);
                reply.writeNoException();
                reply.writeTypedList(_result4);
                return true;
            }
            case 13: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean _result5 = isSyncAllowed();
                reply.writeNoException();
                reply.writeInt((_result5) ? 1 : 0);
                return true;
            }
            case 14: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                // The zip path is passed through unchanged, and the returned int is written back
                // as is.
                int _result6 = getZipEntryCount(_arg0);
                reply.writeNoException();
                reply.writeInt(_result6);
                return true;
            }
            case 15: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean _result7 = isUpdateReady();
                reply.writeNoException();
                reply.writeInt((_result7) ? 1 : 0);
                return true;
            }
            case 16: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _result8 = getCacheCount();
                reply.writeNoException();
                reply.writeInt(_result8);
                return true;
            }
            case 17: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                // The two ints are read as offset then limit, matching the getLabelNames
                // declaration.
                List _result9 = getLabelNames(_arg0, _arg1);
                reply.writeNoException();
                reply.writeTypedList(_result9);
                return true;
            }
            case 18: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                handleCode(_arg0);
                reply.writeNoException();
                return true;
            }
            case 19: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                FuncRecomModel _result10 = getRecomModel(_arg0);
                reply.writeNoException();
                if (_result10 != null) {
                    reply.writeInt(1);
                    _result10.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 20: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                FuncRecomModel _arg0;
                // A 0 marker means the caller sent null, and that null reaches saveRecomModel
                // unchanged, so implementations must accept it.
                if (data.readInt() != 0) {
                    _arg0 = FuncRecomModel.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                saveRecomModel(_arg0);
                reply.writeNoException();
                return true;
            }
            case 21: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                // Three strings are read in section, key, default order; the returned string, null
                // included, is written back with writeString.
                String _result11 = getCloudConfigValue(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeString(_result11);
                return true;
            }
            case 22: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                List _result12 = getCloudMsgList(_arg0, _arg1);
                reply.writeNoException();
                reply.writeTypedList(_result12);
                return true;
            }
            case 23: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                // Three ints are read in declared order, and a null lookup result is answered with
                // the 0 marker.
                CloudMsgInfo _result13 = getCloudMsgByIds(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result13 != null) {
                    reply.writeInt(1);
                    _result13.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 24: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                CloudMsgInfo _arg0;
                if (data.readInt() != 0) {
                    _arg0 = CloudMsgInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                saveCloudMsg(_arg0);
                reply.writeNoException();
                return true;
            }
            case 25: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                int _arg3 = data.readInt();
                // Arguments are read int, int, string, int; because the string sits in the middle,
                // any change to the declaration must be mirrored on the writing side.
                boolean _result14 = isAllowed(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt((_result14) ? 1 : 0);
                return true;
            }
            case 26: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                int _arg1 = data.readInt();
                setWatcherInt(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 27: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                clearPref(_arg0);
                reply.writeNoException();
                return true;
            }
            case 28: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                onPowerChange();
                reply.writeNoException();
                return true;
            }
            case 29: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                long _arg0 = data.readLong();
                setTimeSlot(_arg0);
                reply.writeNoException();
                return true;
            }
            case 30: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                long _arg0 = data.readLong();
                setTimeSlotEnd(_arg0);
                reply.writeNoException();
                return true;
            }
            case 31: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                long _result15 = getPendingBytes();
                reply.writeNoException();
                reply.writeLong(_result15);
                return true;
            }
            case 32: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                long _result16 = getMemoryAvailable();
                reply.writeNoException();
                reply.writeLong(_result16);
                return true;
            }
            case 33: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                // The memory info is written through its own writeToParcel, so whatever
                // getPhoneMemoryInfo returns must be able to parcel itself.
                IPhoneMemoryInfo _result17 = getPhoneMemoryInfo();
                reply.writeNoException();
                if (_result17 != null) {
                    reply.writeInt(1);
                    _result17.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 34: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                MemoryChangeParam _arg0;
                if (data.readInt() != 0) {
                    _arg0 = MemoryChangeParam.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // A null parameter, sent as marker 0, reaches applyMemoryChange as null, and the
                // int result is written back even then.
                int _result18 = applyMemoryChange(_arg0);
                reply.writeNoException();
                reply.writeInt(_result18);
                return true;
            }
            case 35: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                List<String> _result19 = getPackageNames();
                reply.writeNoException();
                // writeStringList writes the count, or -1 for a null list, followed by each
                // string.
                reply.writeStringList(_result19);
                return true;
            }
            case 36: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean _result20 = isFlagSet();
                reply.writeNoException();
                reply.writeInt((_result20) ? 1 : 0);
                return true;
            }
            case 37: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                controlWatcher(_arg0);
                reply.writeNoException();
                return true;
            }
            case 38: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                List<String> _result21 = getNamesByCode(_arg0);
                reply.writeNoException();
                reply.writeStringList(_result21);
                return true;
            }
            case 39: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                onSessionStart();
                reply.writeNoException();
                return true;
            }
            case 40: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                boolean _result22 = isCodeActive(_arg0);
                reply.writeNoException();
                reply.writeInt((_result22) ? 1 : 0);
                return true;
            }
            case 41: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                onSessionEnd();
                reply.writeNoException();
                return true;
            }
            case 42: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                // Uses the same nonzero-is-true decoding as putBoolPref.
                boolean _arg0 = data.readInt() != 0;
                List<String> _result23 = getFlaggedNames(_arg0);
                reply.writeNoException();
                reply.writeStringList(_result23);
                return true;
            }
            case 43: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                onFlagChanged(_arg0);
                reply.writeNoException();
                return true;
            }
            case 44: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                // The three ints keep their wire order, so onTripleEvent receives them exactly as
                // the caller wrote them.
                onTripleEvent(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 45: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                String _result24 = getNameById(_arg0);
                reply.writeNoException();
                reply.writeString(_result24);
                return true;
            }
            case 46: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                onScreenOff();
                reply.writeNoException();
                return true;
            }
            case 47: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean _result25 = isPendingClean();
                reply.writeNoException();
                reply.writeInt((_result25) ? 1 : 0);
                return true;
            }
            case 48: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int _arg0 = data.readInt();
                int _result26 = getCountByCode(_arg0);
                reply.writeNoException();
                reply.writeInt(_result26);
                return true;
            }
            case 49: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String _arg0 = data.readString();
                int _arg1 = data.readInt();
                // Key first, then value, the same layout as putIntPref.
                resetIntPref(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 50: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                onUserLogin();
                reply.writeNoException();
                return true;
            }
            case 51: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                FuncRecomModel _arg0;
                // Removal and update share the marker-then-object decoding of saveRecomModel,
                // including passing null on a 0 marker.
                if (data.readInt() != 0) {
                    _arg0 = FuncRecomModel.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                removeRecomModel(_arg0);
                reply.writeNoException();
                return true;
            }
            case 52: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                FuncRecomModel _arg0;
                if (data.readInt() != 0) {
                    _arg0 = FuncRecomModel.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                updateRecomModel(_arg0);
                reply.writeNoException();
                return true;
            }
            case 53: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                AppSdCache _arg0;
                if (data.readInt() != 0) {
                    // AppSdCache is rebuilt through its CREATOR only when the marker is nonzero.
                    _arg0 = AppSdCache.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                saveAppSdCache(_arg0);
                reply.writeNoException();
                return true;
            }
            case 54: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                onLowMemory();
                reply.writeNoException();
                return true;
            }
        }
        // Codes outside 1 to 54 reach Binder's default handling, which returns false for codes it
        // does not recognise.
        return super.onTransact(code, data, reply, flags);
    }
}
