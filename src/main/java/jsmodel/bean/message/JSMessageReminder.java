/*
 * Maps a service MessageReminder to a serializable form and back. reminderType is text in the
 * service model but an int here, so each direction converts it.
 */
package jsmodel.bean.message;

import com.taobao.message.service.inter.message.model.MessageReminder;
import com.taobao.message.service.inter.tool.TextUtils;

import java.io.Serializable;

public class JSMessageReminder implements Serializable {
    public boolean isRemind;
    public long reminderBegin;
    public long reminderEnd;
    public int reminderType;

    /**
     * Never returns null; a null reminder gives false, zero begin and end times, and type 0.
     */
    public static JSMessageReminder convert(MessageReminder reminder) {
        JSMessageReminder jsMessageReminder = new JSMessageReminder();
        if (reminder != null) {
            jsMessageReminder.isRemind = reminder.isRemind();
            jsMessageReminder.reminderBegin = reminder.getReminderBegin();
            jsMessageReminder.reminderEnd = reminder.getReminderEnd();
            // An empty type string leaves reminderType at 0; any non-numeric text, such as "a",
            // makes Integer.parseInt throw NumberFormatException.
            if(!TextUtils.isEmpty(reminder.getReminderType())) {
                jsMessageReminder.reminderType = Integer.parseInt(reminder.getReminderType());
            }
        }
        return jsMessageReminder;
    }

    /**
     * Always returns a new MessageReminder. The int type is written back as text, so type 0,
     * including one from an empty source string, restores as "0" rather than empty.
     */
    public static MessageReminder restore(JSMessageReminder jsReminder) {
        MessageReminder messageReminder = new MessageReminder();
        if (jsReminder != null) {
            messageReminder.setRemind(jsReminder.isRemind);
            messageReminder.setReminderBegin(jsReminder.reminderBegin);
            messageReminder.setReminderEnd(jsReminder.reminderEnd);
            messageReminder.setReminderType(String.valueOf(jsReminder.reminderType));
        }
        return messageReminder;
    }
}
