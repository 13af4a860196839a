/*
 * Limits how often a background, non-forced update may be offered each day by keeping a
 * per-version count in shared preferences. execute fails the controller with errorCode -53 when
 * skipUpdate() is true. It fails with -52 once today's count for the version reaches the update's
 * remindCount. Otherwise it lets the update pass and raises the count through RemindRecord.update.
 * Foreground and forced updates pass without touching the count.
 */
package app.media;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.apk.BasePublishController;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.framework.Processor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemindCountProcessor implements Processor<BasePublishController> {

    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.update.framework.Processor
    public void execute(BasePublishController basePublishController) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (basePublishController.skipUpdate()) {
                basePublishController.success = false;
                basePublishController.errorCode = -53;
            } else if (basePublishController.background && !basePublishController.isForceUpdate()) {
                MainUpdateData mainUpdateData = basePublishController.mainUpdate;
                int remindedCount = RemindRecord.get(mainUpdateData.version);
                // With remindCount 3, the first call reads -1, passes and stores 1. The next two
                // calls read 1 and 2, pass and store 2 and 3. The fourth call reads 3 and fails
                // with -52. A remindCount of 0 or less fails every call.
                if (mainUpdateData.remindCount <= 0 || remindedCount >= mainUpdateData.remindCount) {
                    basePublishController.success = false;
                    basePublishController.errorCode = -52;
                    return;
                }
                RemindRecord.update(mainUpdateData.version, mainUpdateData.remindCount);
            }
        } else {
            ipChange.ipc$dispatch("execute.(Lcom/taobao/update/apk/a;)V", new Object[]{this, basePublishController});
        }
    }

    public static class RemindRecord {
        public static transient volatile IpChange $ipChange;

        /**
         * Increments today's count for the version, capped at maxCount. Nothing happens for an empty
         * version or when maxCount is not positive.
         */
        public static void update(String version, int maxCount) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (!TextUtils.isEmpty(version) && maxCount > 0) {
                    int count = get(version);
                    SharedPreferences.Editor edit = getDatabase().edit();
                    String key = recordKey(version);
                    // A count of -1 (no record today) or 0 (after clear) restarts at 1.
                    // edit.clear() drops every key in the file, so records for other versions and
                    // earlier days are lost too. At the cap nothing is written, but commit still
                    // runs.
                    if (count <= 0) {
                        edit.clear();
                        edit.putInt(key, 1);
                    } else if (count < maxCount) {
                        edit.putInt(key, count + 1);
                    }
                    edit.commit();
                }
            } else {
                ipChange.ipc$dispatch("update.(Ljava/lang/String;I)V", new Object[]{version, Integer.valueOf(maxCount)});
            }
        }

        public static void clear(String version) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                SharedPreferences.Editor edit = getDatabase().edit();
                String key = recordKey(version);
                // Wipes all stored records and leaves a 0 for this version today; get returns that
                // 0, which differs from the -1 for a missing record.
                edit.clear();
                edit.putInt(key, 0);
                edit.commit();
                return;
            }
            ipChange.ipc$dispatch("clear.(Ljava/lang/String;)V", new Object[]{version});
        }

        public static int get(String version) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // -1 means an empty version or no entry under today's key; a count stored on an
                // earlier day is not found, because the date is part of the key.
                return TextUtils.isEmpty(version) ? -1 : getDatabase().getInt(recordKey(version), -1);
            }
            return ((Number) ipChange.ipc$dispatch("get.(Ljava/lang/String;)I", new Object[]{version})).intValue();
        }

        // Key is the version followed by today's date, so records are kept per day.
        private static String recordKey(String version) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The date is formatted in the default time zone, so counts restart at local
                // midnight; version and date are joined with no separator.
                return TextUtils.isEmpty(version) ? "" : version + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            }
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{version});
        }

        public static SharedPreferences getDatabase() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (SharedPreferences) ipChange.ipc$dispatch("getDatabase.()Landroid/content/SharedPreferences;", new Object[0]);
            }
            // Mode 0 keeps the file private to the app; this one file holds the records for every
            // version.
            return UpdateRuntime.getContext().getSharedPreferences("notification_record", 0);
        }
    }
}
