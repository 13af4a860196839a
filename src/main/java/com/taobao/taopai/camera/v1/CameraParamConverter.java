/*
 * Translates Camera1 Camera.Parameters data into plain int codes and int arrays for
 * CameraCapabilities, and turns some codes back into platform strings. Mode lists go through
 * mapToValues, which looks each name up in a parallel name/value table with indexOfName and keeps
 * only the known names. Single current values use lookupValue with a default of 0. Size, rate and
 * range lists become int arrays, and the list converters never return null. findOrAddSize and
 * findMatchingRange return the matching list element itself, so results can be compared by
 * reference.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.core.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraParamConverter
{
    /**
     * Parallel arrays: antibandingNames[i] maps to antibandingValues[i], so both must keep the
     * same length and order. For example, "50hz" at index 2 maps to 1.
     */
    private final static String[] antibandingNames =
            {
                    Camera.Parameters.ANTIBANDING_OFF,
                    Camera.Parameters.ANTIBANDING_AUTO,
                    "50hz",
                    "60hz",
            };

    private final static int[] antibandingValues =
            {
                    0,
                    3,
                    1,
                    2,
            };

    /**
     * Same parallel layout as the antibanding tables; macro at index 4 maps to 2. focusModeName
     * must stay in step with these values.
     */
    private final static String[] focusModeNames =
            {
                    Camera.Parameters.FOCUS_MODE_AUTO,
                    Camera.Parameters.FOCUS_MODE_EDOF,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                    Camera.Parameters.FOCUS_MODE_MACRO,
            };

    private final static int[] focusModeValues =
            {
                    1,
                    5,
                    4,
                    3,
                    2,
            };

    /**
     * Shared zero-length results; with no elements they can be handed to any caller.
     */
    public static final int[] EMPTY_INTS = new int[0];

    public static final int[][] EMPTY_INT_ARRAYS = new int[0][];

    /**
     * CAMERA_FACING_BACK
     * CAMERA_FACING_FRONT
     * 所以需要转换一下
     * */
    public static int convertFacing(int cameraFacing)
    {
        // Front maps to 0, while back and any other facing value map to 1.
        switch (cameraFacing)
        {
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                return 0;

            case Camera.CameraInfo.CAMERA_FACING_BACK:
            default:
                return 1;
        }
    }

    public static int[] getPreviewFormats(Camera.Parameters params)
    {
        // Any exception from the driver is reported as no formats, which hasNoPreviewFormats then
        // reports as true.
        try
        {
            return toIntArray(params.getSupportedPreviewFormats());
        }
        catch (Exception exception)
        {
            return EMPTY_INTS;
        }
    }

    public static int[] getPictureFormats(Camera.Parameters params)
    {
        try
        {
            return toIntArray(params.getSupportedPictureFormats());
        }
        catch (Exception exception)
        {
            return EMPTY_INTS;
        }
    }

    // antibanding 抗条纹，防止闪烁
    @NonNull
    public static int[] toAntibandingValues(@Nullable List<String> strings)
    {
        return mapToValues(strings, antibandingNames, antibandingValues);
    }

    /**
     * Null or unknown names give 0, which is also the code for off.
     */
    public static int antibandingValue(String name)
    {
        return lookupValue(antibandingNames, antibandingValues, name, 0);
    }

    // focus 焦点模式
    @NonNull
    public static int[] toFocusModeValues(List<String> strings)
    {
        return mapToValues(strings, focusModeNames, focusModeValues);
    }

    /**
     * Inverse of the focus tables; 0 or any unlisted code returns null.
     */
    public static String focusModeName(int value)
    {
        switch (value)
        {
            case 1:
                return Camera.Parameters.FOCUS_MODE_AUTO;
            case 5:
                return Camera.Parameters.FOCUS_MODE_EDOF;
            case 4:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            case 3:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case 2:
                return Camera.Parameters.FOCUS_MODE_MACRO;
            default:
                return null;
        }
    }

    public static int focusModeValue(String name)
    {
        return lookupValue(focusModeNames, focusModeValues, name, 0);
    }


    // flash 闪光灯模式
    @NonNull
    public static int[] toFlashModeValues(List<String> strings)
    {
        // Local parallel tables with code 1 unused, so flashModeName also returns null for 1. For
        // example, ["auto","torch","foo"] gives [4,2].
        final String[] names =
                {
                // 关闭闪光灯
                Camera.Parameters.FLASH_MODE_OFF,
                        "torch",    // FLASH_MODE_TORCH
                Camera.Parameters.FLASH_MODE_ON,
                // 自动开关闪光灯，就是亮度不足的时候才会自动开启闪光灯
                Camera.Parameters.FLASH_MODE_AUTO,
                // 在红眼现象发生的时候闪光灯会启动减少红眼现象
                Camera.Parameters.FLASH_MODE_RED_EYE,
                };

        final int[] values =
                {
                        0,
                        2,
                        3,
                        4,
                        5,
                };

        return mapToValues(strings, names, values);
    }


    public static String flashModeName(int value, Camera.Parameters params)
    {
        // Null here means the camera lists no flash modes. The code is not checked against that
        // list, so 2 returns "torch" even when only off is listed.
        List<String> modes = params.getSupportedFlashModes();

        if (null == modes || modes.size() == 0)
        {
            return null;
        }

        switch (value)
        {
            case 0:
                return Camera.Parameters.FLASH_MODE_OFF;
            case 2:
                return "torch";
            case 3:
                return Camera.Parameters.FLASH_MODE_ON;
            case 4:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case 5:
                return Camera.Parameters.FLASH_MODE_RED_EYE;
            default:
                return null;
        }
    }


    // color effect 色彩效果
    @NonNull
    public static int[] toColorEffectValues(List<String> strings)
    {
        final String[] names =
                {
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

        // For example, ["mono","sepia"] maps to [1,4].
        final int[] values =
                {
                        0,
                        8,
                        7,
                        1,
                        2,
                        5,
                        4,
                        3,
                        6,
                };

        return mapToValues(strings, names, values);
    }


    // scene mode 场景模式
    @NonNull
    public static int[] toSceneModeValues(List<String> strings)
    {
        final String[] names =
                {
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

        // For example, ["hdr","night"] maps to [18,5].
        final int[] values =
                {
                        0,
                        2,
                        16,
                        8,
                        15,
                        12,
                        18,
                        4,
                        5,
                        6,
                        14,
                        3,
                        9,
                        13,
                        11,
                        10,
                        7,
                };

        return mapToValues(strings, names, values);
    }


    // whitebalance 白平衡
    @NonNull
    public static int[] toWhiteBalanceValues(List<String> strings)
    {
        final String[] names =
                {
                        Camera.Parameters.WHITE_BALANCE_AUTO,
                        Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT,
                        Camera.Parameters.WHITE_BALANCE_DAYLIGHT,
                        Camera.Parameters.WHITE_BALANCE_FLUORESCENT,
                        Camera.Parameters.WHITE_BALANCE_INCANDESCENT,
                        Camera.Parameters.WHITE_BALANCE_SHADE,
                        Camera.Parameters.WHITE_BALANCE_TWILIGHT,
                        Camera.Parameters.WHITE_BALANCE_WARM_FLUORESCENT,
                };

        // Codes start at 1 here, so 0 never appears in the result.
        final int[] values =
                {
                        1,
                        6,
                        5,
                        3,
                        2,
                        8,
                        7,
                        4,
                };

        return mapToValues(strings, names, values);
    }


    @NonNull
    public static int[] toIntArray(@Nullable List<Integer> list)
    {
        // Each element is unboxed, so a null element would throw NullPointerException.
        if (null == list || list.isEmpty())
        {
            return EMPTY_INTS;
        }

        int[] array = new int[list.size()];

        for (int i = 0; i < array.length; i++)
        {
            array[i] = list.get(i);
        }

        return array;
    }

    @NonNull
    public static int[] mapToValues(@Nullable List<String> srcNames, String[] destNames, int[] destValues)
    {
        // Output keeps the source order and any duplicates, and unknown names are skipped. With
        // the antibanding tables, ["auto","50hz","xyz"] gives [3,1]. A list with no known names
        // ends as EMPTY_INTS through toIntArray.
        if (null == srcNames || srcNames.isEmpty())
        {
            return EMPTY_INTS;
        }

        ArrayList<Integer> list = new ArrayList<>();

        for (String srcName : srcNames)
        {
            int index = indexOfName(destNames, srcName);

            if (index < 0)
            {
                continue;
            }

            list.add(destValues[index]);
        }

        return toIntArray(list);
    }


    @NonNull
    public static int[][] toFpsRangeArray(@Nullable List<int[]> list)
    {
        if (null == list || list.isEmpty())
        {
            return EMPTY_INT_ARRAYS;
        }

        // Given a zero-length argument, toArray allocates a new array of the list's size, and its
        // int[] elements are the same objects held in the list.
        return list.toArray(EMPTY_INT_ARRAYS);
    }

    public static int[][] toSizeArray(List<Camera.Size> sizes)
    {
        // Only a null list returns the shared constant; an empty list yields a new zero-length
        // array.
        if (sizes == null)
        {
            return EMPTY_INT_ARRAYS;
        }

        ArrayList<int[]> list = new ArrayList<>();

        int count = sizes.size();

        for (int i = 0; i < count; ++i)
        {
            Camera.Size size = sizes.get(i);

            // Null entries are logged and skipped.
            if (size == null)
            {
                LogUtils2.logDebug("CameraCompat1", "size is null");
                continue;
            }

            // Duplicates are only logged and the size is still added, so the result can hold
            // repeated pairs.
            for (int[] it : list)
            {
                if (it[0] == size.width && it[1] == size.height)
                {
                    LogUtils2.logDebug("CameraCompat1", "found duplicated size "+size.width+","+size.height);
                }
            }

            int[] array = new int[]
                    {
                            size.width, size.height
                    };

            list.add(array);
        }

        return list.toArray(new int[0][]);
    }

    public static int[] findOrAddSize(Camera.Size value, int[][] slab)
    {
        // Returns the matching slab element itself, so callers get the same reference. A 640x480
        // value not in slab gives a new {640,480}, and slab is not modified. A null value throws
        // NullPointerException.
        for (int[] element : slab)
        {
            if (value.width == element[0] && value.height == element[1])
            {
                return element;
            }
        }

        int[] result = new int[]
                {
                        value.width, value.height
                };

        return result;
    }

    // 在字符串数组里面搜索指定名字的索引值
    public static int indexOfName(String[] names, String name)
    {
        // The first match wins. A null name never equals any entry and yields -1, while a null
        // entry in names would throw.
        for (int i = 0; i < names.length; ++i)
        {
            if (names[i].equals(name))
            {
                return i;
            }
        }

        return -1;
    }

    public static int lookupValue(String[] names, int[] values, String name, int defValue)
    {
        int index = indexOfName(names, name);

        // The index found in names is used in values, so both arrays must line up.
        if (index >= 0)
        {
            return values[index];
        }

        return defValue;
    }

    public static int[] findMatchingRange(int[][] ranges, int[] currentRange)
    {
        for (int[] range : ranges)
        {
            // Arrays.equals compares length and each element, so {15000,30000} matches only an
            // identical pair. No match returns null, and an empty ranges array always returns
            // null.
            boolean matched = Arrays.equals(range, currentRange);

            if (matched)
            {
                return range;
            }
        }

        return null;
    }
}
