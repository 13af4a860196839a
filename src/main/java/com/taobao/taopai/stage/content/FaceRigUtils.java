/*
 * Static lookups between integer codes and names for actions and face parts, a coarse
 * width-to-height ratio classifier, and file suffix checks. The action lookups invert each other
 * for codes 0 to 3, and getPartName maps each code that getPartIndex returns back to its bare
 * prefix.
 */
package com.taobao.taopai.stage.content;

public class FaceRigUtils {

    public static int classifyAspectRatio(final int width, final int height) {
        // The cast before dividing keeps the fraction: 1920x1080 gives 1.78, above 25/18, so 8;
        // 1080x1920 gives 0.5625 and returns 0 at the 0.225 test. A height of 0 gives infinity
        // (32), or NaN for 0x0, which fails every test and returns 4.
        final float f = (float) width / height;
        if (f > 2.0f)
            return 32;
        else if (f > 25f / 18f)
            return 8;
        else if (f > 1.5f)
            return 1;
        else if (f > 1f)
            return 2;
        else if (f > 4.5f / 20f)
            return 0;
        else
            return 4;
    }

    public static String getActionName(final int type)
    {
    	switch (type)
		{
		case 0:
			return "openmouth";
		case 1:
			return "eyebrow";
		case 2:
			return "blink";
		case 3:
			return "nod";
		default:
			return "";
		}
    }

    public static int getActionType(final String name)
    {
    	if(name == null) return -1;

		switch (name)
		{
		case "openmouth":
			return 0;
		case "eyebrow":
			return 1;
		case "blink":
			return 2;
		case "nod":
			return 3;
		default:
			return -1;
		}
    }

    public static int getPartIndex(final String name)
    {
    	if(name == null) return -1;

    	// Prefix tests run in order and the first match wins, so "eyebrow_l" gives 1 and
    	// "mouth_open" gives 4; matching is case-sensitive.
    	if(name.startsWith("head"))			return 0;
    	else if(name.startsWith("eye"))		return 1;
    	else if(name.startsWith("nose"))	return 2;
    	else if(name.startsWith("ear"))		return 3;
    	else if(name.startsWith("mouth"))	return 4;
    	else if(name.startsWith("chin"))	return 5;
    	else if(name.startsWith("shoulder"))	return 6;
    	else if(name.startsWith("frame"))		return 16;
    	else if(name.startsWith("foreground")) return 17;
    	else if(name.startsWith("3D"))	return 32;
    	else if(name.startsWith("face"))	return 49;
    	else return -1;

    }

    /**
     * Codes with no name return the caller's fallback.
     */
    public static String getPartName(final int typeId, final String none)
    {
    	switch (typeId)
		{
		case 0:
			return "head";
		case 1:
			return "eye";
		case 2:
			return "nose";
		case 3:
			return "ear";
		case 4:
			return "mouth";
		case 5:
			return "chin";
		case 6:
			return "shoulder";
		case 16:
			return "frame";
		case 32:
			return "3D";
		case 49:
			return "face";
		case 17:
			return "foreground";
		default:
			return none;
		}
    }

    public static boolean isJsonFile(final String file)
    {
    	// Case-sensitive; a null file throws NullPointerException.
    	return file.endsWith(".json");
    }

    public static boolean isImageFile(final String file)
    {
    	// Only lower-case .png and .jpg match, so .jpeg and .PNG return false.
    	return file.endsWith(".png") || file.endsWith(".jpg");
    }

}
