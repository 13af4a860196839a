/*
 * Holds at most one publish session at a time, reached through getInstance. create builds it only
 * when none exists, and destroy clears it. AnalyticsTracker calls getSessionId on it to tag
 * events. Each method first tries ipc$dispatch of the static $ipChange field.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

/**
* Singleton publish session, identified by a prefix and its creation time.
*
*/
public class PublishSession {

    public static transient volatile IpChange $ipChange;

    private String sessionPrefix;
    private long startTime;
    private static PublishSession instance;

    /**
     * Being private, this constructor is reached only through create. A null or empty prefix is
     * stored as "".
     */
    private PublishSession(String prefix){
        this.sessionPrefix = prefix;
        if (TextUtils.isEmpty(sessionPrefix)) {
            sessionPrefix = "";
        }
        this.startTime = System.currentTimeMillis();
    }

    public String getSessionId() {
        IpChange $ipChange = PublishSession.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Joins prefix and creation time in milliseconds with an underscore: prefix "abc" and
        // startTime 42 give "abc_42", and an empty prefix gives "_42".
        return String.format("%s_%d", sessionPrefix, startTime);
    }

    /**
     * Returns null before create and after destroy, so callers check for null before using the
     * session.
     */
    public static PublishSession getInstance() {
        IpChange $ipChange = PublishSession.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PublishSession) $ipChange.ipc$dispatch("b.()Ltb/cyy;", new Object[0]);
        }
        return instance;
    }

    public static void create(String prefix) {
        IpChange $ipChange = PublishSession.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{prefix});
            return;
        }
        // Later calls keep the existing session and ignore their own prefix until destroy is
        // called.
        if (instance == null) {
            Log.e("PublishSession", "create publish session success~");
            instance = new PublishSession(prefix);
        }
    }

    public static void destroy() {
        IpChange $ipChange = PublishSession.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[0]);
            return;
        }
        Log.e("PublishSession", "destory publish session success~");
        instance = null;
    }

}
