/*
 * Turns camera capabilities into JSON for device reporting. registerCamera chooses a path by the
 * set's integer at key 2. Value 1 reports one camera1 camera under a per-camera key, value 2
 * reports the whole camera2 list under one key, and other values report nothing. Each path hands
 * DeviceReporter2 a Callable that later calls back into getCameraJson or getCameraListJson, which
 * serialize with fastjson. The camera2 path flattens every CameraCharacteristics into name/value
 * pairs, turning Size, Rect, Range, Rational, StreamConfigurationMap and similar platform types
 * into plain arrays, maps and StreamConfigs before serialization.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Build;
import android.renderscript.Allocation;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.camera.v1.CameraCharacteristics2;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.tixel.android.camera.CameraCharacteristicSet;
import com.taobao.tixel.tracking.model.android.BasePublishController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@TargetApi(21)
public class CameraCharacteristicsConverter
{

    public static void registerCamera(Context context, AbstractTracker tracker, CameraCharacteristicSet characteristic) {

        // Values other than 1 and 2 fall through the switch, and nothing is reported.
        switch (characteristic.getInt(2)) {
          case 1:
            registerCamera1(context, tracker, characteristic);
            return;
          case 2:
            registerCamera2(context, tracker);
            return;
        }
    }

    private static void registerCamera1(Context context, AbstractTracker tracker, CameraCharacteristicSet characteristic) {
        // The cast assumes a set reporting 1 is a CameraCharacteristics2; any other class throws
        // ClassCastException. The key embeds the camera id, so id 0 is reported as "CAMERA1_0" and
        // each camera1 camera gets its own key.
        CameraCharacteristics2 v1 = (CameraCharacteristics2) characteristic;
        DeviceReporter2.report(context, tracker, "CAMERA1_" + v1.cameraId, new Camera1InfoCallable(v1));
    }

    private static String cameraToJson(CameraCharacteristics2 camera) throws Exception {
        return JSON.toJSONString(toTrackingModel(camera));
    }

    @TargetApi(21)
    private static void registerCamera2(Context context, AbstractTracker tracker) {
        // One fixed key covers the whole camera2 list, unlike the per-camera keys of the camera1
        // path.
        DeviceReporter2.report(context, tracker, "CAMERA2", new Camera2InfoCallable(context));
    }

    private static String cameraListToJson(Context context) throws Exception {
        return JSON.toJSONString(getCameraList(context));
    }

    // camera1 characteristics to tracking model
    public static BasePublishController toTrackingModel(CameraCharacteristics2 camera){
        // Copies the four scalar fields directly; only the flattened parameter string needs
        // parsing, into a key/value map.
        BasePublishController model = new BasePublishController();
        model.cameraId = camera.cameraId;
        model.facing = camera.facing;
        model.canDisableShutterSound = camera.canDisableShutterSound;
        model.sensorOrientation = camera.sensorOrientation;
        model.parameters = parseKeyValues(camera.flattened);
        return model;
    }

    /**
     * Splits on ';' and then each piece at its first '=', so "a=1;b=x=y;c" yields {a=1, b=x=y}.
     * Pieces with no '=' are dropped, and a repeated key keeps its last value. The capacity of 128
     * is only an initial size, not a limit.
     */
    private static Map<String,String> parseKeyValues(@Nullable String kv) {
        Map<String,String> parameters = new HashMap<>(128);
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
        splitter.setString(kv);

        for (String keyWithValue : splitter) {
            int pos = keyWithValue.indexOf('=');
            if (-1 != pos) {
                String key = keyWithValue.substring(0, pos);
                String value = keyWithValue.substring(pos + 1);

                parameters.put(key, value);
            }
        }

        return parameters;
    }

    public static CameraListInfo getCameraList(Context context) throws Exception {
        CameraListInfo cameraListInfo = new CameraListInfo();

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        String[] cameraIds = cameraManager.getCameraIdList();
        // When the id list is null, the cameras field of the result is left unset.
        if (null != cameraIds) {
            CameraInfo cameras[] = new CameraInfo[cameraIds.length];
            for (int i = 0; i < cameras.length; ++i) {
                String cameraId = cameraIds[i];

                // The id is set before the characteristics lookup, so a camera whose lookup throws
                // still gets an entry holding only its id, and the array length always equals the
                // id count.
                CameraInfo camera = new CameraInfo();
                camera.cameraId = cameraId;
                try {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

                    fillCameraInfo(camera, characteristics);
                } catch (Exception e) {
                    // the camera is still listed, without characteristics
                }

                cameras[i] = camera;
            }

            cameraListInfo.cameras = cameras;
        }

        return cameraListInfo;
    }

    public static void fillCameraInfo(CameraInfo camera, CameraCharacteristics characteristics) throws Exception {
        // Holds alternating entries, key name then value, e.g. [name0, v0, name1, v1], so a reader
        // pairs them by position.
        ArrayList<Object> allProperties = new ArrayList<>();

        for(CameraCharacteristics.Key<?> key : characteristics.getKeys()) {
            Object v;

            try {
                // Values of types not matched below are stored unchanged; matched platform types
                // are replaced by arrays or a StreamConfigs.
                v = characteristics.get(key);

                if (v instanceof StreamConfigurationMap) {
                    v = toStreamConfig((StreamConfigurationMap)v);
                } else if (v instanceof RectF) {
                    v = rectFToArray((RectF)v);
                } else if (v instanceof Rect) {
                    v = rectToArray((Rect)v);
                } else if (v instanceof Rect[]) {
                    v = rectsToArrays((Rect[])v);
                } else if (v instanceof Rational) {
                    v = rationalToArray((Rational) v);
                } else if (v instanceof Size) {
                    v = sizeToArray((Size)v);
                } else if (v instanceof Size[]) {
                    v = sizesToArrays((Size[])v);
                } else if (v instanceof SizeF) {
                    v = sizeFToArray((SizeF)v);
                } else if (v instanceof Range) {
                    v = rangeToArray((Range<?>) v);
                } else if (v instanceof Range[]) {
                    v = rangesToArrays((Range<?>[]) v);
                } else if (v instanceof BlackLevelPattern) {
                    v = blackLevelToArray((BlackLevelPattern)v);
                } else if (v instanceof ColorSpaceTransform) {
                    v = colorSpaceToArrays((ColorSpaceTransform)v);
                }
            } catch (Exception e) {
                // A key whose read or conversion throws is skipped before its name is added, which
                // keeps names and values paired.
                continue;
            }

            allProperties.add(key.getName());
            allProperties.add(v);
        }

        camera.characteristics = allProperties.toArray();
        // Physical camera ids need API 28; on older releases physicalCameraIds is left unset.
        if (Build.VERSION.SDK_INT >= 28) {
            camera.physicalCameraIds = setToArray(characteristics.getPhysicalCameraIds());
        }
    }

    public static StreamConfigs toStreamConfig(StreamConfigurationMap map) {
        StreamConfigs config = new StreamConfigs();

        config.outputFormats = map.getOutputFormats();
        // Output formats serve as keys both here and, from API 23, for the high-resolution sizes.
        // A format whose getter returns null is left out of the map.
        config.formatOutputSizes = mapFromKeys(config.outputFormats, new OutputSizesGetter(map), SizesArrayMapper.INSTANCE);
        // Sizes per consumer class, keyed by class name, e.g. "android.media.ImageReader"; a class
        // whose size lookup returns null is omitted.
        config.surfaceOutputSizes = buildMap(
            new Class<?>[] {
                ImageReader.class,
                MediaCodec.class,
                MediaRecorder.class,
                android.view.SurfaceHolder.class,
                android.graphics.SurfaceTexture.class,
                Allocation.class
            },
            new OutputSizesByClassGetter(map),
            ClassNameGetter.INSTANCE,
            SizesArrayMapper.INSTANCE
        );
        config.highSpeedVideoFpsRanges = rangesToArrays(map.getHighSpeedVideoFpsRanges());
        config.highSpeedVideoSizes = sizesToArrays(map.getHighSpeedVideoSizes());

        // The high-resolution and input-format queries need API 23; below that, these four fields
        // stay unset.
        if (Build.VERSION.SDK_INT >= 23) {
            config.formatHighResolutionOutputSizes = mapFromKeys(config.outputFormats, new HighResolutionSizesGetter(map), SizesArrayMapper.INSTANCE);

            config.inputFormats = map.getInputFormats();
            config.formatInputSizes = mapFromKeys(config.inputFormats, new InputSizesGetter(map), SizesArrayMapper.INSTANCE);
            config.formatValidOutputFormatsForInput = mapFromKeys(config.inputFormats, new ValidOutputFormatsGetter(map), IntArrayConverter.INSTANCE);
        }

        return config;
    }

    private static float[] sizeFToArray(SizeF size) {
        return new float[]{
            size.getWidth(),
            size.getHeight(),
        };
    }

    private static int[] sizeToArray(Size size) {
        return new int[]{
            size.getWidth(),
            size.getHeight(),
        };
    }

    @Nullable
    private static int[][] sizesToArrays(@Nullable Size[] sizes) {
        if (null == sizes) {
            return null;
        }

        int[][] values = new int[sizes.length][];
        ArrayMapper.mapInto(sizes, values, SizeArrayMapper.INSTANCE);

        return values;
    }

    private static int[] rectToArray(Rect rect) {
        return new int[]{
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
        };
    }

    @Nullable
    private static int[][] rectsToArrays(@Nullable Rect[] rects) {
        if (null == rects) {
            return null;
        }

        int[][] values = new int[rects.length][];
        ArrayMapper.mapInto(rects, values, RectArrayMapper.INSTANCE);

        return values;
    }

    /**
     * Returns the 3x3 matrix in row-major order as nine [numerator, denominator] pairs. getElement
     * takes column then row, so the element at row 1, column 2 lands at index 1*3+2 = 5.
     */
    private static int[][] colorSpaceToArrays(ColorSpaceTransform transform) {
        int[][] values = new int[9][];
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 3; ++c) {
                values[r * 3 + c] = rationalToArray(transform.getElement(c, r));
            }
        }

        return values;
    }

    private static int[] rationalToArray(Rational rational) {
        return new int[]{
            rational.getNumerator(),
            rational.getDenominator(),
        };
    }

    /**
     * Offsets of the 2x2 pattern in row-major order; getOffsetForIndex takes column then row, so
     * (1, 0) is the top-right cell and lands at index 1.
     */
    private static int[] blackLevelToArray(BlackLevelPattern pattern) {
        return new int[]{
            pattern.getOffsetForIndex(0, 0),
            pattern.getOffsetForIndex(1, 0),
            pattern.getOffsetForIndex(0, 1),
            pattern.getOffsetForIndex(1, 1),
        };
    }

    /**
     * Bounds are kept as Object because the ranges hold Integer, Long or other Comparable types.
     */
    private static Object[] rangeToArray(Range<?> range) {
        return new Object[]{
            range.getLower(),
            range.getUpper(),
        };
    }

    @Nullable
    private static Object[][] rangesToArrays(@Nullable Range<?>[] ranges) {
        if (null == ranges) {
            return null;
        }

        Object[][] values = new Object[ranges.length][];
        for (int i = 0; i < values.length; ++i) {
            values[i] = rangeToArray(ranges[i]);
        }

        return values;
    }

    private static float[] rectFToArray(RectF rectF) {
        return new float[]{
            rectF.left,
            rectF.top,
            rectF.right,
            rectF.bottom,
        };
    }

    /**
     * Null in gives null out; otherwise the set's elements come back in its iteration order.
     */
    private static String[] setToArray(@Nullable Set<String> set) {
        if (null != set) {
            return set.toArray(new String[0]);
        } else {
            return null;
        }
    }

    @Nullable
    private static <R, I> Map<Integer, R> mapFromKeys(@Nullable int[] keys, @NonNull IntFunction<I> f1, @NonNull Transform<I, R> f2) {
        if (null == keys) {
            return null;
        }

        Map<Integer, R> map = new HashMap<>(keys.length);
        for (int key : keys) {
            I v1 = f1.apply(key);
            if (null == v1) {
                continue;
            }

            R v2 = f2.apply(v1);

            map.put(key, v2);
        }

        return map;
    }

    @Nullable
    private static <IK, IV, K, V> Map<K, V> buildMap(@Nullable IK[] keys, @NonNull Transform<IK, IV> f1, @NonNull Transform<IK, K> f2, @NonNull Transform<IV, V> f3) {
        if (null == keys) {
            return null;
        }

        Map<K, V> map = new HashMap<>(keys.length);
        for (IK ik : keys) {
            IV iv = f1.apply(ik);
            if (null == iv) {
                continue;
            }

            V v3 = f3.apply(iv);
            K k = f2.apply(ik);

            map.put(k, v3);
        }

        return map;
    }

    /**
     * Public bridges that let the mapper classes in this package reach the private converters.
     */
    public static int[] toRectArray(Rect v) {
        return rectToArray(v);
    }

    public static int[] toSizeArray(Size v) {
        return sizeToArray(v);
    }

    public static int[] toIntArray(int[] values) {
        return copyIntArray(values);
    }

    public static int[][] toSizeArrays(@Nullable Size[] sizes) {
        return sizesToArrays(sizes);
    }

    /**
     * rethrow passes checked exceptions out unchanged, so the callables need not declare them. The
     * throw keyword here only satisfies the compiler, because rethrow itself always throws.
     */
    public static String getCameraListJson(Context context) {
        try {
            return cameraListToJson(context);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static String getCameraJson(CameraCharacteristics2 v) {
        try {
            return cameraToJson(v);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private static int[] copyIntArray(int[] values) {
        return values;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // Throwable leaves as it is.
        throw (T) thrown;
    }

}
