// Stand-in for the awareness (sensing) engine (tb.AwarenessEngine2): it connects at once and keeps the rules it is
// given, each by its trigger; no sensor or fence trigger runs here, so no rule's trigger fires.
package tb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tmall.awareness_sdk.rule.AbsRule;
import com.tmall.awareness_sdk.rule.BaseRule;

import java.util.ArrayList;
import java.util.List;

public class AwarenessEngine2 {
    /** Told the engine's state: 0 once it is connected. */
    public interface StatusListener {
        default void onStatusChanged(int status) {
        }

        default void onConnectResult(int errorCode) {
        }
    }

    private final List<BaseRule> rules = new ArrayList<>();

    public AwarenessEngine2(Context context, final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectResult(0);
                listener.onStatusChanged(0);
            }
        });
    }

    /** 0 when the rule is kept; -1 when it names no trigger. */
    public synchronized int registerRule(BaseRule rule) {
        if (rule == null || TextUtils.isEmpty(rule.getTriggerName())) {
            return -1;
        }
        rules.add(rule);
        return 0;
    }

    /** 0 when the rule was kept and is dropped; -1 when it was not kept. */
    public synchronized int unregisterRule(BaseRule rule) {
        return rules.remove(rule) ? 0 : -1;
    }

    public int addRule(AbsRule rule) {
        return registerRule(rule);
    }

    public void removeRule(AbsRule rule) {
        unregisterRule(rule);
    }
}
