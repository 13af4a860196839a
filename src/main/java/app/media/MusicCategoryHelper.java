/*
 * Maps a music category bean to the tracking values that describe it: a type label and a songlist
 * parameter map.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MusicCategoryHelper {

    public static String getCategoryType(MusicCategoryBean bean) {
        // TextUtils.equals accepts null, so a null type yields "category".
        if (TextUtils.equals(bean.type, "collection")) {
            return "songlist";
        } else {
            return "category";
        }
    }

    public static Map<String, String> getCategoryParams(MusicCategoryBean categoryBean) {
        // A null bean or null subCategories returns the shared immutable empty map, so callers
        // must not add to the result.
        if (categoryBean == null || categoryBean.subCategories == null) {
            return Collections.EMPTY_MAP;
        }
        Map<String, String> playlistParams = new HashMap<>();
        playlistParams.put("SonglistID", "" + categoryBean.subCategories.vendorCategoryId);
        playlistParams.put("SonglistLibID", "" + categoryBean.subCategories.relatedCollectionId);
        playlistParams.put("type", MusicCategoryHelper.getCategoryType(categoryBean));
        return playlistParams;
    }
}
