package com.qihoo360.mobilesafe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side base class. Implementations subclass it and supply the five interface methods.
 */
public abstract class IBDCooperationService$Stub extends Binder implements IBDCooperationService {
    private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.service.IBDCooperationService";
    static final int TRANSACTION_clearPrivacy = 5;
    static final int TRANSACTION_clearProcess = 1;
    static final int TRANSACTION_clearTrash = 4;
    static final int TRANSACTION_getBatteryTime = 2;
    static final int TRANSACTION_setBatteryMode = 3;

    public IBDCooperationService$Stub() {
        // Registers this object as the local implementation, so asInterface in the same process
        // returns it directly and skips marshalling.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, and the object itself when it lives in this process.
     * Otherwise it wraps the binder in a Proxy.
     */
    public static IBDCooperationService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof IBDCooperationService)) {
            return new IBDCooperationService$Stub$Proxy(obj);
        }
        return (IBDCooperationService) iin;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        long[] _result;
        // Cases 1 to 5 must stay in step with the TRANSACTION_ constants and the codes the Proxy
        // sends.
        switch(code) {
            case 1:
                // Throws SecurityException if the parcel's interface token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                _result = clearProcess(data.readString());
                reply.writeNoException();
                reply.writeLongArray(_result);
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                long _result2 = getBatteryTime(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeLong(_result2);
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                int[] _result3 = setBatteryMode(data.readString(), data.createStringArray());
                reply.writeNoException();
                reply.writeIntArray(_result3);
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                _result = clearTrash(data.readString());
                reply.writeNoException();
                reply.writeLongArray(_result);
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                _result = clearPrivacy(data.readString());
                reply.writeNoException();
                reply.writeLongArray(_result);
                return true;
            // This code is IBinder.INTERFACE_TRANSACTION. It answers descriptor queries and
            // carries no interface token to check.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unknown codes go to Binder, which handles the other system transactions.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
