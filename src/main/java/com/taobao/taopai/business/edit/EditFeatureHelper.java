/*
 * Decides which edit feature tabs to show for a TaopaiParams, then gives each feature key its
 * fragment, localized title and list position. getFeatures asks getEditorModeFeatures first; a
 * single-editor mode yields a one-key list and skips every other rule, otherwise a base list is
 * chosen by scene and pruned by the params' flags. Keys are plain strings matched by value, and
 * list order becomes tab order.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.ArrayList;
import java.util.Arrays;

public class EditFeatureHelper {

    /**
     * Null by default, so the bodies run; when it holds an IpChange, each method passes its
     * signature string and arguments to ipc$dispatch and returns that result instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * getFeatures builds its lists from literals equal to these keys, so createFeatureFragment and
     * getFeatureTitle recognize every key it can return.
     */
    public static final String CUT = "cut";
    public static final String FILTER = "filter";
    public static final String FONT = "font";
    public static final String MUSIC = "music";
    public static final String EFFECT = "effect";
    public static final String VALUE_EDIT_TYPE_PREVIEW = "preview";// 预览
    public static final String VALUE_EDIT_TYPE_MUSIC = "music";// 音乐
    public static final String VALUE_EDIT_TYPE_CLIP = "clip";// 裁剪
    public static final String VALUE_EDIT_TYPE_BEAUTY = "beauty";// 美颜美妆
    public static final String VALUE_EDIT_TYPE_FILTER = "filter";

    public ArrayList<String> getFeatures(@NonNull TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList<String>)ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Ljava/util/ArrayList;", new Object[]{this, taopaiParams});
        }
        ArrayList<String> features;
        // Editor mode wins outright: in filter editor mode the result is [filter] even with
        // feature bit 2048 off, because the pruning below never runs.
        features = getEditorModeFeatures(taopaiParams);
        if (features != null)
            return features;

        // The template scene starts without cut or effect; the other scene lists all five keys.
        if (taopaiParams.isQianniuTemplateScene()) {
            features = new ArrayList(Arrays.asList(new String[] {
                    "font",
                    "filter",
                    "music" }));
        } else {
            features = new ArrayList(Arrays.asList(new String[] {
                    "cut",
                    "music",
                    "effect",
                    "filter",
                    "font" }));
        }
        // Filter stays only when feature bit 2048 is set. remove(Object) does nothing for an
        // absent key, so removing effect from the template list is harmless. Example: the other
        // scene with the bit unset and music off ends as [cut, effect, font].
        if (!taopaiParams.hasFeatureBit(2048)) {
            features.remove("filter");
        }
        if (taopaiParams.isMusicOff()){
            features.remove("music");
        }
        if (taopaiParams.isVideoEffectOff()){
            features.remove("effect");
        }
        if (taopaiParams.isSubtitleOff()){
            features.remove("font");
        }
        return features;
    }

    /**
     * Returns null when no editor mode is set, which getFeatures takes as the cue to build the
     * full list; if several mode flags are true, cut beats filter, which beats music.
     */
    public ArrayList<String> getEditorModeFeatures(@NonNull TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList<String>)ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Ljava/util/ArrayList;", new Object[]{this, taopaiParams});
        }
        ArrayList<String> features = null;
        if (taopaiParams.isCutEditorMode()) {
            features = new ArrayList(Arrays.asList(new String[] {"cut"}));
        } else if (taopaiParams.isFilterEditorMode()) {
            features = new ArrayList(Arrays.asList(new String[] {"filter"}));
        } else if (taopaiParams.isMusicEditorMode()) {
            features = new ArrayList(Arrays.asList(new String[] {"music"}));
        }
        return features;
    }

    /**
     * The first parameter is the activity; only the music fragment reads its mTaopaiParams. An
     * unknown key returns null, which EditPagerAdapter.addFragment ignores.
     */
    public TPEditFeatureBaseFragment createFeatureFragment(TPEditVideoActivity taopaiParams,
                                                           @NonNull String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TPEditFeatureBaseFragment)ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/TPEditVideoActivity;Ljava/lang/String;)Lcom/taobao/taopai/business/edit/TPEditFeatureBaseFragment;", new Object[]{this, taopaiParams, feature});
        }
        TPEditFeatureBaseFragment tpEditFeatureBaseFragment = null;

        if (TextUtils.equals(feature, FILTER)) {
            tpEditFeatureBaseFragment = new FilterFeatureFragment();
        } else if (TextUtils.equals(feature, MUSIC)) {
            tpEditFeatureBaseFragment = EditMusicFragment.newInstance(taopaiParams.mTaopaiParams);
        } else if (TextUtils.equals(feature, FONT)) {
            tpEditFeatureBaseFragment = new FontFeatureFragment();
        } else if (TextUtils.equals(feature, CUT)) {
            tpEditFeatureBaseFragment = new CutFeatureFragment();
        } else if (TextUtils.equals(feature, EFFECT)) {
                tpEditFeatureBaseFragment = new EffectFeatureFragment();
        }

        return tpEditFeatureBaseFragment;
    }

    public String getFeatureTitle(Context context, @NonNull String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, context, feature});
        }
        String title;
        // A null String here throws NullPointerException; an unknown key falls to default and
        // serves as its own title.
        switch (feature) {
            case FILTER:
                title = context.getResources().getString(R.string.tp_edit_filter);
                break;
            case MUSIC:
                title = context.getResources().getString(R.string.tp_edit_music);
                break;
            case FONT:
                title = context.getResources().getString(R.string.tp_edit_font);
                break;
            case CUT:
                title = context.getResources().getString(R.string.tp_edit_cut);
                break;
            case EFFECT:
                title = context.getResources().getString(R.string.tp_edit_effect);
                break;
            default:
                title = feature;
        }
        return title;
    }

    /**
     * Null or empty input and a missing key all return 0, the same as a match in the first slot.
     * Example: [cut, music, filter] gives 2 for filter and 0 for font.
     */
    public int indexOfFeature(ArrayList<String> features,@NonNull String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Ljava/lang/String;)I", new Object[]{this, features, feature})).intValue();
        }
        if (features == null || features.size() == 0 || TextUtils.isEmpty(feature)) {
            return 0;
        }
        for (int i = 0; i < features.size(); i++) {
            if (TextUtils.equals(features.get(i), feature)) {
                return i;
            }
        }
        return 0;
    }
}
