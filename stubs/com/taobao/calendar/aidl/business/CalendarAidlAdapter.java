// Stand-in for the calendar service's client (com.taobao.calendar.aidl.business.CalendarAidlAdapter): the calendar app's service is not here, so the schedules are kept in memory by event id and each request's outcome goes to the registered listener.
package com.taobao.calendar.aidl.business;

import android.content.Context;
import android.os.RemoteException;

import com.taobao.calendar.aidl.listener.CalendarListener;
import com.taobao.calendar.aidl.model.ScheduleDTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CalendarAidlAdapter {
    private static final CalendarAidlAdapter INSTANCE = new CalendarAidlAdapter();
    private final Map<String, ScheduleDTO> schedules = new ConcurrentHashMap<>();
    private CalendarListener listener;

    public static CalendarAidlAdapter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void registerListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setReminder(ScheduleDTO schedule) {
        schedules.put(schedule.getEventId(), schedule);
        answer(true, schedule.getEventId());
    }

    public void cancelReminder(int sourceId, String eventId) {
        answer(schedules.remove(eventId) != null, eventId);
    }

    public void checkReminderExist(int sourceId, String eventId) {
        answer(schedules.containsKey(eventId), eventId);
    }

    private void answer(boolean flag, String eventId) {
        if (listener != null) {
            try {
                listener.onSuccess(flag, eventId, null);
            } catch (RemoteException e) {
                // the listener's process is gone
            }
        }
    }
}
