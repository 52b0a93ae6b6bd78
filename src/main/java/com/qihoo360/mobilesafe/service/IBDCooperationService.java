/*
 * Defines a Binder interface for calling five operations in another process, each keyed by a
 * package-name string. The Stub side receives transactions and the Proxy side sends them.
 * asInterface hands a caller either the local Stub or a Proxy around the remote binder. A Proxy
 * method writes the interface token, then its arguments, into a Parcel and sends it with a fixed
 * transaction code. onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes the result. Both sides must agree on the codes and the field order.
 */
package com.qihoo360.mobilesafe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBDCooperationService extends IInterface {
    long[] clearPrivacy(String str) throws RemoteException;

    long[] clearProcess(String str) throws RemoteException;

    long[] clearTrash(String str) throws RemoteException;

    long getBatteryTime(String str, int i) throws RemoteException;

    int[] setBatteryMode(String str, String[] strArr) throws RemoteException;

    public static abstract class Stub extends Binder implements IBDCooperationService {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, which throws if the token differs.
         */
        private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.service.IBDCooperationService";
        /**
         * Transaction codes 1 to 5; each must equal both the number its Proxy method passes to
         * transact and its case label in onTransact.
         */
        static final int TRANSACTION_clearPrivacy = 5;
        static final int TRANSACTION_clearProcess = 1;
        static final int TRANSACTION_clearTrash = 4;
        static final int TRANSACTION_getBatteryTime = 2;
        static final int TRANSACTION_setBatteryMode = 3;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds it
         * when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder from the same process yields the Stub itself, so calls run as
         * direct Java calls with no parceling. Any other binder is wrapped in a new Proxy.
         */
        public static IBDCooperationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IBDCooperationService)) {
                return new Proxy(obj);
            }
            return (IBDCooperationService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled case writes writeNoException before the result, because the Proxy calls
         * readException before reading the value. Handled codes return true.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            long[] _result;
            switch(code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    _result = clearProcess(data.readString());
                    reply.writeNoException();
                    reply.writeLongArray(_result);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // The package name is read before the int, matching the write order in
                    // Proxy.getBatteryTime.
                    long _result2 = getBatteryTime(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeLong(_result2);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray reads the array written by writeStringArray in
                    // Proxy.setBatteryMode.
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
                // This value equals IBinder.INTERFACE_TRANSACTION. The reply is only the
                // descriptor, with no token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Codes not handled here go to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each method obtains two Parcels and recycles both in finally, so they are released even
         * when transact or readException throws.
         */
        static class Proxy implements IBDCooperationService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public long[] clearPrivacy(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
                    _data.writeString(packageName);
                    // Flags 0 make this a two-way call that blocks until the reply Parcel is
                    // filled.
                    this.mRemote.transact(5, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote in place of writeNoException,
                    // before the result is read.
                    _reply.readException();
                    long[] _result = _reply.createLongArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long[] clearProcess(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
                    _data.writeString(packageName);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    long[] _result = _reply.createLongArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long[] clearTrash(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
                    _data.writeString(packageName);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    long[] _result = _reply.createLongArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * type is written after packageName, the order in which case 2 reads them.
             */
            public long getBatteryTime(String packageName, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
                    _data.writeString(packageName);
                    _data.writeInt(type);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.qihoo360.mobilesafe.service.IBDCooperationService";
            }

            public int[] setBatteryMode(String packageName, String[] modeList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
                    _data.writeString(packageName);
                    _data.writeStringArray(modeList);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The array length is whatever the remote implementation returned.
                    int[] _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
