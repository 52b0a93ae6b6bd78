package com.qihoo360.mobilesafe.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that packs each call into a Parcel and sends it through mRemote. Transaction
 * codes and argument order must match the Stub's onTransact.
 */
class IBDCooperationService$Stub$Proxy implements IBDCooperationService {
    private IBinder mRemote;

    IBDCooperationService$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    public IBinder asBinder() {
        return this.mRemote;
    }

    public long[] clearPrivacy(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The interface token must be written first, because the Stub's enforceInterface
            // checks it before reading any argument.
            _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            _data.writeString(packageName);
            // Flag 0 makes this a synchronous call, so the reply is filled in before transact
            // returns.
            this.mRemote.transact(5, _data, _reply, 0);
            // Rethrows any exception the service wrote into the reply, before the result is read.
            _reply.readException();
            long[] _result = _reply.createLongArray();
            return _result;
        } finally {
            // Both parcels come from a shared pool and go back to it here, even when transact or
            // readException throws.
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

    public long getBatteryTime(String packageName, int type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            _data.writeString(packageName);
            // The Stub reads the arguments back in this same order: string first, then int.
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
            // The Stub reads this with createStringArray, so the two sides must stay paired.
            _data.writeStringArray(modeList);
            this.mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            int[] _result = _reply.createIntArray();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
