/*
 * Writes SPM values and page properties for a page object into the default tracker of
 * UTAnalytics.getInstance(). updateUrlSpm and updateCntSpm differ only in the property key they
 * hand to updateSpm ("spm-url" or "spm-cnt"). updateSpm reads the page's current properties, fills
 * in missing segments and writes the joined four-part value back. The other methods pass their
 * arguments to the tracker unchanged. When the static $ipChange is set, every method hands its
 * call, signature string and arguments to it instead of running its own body.
 */
package com.taobao.message.kit.provider;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class DefaultPageTrackProvider implements PageTrackProvider{

    public static transient volatile IpChange $ipChange;

    /**
     * Replaces a null or empty spmA.
     */
    private static final String DEFAULT_SPM_A = "a2141";
    /**
     * Used for spmB only when spmB is empty and no B segment can be read from the page's stored
     * value.
     */
    private static final String DEFAULT_SPM_B = "0";

    private String assembleSPM(String spmA, String spmB, String spmC, String spmD) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("assembleSPM.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, spmA, spmB, spmC, spmD});
        }
        // spmA and spmB are appended as given, while a null or empty spmC or spmD becomes "0"; for
        // example ("a", "b", null, "d") gives "a.b.0.d".
        StringBuilder sb = new StringBuilder();
        sb.append(spmA).append(".").append(spmB).append(".").append(TextUtils.isEmpty(spmC) ? "0" : spmC).append(".").append(TextUtils.isEmpty(spmD) ? "0" : spmD);
        return sb.toString();
    }

    @Override
    public void updateUrlSpm(Object page, String spmA, String spmB, String spmC, String spmD) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateUrlSpm.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, spmA, spmB, spmC, spmD});
        } else {
            updateSpm(page, "spm-url", spmA, spmB, spmC, spmD);
        }
    }

    @Override
    public void updateCntSpm(Object page, String spmA, String spmB, String spmC, String spmD) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateCntSpm.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, spmA, spmB, spmC, spmD});
        } else {
            updateSpm(page, "spm-cnt", spmA, spmB, spmC, spmD);
        }
    }

    private void updateSpm(Object page, String pageProperty, String spmA, String spmB, String spmC, String spmD) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSpm.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, page, pageProperty, spmA, spmB, spmC, spmD});
            return;
        }
        Map<String, String> properties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page);
        // A null property map is replaced by an empty one, so the new value can still be put and
        // written back.
        if (properties == null) {
            properties = new HashMap<>();
        }
        if (TextUtils.isEmpty(spmA)) {
            spmA = DEFAULT_SPM_A;
        }
        // An empty spmB reuses the B segment already stored under the same key, so an update that
        // changes only C and D keeps the page's B.
        if (TextUtils.isEmpty(spmB)) {
            spmB = DEFAULT_SPM_B;
            String tempSpmCnt = properties.get(pageProperty);
            if (!TextUtils.isEmpty(tempSpmCnt)) {
                // B is the text between the first and second dots: a stored "x.y.z.w" gives "y".
                // With fewer than two dots spmB stays DEFAULT_SPM_B, and "x..z" yields an empty B
                // that assembleSPM appends as is.
                int firstPosition = tempSpmCnt.indexOf(".");
                if (firstPosition >= 0) {
                    int secondPosition = tempSpmCnt.indexOf(".", firstPosition + 1);
                    if (secondPosition >= 0) {
                        spmB = tempSpmCnt.substring(firstPosition + 1, secondPosition);
                    }
                }
            }
        }
        String newProperty = assembleSPM(spmA, spmB, spmC, spmD);
        // The same map goes back with this one key replaced, so any entries it already held are
        // sent along with it.
        properties.put(pageProperty, newProperty);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }

    /**
     * Applies no SPM handling or defaults to the map.
     */
    @Override
    public void updatePageProperties(Object page, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePageProperties.(Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, page, properties});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        }
    }

    @Override
    public void updatePageUtparam(Object page, String utParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updatePageUtparam.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, page, utParam});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(page, utParam);
        }
    }

    @Override
    public void updateNextPageProperties(Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateNextPageProperties.(Ljava/util/Map;)V", new Object[]{this, properties});
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
        }
    }
}
