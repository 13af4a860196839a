/*
 * Converts between the string mode names of android.hardware.Camera.Parameters and the integer
 * codes used in this package, and flattens Parameters lists into primitive arrays. Each parseX
 * method pairs a names array with a values array of equal length and passes both to mapNames,
 * which keeps only recognised names, in input order. lookupValue does the single-name form, and
 * focusModeName and flashModeName go the other way. Null or empty inputs yield the shared
 * EMPTY_INT_ARRAY or EMPTY_INTV_ARRAY rather than null. Each method first checks $ipChange and
 * forwards to ipc$dispatch when it is set.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.LogFacade;

/**
 * Helper methods for camera parameter preprocessing.
 */
public class CameraParams
{
    public static transient volatile IpChange $ipChange;
    /**
     * Names and values are parallel arrays: entry i of antibandingNames maps to entry i of
     * antibandingValues, so ANTIBANDING_50HZ becomes 1.
     */
    private static final String[] antibandingNames = {
        Camera.Parameters.ANTIBANDING_OFF,
        Camera.Parameters.ANTIBANDING_AUTO,
        Camera.Parameters.ANTIBANDING_50HZ,
        Camera.Parameters.ANTIBANDING_60HZ,
    };

    private static final int[] antibandingValues = { 0, 3, 1, 2 };

    /**
     * Parallel to focusModeValues. Any focus name outside these five maps to 0 in focusModeValue
     * and is dropped by parseFocusModes.
     */
    private static final String[] focusModeNames = {
        Camera.Parameters.FOCUS_MODE_AUTO,
        Camera.Parameters.FOCUS_MODE_EDOF,
        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
        Camera.Parameters.FOCUS_MODE_MACRO,
    };

    private static final int[] focusModeValues = { 1, 5, 4, 3, 2 };

    /**
     * Shared zero-length results; being empty, they have no elements a caller could change.
     */
    public static final int[] EMPTY_INT_ARRAY = {};

    public static final int[][] EMPTY_INTV_ARRAY = {};

    public static int[] getPreviewFormats(Camera.Parameters caps)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Parameters;)[I", new Object[]{caps});
        }
        // Any exception from the Parameters call or from unboxing yields the empty array instead
        // of propagating.
        try {
            return toIntArray(caps.getSupportedPreviewFormats());
        }
        catch (Exception e) {
            return EMPTY_INT_ARRAY;
        }
    }

    public static int[] getPictureFormats(Camera.Parameters caps)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("b.(Landroid/hardware/Camera$Parameters;)[I", new Object[]{caps});
        }
        try {
            return toIntArray(caps.getSupportedPictureFormats());
        }
        catch (Exception e) {
            return EMPTY_INT_ARRAY;
        }
    }

    @NonNull
    public static int[] parseAntibandingModes(@Nullable List<String> modes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.(Ljava/util/List;)[I", new Object[]{modes});
        }
        // Example: a list holding ANTIBANDING_AUTO, ANTIBANDING_50HZ and an unknown string gives
        // {3, 1}.
        return mapNames(modes, antibandingNames, antibandingValues);
    }

    public static int antibandingValue(String name)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange
                .ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{name})).intValue();
        }
        // An unknown or null name gives the fallback 0, the same code ANTIBANDING_OFF maps to.
        return lookupValue(antibandingNames, antibandingValues, name, 0);
    }

    @NonNull
    public static int[] parseFocusModes(@Nullable List<String> modes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("b.(Ljava/util/List;)[I", new Object[]{modes});
        }
        return mapNames(modes, focusModeNames, focusModeValues);
    }

    public static int focusModeValue(String name)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange
                .ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{name})).intValue();
        }
        // Example: FOCUS_MODE_MACRO sits at index 4, giving 2. A name outside the table gives 0.
        return lookupValue(focusModeNames, focusModeValues, name, 0);
    }

    @NonNull
    public static int[] parseFlashModes(@Nullable List<String> modes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("c.(Ljava/util/List;)[I", new Object[]{modes});
        }
        // Built on every call. flashModeName below holds the same pairs in reverse, so the two
        // tables must change together.
        final String[] flashModeNames = {
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_RED_EYE,
        };

        // OFF maps to 0, TORCH to 2, and ON, AUTO and RED_EYE to the FlashModes constants 3, 4 and
        // 5.
        final int[] flashModeValues = {
            0,
            2,
            FlashModes.FLASH_MODE_ON,
            FlashModes.FLASH_MODE_AUTO,
            FlashModes.FLASH_MODE_RED_EYE,
        };
        return mapNames(modes, flashModeNames, flashModeValues);
    }

    public static String flashModeName(int value, Camera.Parameters caps)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(ILandroid/hardware/Camera$Parameters;)Ljava/lang/String;", new Object[]{new Integer(value), caps});
        }
        final List<String> supported = caps.getSupportedFlashModes();
        // A null or empty supported list gives null for every value. Otherwise the value is mapped
        // without checking it against that list.
        if (supported == null || supported.size() == 0) {
            return null;
        }
        switch (value) {
        case 0:
            return Camera.Parameters.FLASH_MODE_OFF;
        case FlashModes.FLASH_MODE_ON:
            return Camera.Parameters.FLASH_MODE_ON;
        case FlashModes.FLASH_MODE_AUTO:
            return Camera.Parameters.FLASH_MODE_AUTO;
        case FlashModes.FLASH_MODE_RED_EYE:
            return Camera.Parameters.FLASH_MODE_RED_EYE;
        case 2:
            return Camera.Parameters.FLASH_MODE_TORCH;
        default:
            break;
        }
        // A value with no case, such as 1, gives null.
        return null;
    }

    @NonNull
    public static int[] parseColorEffects(@Nullable List<String> modes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("d.(Ljava/util/List;)[I", new Object[]{modes});
        }
        final String[] colorEffectNames = {
            Camera.Parameters.EFFECT_NONE,
            Camera.Parameters.EFFECT_AQUA,
            Camera.Parameters.EFFECT_BLACKBOARD,
            Camera.Parameters.EFFECT_MONO,
            Camera.Parameters.EFFECT_NEGATIVE,
            Camera.Parameters.EFFECT_POSTERIZE,
            Camera.Parameters.EFFECT_SEPIA,
            Camera.Parameters.EFFECT_SOLARIZE,
            Camera.Parameters.EFFECT_WHITEBOARD,
        };

        // Same order as colorEffectNames, so EFFECT_MONO gives 1 and EFFECT_AQUA gives 8.
        final int[] colorEffectValues = { 0, 8, 7, 1, 2, 5, 4, 3, 6 };
        return mapNames(modes, colorEffectNames, colorEffectValues);
    }

    @NonNull
    public static int[] parseSceneModes(@Nullable List<String> modes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("e.(Ljava/util/List;)[I", new Object[]{modes});
        }
        final String[] sceneModeNames = {
            Camera.Parameters.SCENE_MODE_AUTO,
            Camera.Parameters.SCENE_MODE_ACTION,
            Camera.Parameters.SCENE_MODE_BARCODE,
            Camera.Parameters.SCENE_MODE_BEACH,
            Camera.Parameters.SCENE_MODE_CANDLELIGHT,
            Camera.Parameters.SCENE_MODE_FIREWORKS,
            Camera.Parameters.SCENE_MODE_HDR,
            Camera.Parameters.SCENE_MODE_LANDSCAPE,
            Camera.Parameters.SCENE_MODE_NIGHT,
            Camera.Parameters.SCENE_MODE_NIGHT_PORTRAIT,
            Camera.Parameters.SCENE_MODE_PARTY,
            Camera.Parameters.SCENE_MODE_PORTRAIT,
            Camera.Parameters.SCENE_MODE_SNOW,
            Camera.Parameters.SCENE_MODE_SPORTS,
            Camera.Parameters.SCENE_MODE_STEADYPHOTO,
            Camera.Parameters.SCENE_MODE_SUNSET,
            Camera.Parameters.SCENE_MODE_THEATRE,
        };

        // Seventeen codes in the order of sceneModeNames. For example, SCENE_MODE_HDR gives 18 and
        // SCENE_MODE_NIGHT gives 5.
        final int[] sceneModeValues = { 0, 2, 16, 8, 15, 12, 18, 4, 5, 6, 14, 3, 9, 13, 11, 10, 7 };

        return mapNames(modes, sceneModeNames, sceneModeValues);
    }

    @NonNull
    public static int[] parseWhiteBalanceModes(@Nullable List<String> modes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("f.(Ljava/util/List;)[I", new Object[]{modes});
        }
        final String[] whiteBalanceModeNames = {
            Camera.Parameters.WHITE_BALANCE_AUTO,
            Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT,
            Camera.Parameters.WHITE_BALANCE_DAYLIGHT,
            Camera.Parameters.WHITE_BALANCE_FLUORESCENT,
            Camera.Parameters.WHITE_BALANCE_INCANDESCENT,
            Camera.Parameters.WHITE_BALANCE_SHADE,
            Camera.Parameters.WHITE_BALANCE_TWILIGHT,
            Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT,
        };

        // WHITE_BALANCE_AUTO gives 1, so no name in this table maps to 0.
        final int[] whiteBalanceModeValues = { 1, 6, 5, 3, 2, 8, 7, 4 };

        return mapNames(modes, whiteBalanceModeNames, whiteBalanceModeValues);
    }

    @NonNull
    public static int[] toIntArray(@Nullable List<Integer> ils)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("g.(Ljava/util/List;)[I", new Object[]{ils});
        }
        // A null element throws NullPointerException on unboxing; getPreviewFormats and
        // getPictureFormats catch it.
        if (ils == null || ils.isEmpty()) {
            return EMPTY_INT_ARRAY;
        }
        final int[] ia = new int[ils.size()];
        for (int i = 0; i < ia.length; ++i) {
            ia[i] = ils.get(i).intValue();
        }
        return ia;
    }

    @NonNull
    public static int[] mapNames(@Nullable List<String> modes, String[] names, int[] values)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.(Ljava/util/List;[Ljava/lang/String;[I)[I", new Object[]{
                modes, names, values});
        }
        if (modes == null || modes.isEmpty()) {
            return EMPTY_INT_ARRAY;
        }
        ArrayList<Integer> ils = new ArrayList<Integer>();
        // Unrecognised or null names are skipped and repeats are kept, so the result follows input
        // order and is at most modes.size() long.
        for(String mode : modes) {
            int index = indexOfName(names, mode);
            if (index < 0) {
                continue;
            }
            ils.add(values[index]);
        }
        return toIntArray(ils);
    }

    @NonNull
    public static int[][] toIntArrays(@Nullable List<int[]> ilvs)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[][]) ipChange.ipc$dispatch("h.(Ljava/util/List;)[[I", new Object[]{ilvs});
        }
        if (ilvs == null || ilvs.isEmpty()) {
            return EMPTY_INTV_ARRAY;
        }
        // Passing the zero-length array makes toArray allocate a new array of the right size,
        // leaving the shared constant untouched.
        return ilvs.toArray(EMPTY_INTV_ARRAY);
    }

    public static int[][] sizesToArrays(List<Camera.Size> list)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[][]) ipChange.ipc$dispatch("i.(Ljava/util/List;)[[I", new Object[]{list});
        }
        // Only a null list gets the shared empty array. An empty list runs through to the end and
        // returns a fresh zero-length array.
        if (list == null) {
            return EMPTY_INTV_ARRAY;
        }
        final int n = list.size();
        ArrayList<int[]> ilvs = new ArrayList<int[]>();
        for (int i = 0; i < n; ++i) {
            Camera.Size size = list.get(i);
            if (size == null) {
                LogFacade.warn("CameraCompat1", "size is null");
            }
            else {
                // Duplicates are only logged and are still added, so the output holds one pair per
                // non-null input size, in input order. Null sizes are logged and dropped.
                for (int[] existing : ilvs) {
                    if (existing[0] == size.width && existing[1] == size.height) {
                        LogFacade.warn("CameraCompat1", "found duplicated size " + size.width + "," + size.height);
                    }
                }
                ilvs.add(new int[]{ size.width, size.height });
            }
        }
        return ilvs.toArray(new int[0][]);
    }

    public static int[] findSize(Camera.Size size, int[][] sizes)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Size;[[I)[I", new Object[]{size, sizes});
        }
        // Returns the matching row itself from sizes. When none matches, it returns a new {width,
        // height} pair that is not an element of sizes. Example: 640x480 checked against
        // {{1280,720},{640,480}} returns sizes[1].
        for (int i = 0; i < sizes.length; ++i) {
            if (size.width == sizes[i][0] && size.height == sizes[i][1]) {
                return sizes[i];
            }
        }
        return new int[]{ size.width, size.height };
    }

    public static int indexOfName(String[] names, String value)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.([Ljava/lang/String;Ljava/lang/String;)I", new Object[]{names, value})).intValue();
        }
        // Linear scan that returns the first match. A null value matches nothing and yields -1,
        // while a null entry in names would throw NullPointerException.
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public static int lookupValue(String[] names, int[] values, String value, int fallback)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange
                .ipc$dispatch("a.([Ljava/lang/String;[ILjava/lang/String;I)I", new Object[]{names, values, value, new Integer(fallback)})).intValue();
        }
        final int index = indexOfName(names, value);
        if (index >= 0) {
            return values[index];
        }
        return fallback;
    }

    public static int[] findArray(int[][] tables, int[] value)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("a.([[I[I)[I", new Object[]{tables, value});
        }
        // Compares contents with Arrays.equals and returns the stored row, or null if no row has
        // equal contents.
        for (final int[] row : tables) {
            if (Arrays.equals(row, value)) {
                return row;
            }
        }
        return null;
    }

    public static int toggleBinary(int value)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange
                .ipc$dispatch("a.(I)I", new Object[]{new Integer(value)})).intValue();
        }
        final int result;
        // 0 becomes 1 and 1 becomes 0; any other value, negatives included, becomes 1.
        switch (value) {
        case 0:
            result = 1;
            break;
        case 1:
            result = 0;
            break;
        default:
            result = 1;
            break;
        }
        return result;
    }

    public static String focusModeName(int value)
    {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{new Integer(value)});
        }
        // Reverse of the focusModeNames table. 0, and any other value outside 1..5, gives null.
        switch (value) {
        case 1:
            return Camera.Parameters.FOCUS_MODE_AUTO;
        case 4:
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        case 3:
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        case 5:
            return Camera.Parameters.FOCUS_MODE_EDOF;
        case 2:
            return Camera.Parameters.FOCUS_MODE_MACRO;
        default:
            break;
        }
        return null;
    }
}
