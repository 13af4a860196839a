// Stand-in for the awareness (sensing) engine (tb.AwarenessEngine2): it connects at once and keeps the rules it is
// given, each by its trigger; no sensor or fence trigger runs here, so no rule's trigger fires.
package tb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tmall.awareness_sdk.rule.AbsRule;

import java.util.ArrayList;
import java.util.List;

public class AwarenessEngine2 {
    public interface StatusListener {
        /** 0 once the engine is connected. */
        void onStatusChanged(int status);
    }

    private final List<AbsRule> rules = new ArrayList<>();

    public AwarenessEngine2(Context context, final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusChanged(0);
            }
        });
    }

    /** 0 when the rule is kept; -1 when it names no trigger. */
    public synchronized int addRule(AbsRule rule) {
        if (rule == null || TextUtils.isEmpty(rule.getTriggerName())) {
            return -1;
        }
        rules.add(rule);
        return 0;
    }

    public synchronized void removeRule(AbsRule rule) {
        rules.remove(rule);
    }
}
