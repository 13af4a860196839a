package app.media;

/**
 * Reads switches that the remote configuration gives as text.
 */
public class StringConfigUtil {

    /** "true" in any case is on; anything else, or nothing, is off. */
    public static boolean isEnabled(String value) {
        return Boolean.parseBoolean(value);
    }

    /**
     * The player type the remote config gives this business: a JSON object of business to type
     * under "playerType" in the group; the default where none is given.
     */
    public static int getPlayerType(com.taobao.avplayer.DWConfigAdapter adapter, String group, String from, int defaultType) {
        if (adapter == null || from == null) {
            return defaultType;
        }
        try {
            String config = adapter.getConfig(group, "playerType", "");
            if (config == null || config.length() == 0) {
                return defaultType;
            }
            return new org.json.JSONObject(config).optInt(from, defaultType);
        } catch (org.json.JSONException e) {
            return defaultType;
        }
    }

    /** Whether the value is one of a JSON array of texts; false for a list that doesn't parse. */
    public static boolean isInList(String value, String list) {
        if (value == null || list == null || list.length() == 0) {
            return false;
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                if (value.equals(array.optString(i))) {
                    return true;
                }
            }
        } catch (org.json.JSONException e) {
            return false;
        }
        return false;
    }

    /** The url with the parameters added to its query. */
    public static String appendParams(String url, StringBuilder params) {
        if (url == null || params == null || params.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
    }

    /** A configured switch: the same reading as {@link #isEnabled}. */
    public static boolean parseBoolean(String value) {
        return isEnabled(value);
    }

    /** A configured whole number; 0 when the text is none. */
    public static int parseInt(String value) {
        return ConvertUtils.parseInt(value, 0);
    }

    /** A configured long number; 0 when the text is none. */
    public static long parseLong(String value) {
        return ConvertUtils.parseLong(value, 0L);
    }
}
