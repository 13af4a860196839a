/*
 * Sends the festival change broadcast, either at once or later through an alarm. The reason string
 * always goes into the intent. The scheduled form can also carry the changed module names as a
 * JSON array.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.android.festival.FestivalSwitch;
import com.taobao.android.quartzwatch.TBAlarmManager;

import java.util.Set;

public class FestivalBroadcaster {
    public static final String TAG = "festival.broadcast";

    /**
     * 启动一个alarm，然后发送广播
     */
    public static void scheduleUpdateBroadcast(Context context, String e, long triggerMillis,int code,Set<String> modules) {
        // A null context makes scheduling a no-op.
        if (context == null) {
            return;
        }

        Intent intent = new Intent("com.taobao.android.action.FESTIVAL_CHANGE");
        intent.putExtra("extra-festival-change-reason", e);
        if(modules != null){
        	// Module names are attached only when there are between 1 and 99 of them. Larger or
        	// empty sets send the broadcast without the module extra.
        	if (modules.size()>0 && modules.size()<100) {
            	intent.putExtra("extra-festival-change-module", JSON.toJSONString(modules));
			}
        }
        
 
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and an
        // equal intent, so rescheduling with one code keeps only the newest alarm.
        PendingIntent alarmSender = PendingIntent.getBroadcast(context,code, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Either path fires at wall-clock time now plus triggerMillis plus one millisecond.
        if(FestivalSwitch.useTBAlarmManager()) {
            TBAlarmManager.getInstance().set("festival", 1, System.currentTimeMillis() + triggerMillis + 1, alarmSender);
        } else {
            AlarmManager am =  (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC, System.currentTimeMillis() + triggerMillis + 1, alarmSender);
        }
    }

    public static void sendUpdateBroadcast(Context context, String e) {
        // Refreshes before broadcasting so receivers see updated data. The context must be
        // non-null here.
        FestivalRefresher.refresh();
        Intent intent = new Intent("com.taobao.android.action.FESTIVAL_CHANGE");
        intent.putExtra("extra-festival-change-reason", e);
        context.sendBroadcast(intent);
    }
}
