/*
 * Reads face-shape defaults and a material-request switch from the "taopai" namespace of
 * OrangeConfig, falling back to built-in values.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrangeFaceConfig
{

	public static boolean isNewMaterialRequestEnabled()
	{
		return getConfigBoolean("material_newrequest", false);
	}

    /**
     * Parses a JSON array of "key|value" strings into a map; for example, "3|0.46" becomes 3 →
     * 0.46f. Entries that do not split into exactly two parts are skipped. When the same key
     * appears twice, the later entry wins. The key parse is given -10000 as its fallback.
     */
    public static Map<Integer, Float> getDefaultFaceShapeParams() {
        String faceStr = getConfigString("defaultFaceShapeParams", "[\n" +
                "\"0|0.34\",\n" +
                "\"1|0.74\",\n" +
                "\"2|0.35\",\n" +
                "\"3|0.46\",\n" +
                "\"5|0.55\",\n" +
                "\"6|0.11\",\n" +
                "\"7|0.40\",\n" +
                "\"8|0.41\",\n" +
                "\"14|0.40\",\n" +
                "\"15|0.19\",\n" +
                "\"17|0.09\",\n" +
                "\"18|0.09\"\n" +
                " ]");
        Map<Integer, Float> shapeMap = null;
        try {
            List<String> shapeArray = JSON.parseArray(faceStr, String.class);
            if (shapeArray == null) {
                // A null array yields null instead of an empty map.
                return null;
            }
            shapeMap = new HashMap<>();
            for (String shape : shapeArray) {
                String[] split = shape.split("\\|");
                if (split != null && split.length == 2) {
                    int first = NumberParser.parseIntOrDefault2(split[0], -10000);
                    float second = NumberParser.parseFloat(split[1]);
                    shapeMap.put(first, second);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return shapeMap;
    }

    private static String getConfigString(String key, String defaults) {
        return OrangeConfig.getInstance().getConfig("taopai", key, defaults);
    }

	private static boolean getConfigBoolean(String key, boolean defaults)
	{
		return getConfigBoolean(OrangeConfig.getInstance(), key, defaults);
	}

	/**
	 * Works the same way as the boolean reader in FeatureToggles: a missing or null value gives
	 * the default, and any text other than "true" gives false.
	 */
	private static boolean getConfigBoolean(OrangeConfig config, String key, boolean defaults)
	{
		String value = config.getConfig("taopai", key, defaults ? "true" : "false");
		if (null == value)
		{
			return defaults;
		}

		try
		{
			return Boolean.parseBoolean(value);
		}
		catch (Exception e)
		{
			return defaults;
		}
	}
}
