/*
 * Holds one parsed page-transition configuration and answers which enter or exit animations apply
 * to a given Activity. init must run first; it parses JSON from the NameProvider's config string,
 * or from the page_animations.json asset when that string is empty. A lookup finds the page entry
 * whose activityName equals the Activity's class name. It then takes the first situation whose URI
 * conditions match the launching Intent's data, falling back to
 * PageSituation.universalSituation(). Finally it resolves that situation's animation value into a
 * list. Each method first defers to ipc$dispatch when $ipChange holds an IpChange.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.activitytransition.config.AnimConfig;
import com.taobao.android.activitytransition.config.PAConfig;
import com.taobao.android.activitytransition.config.PageConfig;
import com.taobao.android.activitytransition.config.PageSituation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PAConfigCenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until init parses something; lookups then log "wrong config!" and return null.
     */
    private PAConfig paConfig;

    private static PAConfigCenter instance;

    public static PAConfigCenter getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PAConfigCenter) ipChange.ipc$dispatch("a.()Ltb/bfx;", new Object[0]);
        }
        // Creates the single instance on the first call and returns that same object afterwards.
        if (instance == null) instance = new PAConfigCenter();
        return instance;
    }

    private PAConfigCenter() {

    }

    public void init(Application ctx, NameProvider provider) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;Ltb/bfw;)V", new Object[]{this, ctx, provider});
            return;
        }
        // A non-empty provider config wins over the asset. With no usable provider and a null ctx,
        // paConfig keeps its previous value, and a later init call replaces it.
        if (provider != null && !TextUtils.isEmpty(provider.getConfig())) {
            paConfig = JSONObject.parseObject(provider.getConfig(), PAConfig.class);
        } else if (ctx != null) {
            paConfig = JSONObject.parseObject(AssetUtils.readAssetText(ctx, "page_animations.json"), PAConfig.class);
        }
    }

    private PageConfig findPageConfig(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageConfig) ipChange.ipc$dispatch("c.(Landroid/app/Activity;)Lcom/taobao/android/activitytransition/config/PageConfig;", new Object[]{this, activity});
        }
        if (activity == null ||
                paConfig == null || paConfig.pages == null || paConfig.pages.size() <= 0) {
            Log.e("PAConfigCenter", "wrong config!");
            return null;
        }
        PageConfig currPageConfig = null;

        // Matching is exact on getClass().getName(), so a subclass of a configured Activity needs
        // its own entry. With duplicate entries the first in list order wins.
        for (PageConfig page : paConfig.pages) {
            if (activity.getClass().getName().equals(page.activityName)) {
                currPageConfig = page;
                break;
            }
        }
        if (currPageConfig == null) {
            Log.e("PAConfigCenter", "curr page config not found!");
            return null;
        }
        return currPageConfig;
    }

    private PageSituation findPageSituation(Activity activity, PageConfig currPageConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageSituation) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/android/activitytransition/config/PageConfig;)Lcom/taobao/android/activitytransition/config/PageSituation;", new Object[]{this, activity, currPageConfig});
        }
        // Starting from the universal situation means a page with no situations, or none that
        // match, still resolves. Otherwise the first match in list order wins.
        PageSituation currSituationConfig = PageSituation.universalSituation();
        if (currPageConfig.situations != null && currPageConfig.situations.size() > 0) {
            for (PageSituation situation : currPageConfig.situations) {
                if (matchSituation(situation, activity)) {
                    currSituationConfig = situation;
                    break;
                }
            }
        }
        return currSituationConfig;
    }

    public List<AnimConfig> getEnterAnimations(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Ljava/util/List;", new Object[]{this, activity});
        }
        PageConfig currPageConfig = findPageConfig(activity);
        // Null comes back when the page is unknown or has no enter map, and also when
        // matchAnimations finds no entry for the situation.
        if (currPageConfig != null && currPageConfig.enterAnimation != null) {
            return matchAnimations(findPageSituation(activity, currPageConfig), currPageConfig.enterAnimation);
        }
        return null;
    }

    public List<AnimConfig> getExitAnimations(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.(Landroid/app/Activity;)Ljava/util/List;", new Object[]{this, activity});
        }
        PageConfig currPageConfig = findPageConfig(activity);
        if (currPageConfig != null && currPageConfig.exitAnimation != null) {
            return matchAnimations(findPageSituation(activity, currPageConfig), currPageConfig.exitAnimation);
        }
        return null;
    }

    /**
     * animations maps a situation id, or "*" as a wildcard, to a value that parseAnimations turns
     * into a list.
     */
    private List<AnimConfig> matchAnimations(PageSituation situation,
                                             HashMap<String, Object> animations) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/android/activitytransition/config/PageSituation;Ljava/util/HashMap;)Ljava/util/List;", new Object[]{this, situation, animations});
        }
        if (situation != null && animations != null && animations.size() > 0) {
            // HashMap iteration order is not the config order. When both "*" and the situation's
            // own sid are keys, the sid entry is returned. A null sid can only match "*".
            if (situation.sid != null && animations.containsKey(situation.sid)) {
                return parseAnimations(animations.get(situation.sid));
            }
            for (Map.Entry<String, Object> entry : animations.entrySet()) {
                if (entry.getKey().toString().equals(situation.sid) ||
                        entry.getKey().toString().equals("*")) {
                    return parseAnimations(entry.getValue());
                }
            }
        }
        return null;
    }

    private List<AnimConfig> parseAnimations(Object animationConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/util/List;", new Object[]{this, animationConfig});
        }
        // Three value shapes are handled. The string "none" in any letter case gives a fixed
        // IN/OUT pair from forbideAnimConfig. Any other string names an entry in
        // paConfig.transitions, and null comes back when there are no transitions. Any other value
        // is turned into text and parsed as a JSON array of AnimConfig.
        if (animationConfig instanceof String) {
            if ("none".equalsIgnoreCase((String) animationConfig)) {
                AnimConfig inAnim = AnimConfig.forbideAnimConfig();
                inAnim.type = "IN";
                AnimConfig outAnim = AnimConfig.forbideAnimConfig();
                outAnim.type = "OUT";
                // A new list is built on each call, so changing it does not affect later "none"
                // lookups.
                List<AnimConfig> result = new ArrayList<>();
                result.add(inAnim);
                result.add(outAnim);
                return result;
            }
            if (paConfig.transitions == null) return null;
            return paConfig.transitions.get((String)animationConfig);
        } else {
            return JSON.parseArray(animationConfig.toString(), AnimConfig.class);
        }
    }

    private boolean matchSituation(PageSituation pageSituation, Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/activitytransition/config/PageSituation;Landroid/app/Activity;)Z", new Object[]{
                    this,
                    pageSituation,
                    activity
            })).booleanValue();
        }
        if (activity == null || pageSituation == null) return false;
        // A situation with neither uri nor uriParamContains matches every Activity. Otherwise the
        // Intent must carry a data Uri, or the match fails.
        if (!TextUtils.isEmpty(pageSituation.uri) || !TextUtils.isEmpty(pageSituation.uriParamContains)) {
            if (activity.getIntent() == null || activity.getIntent().getData() == null) return false;
            Uri activityUri = activity.getIntent().getData();
            boolean matchUri = false;
            // Both tests are substring checks on the whole Uri text. For example, uri "detail"
            // with uriParamContains "id=" matches "x/detail?id=5" but not "x/list?id=5", and an
            // empty uri lets only the parameter test decide.
            if (TextUtils.isEmpty(pageSituation.uri)) {
                matchUri = true;
            } else if (!TextUtils.isEmpty(pageSituation.uri) &&
                    activityUri.toString().contains(pageSituation.uri)) {
                matchUri = true;
            }
            if (!matchUri) return false;
            return TextUtils.isEmpty(pageSituation.uriParamContains) ||
                    !TextUtils.isEmpty(pageSituation.uriParamContains) &&
                            activityUri.toString().contains(pageSituation.uriParamContains);
        }
        return true;
    }
}
