package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Counter of Crash Times
 * To count how many times ge setup performed crashes
 * As a singleton
 */
public class CrashCounter{
    public static transient volatile IpChange $ipChange;
    private static CrashCounter instance;
    private SharedPreferences prefs;

    /**
     * Stored under diva_crash_times in private preferences, so the count outlives the process.
     */
    private CrashCounter (Context appContext){
        prefs = appContext.getSharedPreferences("diva_sp", Context.MODE_PRIVATE);
    }

    public static CrashCounter getInstance(Context appContext){
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((CrashCounter) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/clb;",
                            new Object[]{appContext}));
        }
        // The first caller's context is kept, and later contexts are ignored.
        if(instance == null){
            instance = new CrashCounter(appContext);
        }
        return instance;
    }

    /**
     * get current number of crash times
     */
    public int getCrashTimes(){
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        // Returns 0 when nothing has been stored yet.
        return prefs.getInt("diva_crash_times", 0);
    }

    /**
     * add 1 to current number of crash times
     */
    public void incrementCrashTimes(){
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        int nativeCrashTimes = getCrashTimes();
        // NOTE: commit() writes to disk before returning, so a crash right after is still counted
        prefs.edit().putInt("diva_crash_times", nativeCrashTimes + 1).commit();
    }

    /**
     * sub 1 from current number of crash times
     */
    public void decrementCrashTimes(){
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        int nativeCrashTimes = getCrashTimes();
        // commit() writes before returning, as in incrementCrashTimes. There is no
        // lower bound, so from 0 this stores -1.
        prefs.edit().putInt("diva_crash_times", nativeCrashTimes - 1).commit();
    }
}
