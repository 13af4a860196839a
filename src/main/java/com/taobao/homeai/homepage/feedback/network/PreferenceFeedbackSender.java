/*
 * Sends preference feedback over the BaseMtopFetcher pipeline: submitPreference turns two lists of
 * LogicItem into comma-terminated id strings, puts them on an update-preference request and
 * fetches it network-only. The overridden send, retry and parser methods act only when the static
 * $ipChange hook is installed. When it is not, they do nothing, and getResponseParser returns
 * null. Each public method checks the hook first and, for submitPreference, returns early once it
 * has forwarded.
 */
package com.taobao.homeai.homepage.feedback.network;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopFetcher;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopResponseParser;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.homepage.feedback.ihome.LogicItem;

import java.util.HashMap;
import java.util.List;

public class PreferenceFeedbackSender extends BaseMtopFetcher {
    public transient static volatile IpChange $ipChange;

    /**
     * The callback and API name go straight to BaseMtopFetcher; this class stores nothing of its
     * own.
     */
    public PreferenceFeedbackSender(@NonNull MtopRequestCallback listener, @NonNull String apiName) {
        super(listener, apiName);
    }

    @Override
    public void sendWithStrategy(HashMap hashMap, NetStrategy netStrategy, String s) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Lcom/taobao/android/cmykit/liquid/network/NetStrategy;Ljava/lang/String;)V",
                    new Object[]{this, hashMap, netStrategy, s});
        }
    }

    @Override
    public void sendWithFlag(HashMap hashMap, boolean b) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Z)V", new Object[]{this, hashMap, new Boolean(b)});
        }
    }

    @Override
    public void setRetryEnabled(boolean isRetryEnabled) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isRetryEnabled)});
        }
    }

    @Override
    public MtopResponseParser getResponseParser() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (MtopResponseParser) $ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/liquid/network/d;", new Object[]{this});
        }
        // With no hook installed, the fetcher gets a null parser from this override.
        return null;
    }

    // Sends liked and disliked label ids, each joined with trailing commas.
    public void submitPreference(List<LogicItem> labelIdList, List<LogicItem> dislikeLabels){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, labelIdList, dislikeLabels});
            return;
        }
        MtopTaobaoAihomeUserPortraitUpdatePreferenceRequest request = new MtopTaobaoAihomeUserPortraitUpdatePreferenceRequest();
        StringBuilder sb = new StringBuilder();
        // A null list is skipped, so it yields the same empty string as an empty list. A null
        // element inside a list throws NullPointerException when its labelId is read.
        if (labelIdList != null) {
            for (LogicItem item : labelIdList) {
                sb.append(item.labelId);
                // A comma follows every id, the last one included: liked items with labelIds 3 and
                // 7 yield "3,7,".
                sb.append(",");
            }
        }
        StringBuilder disLikeStrings = new StringBuilder();
        if (dislikeLabels != null) {
            for (LogicItem item : dislikeLabels) {
                disLikeStrings.append(item.labelId);
                disLikeStrings.append(",");
            }
        }
        String log = "sendRequest: " + sb.toString() + " dislike is : " + disLikeStrings.toString();
        // Both id strings are set before fetch runs, so the request leaves with both fields
        // non-null.
        request.setDislikedIds(disLikeStrings.toString());
        request.setLikedIds(sb.toString());
        // NET_ONLY is passed to fetch as the strategy; results reach the MtopRequestCallback given
        // to the constructor only through the base fetcher.
        fetch(request, NetStrategy.NET_ONLY);
    }

    /**
     * It always throws InstantReloadException built from the key and its hash code. A null key
     * fails earlier, with NullPointerException.
     */
    public static Object ipc$super(PreferenceFeedbackSender sender, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/homepage/feedback/network/a"));
    }
}
