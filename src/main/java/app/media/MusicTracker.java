/*
 * Builds analytics property maps for the music picking screens and sends them through TPUTUtil as
 * button clicks, control hits or custom events. Music events start from buildMusicParams and
 * category events from MusicCategoryHelper.getCategoryParams, and each event then gets the
 * business and session fields of addCommonParams. Each step writes into one map, so later puts
 * replace earlier values under the same key, and the order of the steps decides which source wins.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TPUTUtil.CommonMap;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.Map;

/**
 * 音乐打点
 */
public class MusicTracker {

    public static void trackMusicSelected(String curPage,
                                          MusicInfo musicInfo,
                                          Map<String, String> pageParams,
                                          TaopaiParams taopaiParams) {
        Map<String, String> trackEventValue = buildMusicParams(musicInfo);
        addCommonParams(taopaiParams, trackEventValue);
        // pageParams go in last here, so a page value overrides a music or common field with the
        // same key.
        trackEventValue.putAll(pageParams);
        TPUTUtil.trackButtonClick(curPage, "MusicSelected", trackEventValue);
    }

    public static void trackCategoryClick(String curPage,
                                          int index,
                                          TaopaiParams taopaiParams,
                                          String page,
                                          MusicCategoryBean categoryBean) {
        Map<String, String> properties = new CommonMap<>();
        properties.put("Musicclassify", String.valueOf(categoryBean.id));
        properties.put("rank", String.valueOf(index));
        // Category params are added after Musicclassify and rank and can replace them; a null bean
        // or null subCategories adds nothing here, though categoryBean.id above still needs a
        // non-null bean.
        properties.putAll(MusicCategoryHelper.getCategoryParams(categoryBean));
        addCommonParams(taopaiParams, properties);
        TPUTUtil.commitControlHit(curPage, "", page, properties);
    }

    public static void trackAuditions(String curPage,
                                      MusicInfo musicInfo,
                                      Map<String, String> pageParams,
                                      TaopaiParams taopaiParams) {
        Map<String, String> trackEventValue = buildMusicParams(musicInfo);
        addCommonParams(taopaiParams, trackEventValue);
        trackEventValue.putAll(pageParams);
        TPUTUtil.trackButtonClick(curPage, "Auditions", trackEventValue);
    }

    public static void trackSearch(String curPage,
                                   String key,
                                   TaopaiParams taopaiParams) {
        Map<String, String> params = new CommonMap<>();
        params.put("key", key);
        addCommonParams(taopaiParams, params);
        // Sends only the search key plus the common fields, as a control click named Search.
        TPUTUtil.trackControlClick(curPage, "Search", params);
    }

    public static void trackCollectionButton(String curPage,
                                             String musicId,
                                             String musicType,
                                             String isContentCollected,
                                             TaopaiParams taopaiParams,
                                             Map<String, String> pageParams) {
        Map<String, String> properties = new CommonMap<>();
        properties.put("Musicclassify", musicType);
        properties.put("MusicID", musicId);
        // The stored flag is inverted to report the new state: "1" sends state 0 and "0" sends 1;
        // an empty or non-digit value leaves state out.
        if (!TextUtils.isEmpty(isContentCollected) && TextUtils.isDigitsOnly(isContentCollected)) {
            properties.put("state", String.valueOf(1 - Integer.valueOf(isContentCollected)));
        }
        // Here the common fields are added after pageParams, so they win on shared keys, unlike in
        // the music events.
        properties.putAll(pageParams);
        addCommonParams(taopaiParams, properties);
        TPUTUtil.commitControlHit(curPage, "Button", "Collection", properties);
    }

    //曝光埋点
    public static void trackPlaylistExposure(int index, Map<String, String> pageParams, TaopaiParams taopaiParams) {
        Map<String, String> properties = new CommonMap<>();
        // rank is put after pageParams, so the list position always replaces any rank supplied by
        // the page.
        properties.putAll(pageParams);
        properties.put("rank", String.valueOf(index));
        addCommonParams(taopaiParams, properties);
        TPUTUtil.commitCustomEvent("VideoMusic", "Playlist_Exposure", properties);
    }

    public static void trackMusicExposure(String from_scene,
                                          MusicInfo musicInfo,
                                          Map<String, String> pageParams,
                                          TaopaiParams taopaiParams) {
        Map<String, String> trackEventValue = buildMusicParams(musicInfo);
        addCommonParams(taopaiParams, trackEventValue);
        trackEventValue.putAll(pageParams);
        // The scene serves both as the event page and as the prefix of its name; for example,
        // "Home" gives "Home_Music_Exposure".
        TPUTUtil.commitCustomEvent(from_scene, from_scene + "_Music_Exposure", trackEventValue);
    }

    private static void addCommonParams(TaopaiParams taopaiParams, Map<String, String> properties) {
        // A null TaopaiParams adds nothing, so the event goes out without the business or session
        // fields.
        if (taopaiParams != null) {
            properties.put("biz_type", taopaiParams.bizType);
            properties.put("biz_line", taopaiParams.bizLine);
            properties.put("biz_scene", taopaiParams.bizScene);
            properties.put("session_id", taopaiParams.umiMissionId);
            properties.put("missionID", taopaiParams.missionId);
        }
    }

    private static Map<String, String> buildMusicParams(MusicInfo musicInfo) {
        Map<String, String> trackEventValue = new CommonMap<>();

        // musicInfo must not be null; type is turned into text, and isTop is "1" or "0" depending
        // on the top icon flag.
        trackEventValue.put("Musicclassify", String.valueOf(musicInfo.type));
        trackEventValue.put("MusicID", musicInfo.musicId);
        trackEventValue.put("isTop", musicInfo.isHadTopIcon() ? "1" : "0");
        // data is set only for a non-empty source, so events without one lack the key instead of
        // carrying an empty value.
        if (!TextUtils.isEmpty(musicInfo.dataFrom)) {
            trackEventValue.put("data", musicInfo.dataFrom);
        }
        return trackEventValue;
    }
}
