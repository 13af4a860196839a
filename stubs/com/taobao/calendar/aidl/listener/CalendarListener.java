// Stand-in for the calendar service's AIDL listener (com.taobao.calendar.aidl.listener.CalendarListener): told the outcome of a schedule request by its event id.
package com.taobao.calendar.aidl.listener;

import android.os.IInterface;
import android.os.RemoteException;

public interface CalendarListener extends IInterface {
    void onSuccess(boolean flag, String eventId, String[] msgs) throws RemoteException;

    void onError(String msg, String eventId) throws RemoteException;
}
