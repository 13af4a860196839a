/*
 * Keeps per-app delay rules received as JSAPI_EXECUTE_DELAY_CONFIG messages over the tools
 * WebSocket. subscribe routes each message through handleMessage to storeRule, which builds a
 * WeakNetRule from the message data and files it under the message's appId. isWeakNet and
 * getDelayTimes look up the rule for the app id in the current tools context, so their answers
 * follow the running app, and removeRule drops that app's rule. A rule either applies one delay to
 * all URLs or lists delays for individual URLs.
 */
package app.core;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeakNetConfig {
    public transient static volatile IpChange $ipChange;
    private static volatile WeakNetConfig instance;
    /**
     * Keyed by app id, with at most one rule per app. A concurrent map lets listener threads write
     * while callers read.
     */
    private final Map<String, WeakNetRule> ruleMap = new ConcurrentHashMap<>();

    private WeakNetConfig() {
    }

    public static WeakNetConfig getInstance() {

        WeakNetConfig ipChangeResult = null;
        if ($ipChange != null) {
            ipChangeResult = (WeakNetConfig) $ipChange.ipc$dispatch("a.()Ltb/yg;", new Object[0]);
        } else {
            // Same double-checked locking as RemoteConfig; the volatile instance field is what
            // makes it correct.
            if (instance == null) {
                synchronized (WeakNetConfig.class) {
                    if (instance == null) {
                        instance = new WeakNetConfig();
                    }
                }
            }

            ipChangeResult = instance;
        }

        return ipChangeResult;
    }

    public void subscribe() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            RVProxy.get(RVToolsManager.class).getWebSocketWrapper().addListener(MessageType.JSAPI_EXECUTE_DELAY_CONFIG, new MessageListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onMessage(WebSocketConnection connection, String message) {
                    if (this.$ipChange != null) {
                        this.$ipChange.ipc$dispatch("a.(Ltb/yp;Ljava/lang/String;)V", new Object[]{this, connection, message});
                    } else {
                        com.alibaba.ariver.tools.message.RemoteMessage result = com.alibaba.ariver.tools.message.RemoteMessage.create(message);
                        WeakNetConfig.handleMessage(WeakNetConfig.this, result);
                    }
                }

                @Override
                public boolean isEnabled() {
                    return this.$ipChange != null ? ((Boolean) this.$ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : true;
                }
            });
        }

    }

    public static void handleMessage(WeakNetConfig weakNetConfig, com.alibaba.ariver.tools.message.RemoteMessage message) {
        weakNetConfig.storeRule(message);
    }

    /**
     * Removes only the rule for the app id currently held in the tools context.
     */
    public void removeRule() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            String appId = RVProxy.get(RVToolsManager.class).getContext().getAppId();
            this.ruleMap.remove(appId);
        }

    }

    /**
     * True when the current app's rule covers all URLs, or when url exactly equals a listed
     * detail's url. False when the app has no rule.
     */
    public boolean isWeakNet(String url) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        } else {
            String appId = RVProxy.get(RVToolsManager.class).getContext().getAppId();
            WeakNetRule rule = this.ruleMap.get(appId);
            if (rule == null) {
                return false;
            } else {
                // For example, a rule built with applyAllUrl false and one detail for url "u"
                // makes isWeakNet("u") true and isWeakNet("v") false.
                return rule.isEnabled() && rule.isActive() ? true : WeakNetRule.getUrlRules(rule).get(url) != null;
            }
        }
    }

    /**
     * Returns the delay to apply to url, or -1 when no rule covers it.
     */
    public long getDelayTimes(String url) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)J", new Object[]{this, url})).longValue();
        } else {
            String appId = RVProxy.get(RVToolsManager.class).getContext().getAppId();
            WeakNetRule rule = this.ruleMap.get(appId);
            if (rule == null) {
                return -1L;
            } else if (WeakNetRule.readEnabled(rule) && WeakNetRule.readActive(rule)) {
                return rule.getAllUrlDelay();
            } else {
                UrlDelayRule urlRule = (UrlDelayRule) WeakNetRule.getUrlRules(rule).get(url);
                // A listed url gives its own delayTimes, which is 0 if the detail had no
                // delayTimes field.
                return urlRule == null ? -1L : urlRule.delayTimes;
            }
        }
    }

    private void storeRule(com.alibaba.ariver.tools.message.RemoteMessage message) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/tools/message/b;)V", new Object[]{this, message});
        } else {
            String appId = message.getAppId();
            JSONObject data = message.getData();
            WeakNetRule rule = new WeakNetRule(data);
            // A second message for the same app replaces the whole rule; per-URL entries are not
            // merged.
            this.ruleMap.put(appId, rule);
        }

    }

    /**
     * Fixed after construction. enabled and active are both true only in the all-URL case, and
     * enabled alone is true when at least one per-URL detail exists.
     */
    public static class WeakNetRule {
        public transient static volatile IpChange $ipChange;

        public static Map getUrlRules(WeakNetRule rule) {
            return rule.urlRules;
        }

        public static boolean readEnabled(WeakNetRule rule) {
            return rule.enabled;
        }

        public static boolean readActive(WeakNetRule rule) {
            return rule.active;
        }

        private boolean enabled;
        private boolean active;
        private Map<String, WeakNetConfig.UrlDelayRule> urlRules;
        private long allUrlDelay;

        /**
         * Requires data to contain applyAllUrl, because its Boolean is unboxed directly. When it
         * is true, any details are ignored.
         */
        public WeakNetRule(JSONObject data) {
            this.enabled = false;
            this.active = false;
            this.urlRules = new ConcurrentHashMap<>();
            if (data.getBoolean("applyAllUrl").booleanValue()) {
                // getLongValue yields 0 when allUrlDelayTimes is missing.
                this.allUrlDelay = data.getLongValue("allUrlDelayTimes");
                this.active = true;
                this.enabled = true;
            } else {
                JSONArray details = data.getJSONArray("details");
                // With no details, or an empty array, the rule stays disabled and empty, so
                // lookups by url find nothing.
                if (details != null && details.size() > 0) {
                    this.enabled = true;

                    for (int i = 0; i < details.size(); ++i) {
                        JSONObject detail = details.getJSONObject(i);
                        WeakNetConfig.UrlDelayRule urlDelayRule = new WeakNetConfig.UrlDelayRule(detail);
                        // When several details share a url, the last one wins.
                        this.urlRules.put(urlDelayRule.url, urlDelayRule);
                    }
                }
            }

        }

        public boolean isEnabled() {
            return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : this.enabled;
        }

        public boolean isActive() {
            return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue() : this.active;
        }

        public long getAllUrlDelay() {
            return $ipChange != null ? ((Number) $ipChange.ipc$dispatch("c.()J", new Object[]{this})).longValue() : this.allUrlDelay;
        }
    }

    /**
     * One per-URL entry: the exact url to match and its delay, which defaults to 0 when delayTimes
     * is absent.
     */
    public static class UrlDelayRule {
        public transient static volatile IpChange $ipChange;
        public String url;
        public long delayTimes;

        public UrlDelayRule(JSONObject data) {
            this.url = data.getString("url");
            this.delayTimes = data.getLongValue("delayTimes");
        }
    }
}
