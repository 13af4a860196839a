package app.media;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * A template component's filter: a "${a.b}" placeholder expression over the page's data. The
 * component is dropped when the filter resolves to true.
 */
public class FilterUtils {
    public static boolean isFiltered(Context context, String filter, JSONObject data) {
        Object value = JsonFieldResolver.resolveField(data, filter);
        return Boolean.TRUE.equals(value) || "true".equals(value);
    }
}
