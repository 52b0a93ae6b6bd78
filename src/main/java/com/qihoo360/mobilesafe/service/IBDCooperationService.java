package com.qihoo360.mobilesafe.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract; each call can fail with RemoteException when the remote side cannot be reached.
 */
public interface IBDCooperationService extends IInterface {
    long[] clearPrivacy(String str) throws RemoteException;

    long[] clearProcess(String str) throws RemoteException;

    long[] clearTrash(String str) throws RemoteException;

    long getBatteryTime(String str, int i) throws RemoteException;

    int[] setBatteryMode(String str, String[] strArr) throws RemoteException;
}
