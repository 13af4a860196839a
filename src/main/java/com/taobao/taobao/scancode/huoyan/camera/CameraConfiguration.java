/*
 * Picks and applies Android camera settings for a barcode-scanning preview. initFromCamera must
 * run first: it stores the landscape screen size, a preview size matched to the screen's aspect
 * ratio (with per-model overrides) and a picture size capped by a pixel limit.
 * applyCameraParameters then reads the default SharedPreferences for flash, focus and inverted
 * colours, adds focus and metering areas, orientation, formats, the stored sizes, model-specific
 * zoom, scene mode and stabilization. It writes everything back with a single setParameters call.
 * Each optional mode goes through findSupportedValue, which keeps only values the camera reports.
 */
package com.taobao.taobao.scancode.huoyan.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.preference.PreferenceManager;
import android.taobao.util.LogUtil;

import com.taobao.taobao.scancode.gateway.util.DeviceRotation;
import com.taobao.taobao.scancode.huoyan.util.CodeFormatChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class CameraConfiguration {
    /**
     * Pixel cap shared by every instance; getMaxPixels treats zero or a negative value as unset
     * and uses its default instead.
     */
    private static int maxPixelCount;
    private final Context context;
    private boolean frontLight = false;
    /**
     * previewSize and pictureSize stay null until initFromCamera runs, and applyCameraParameters
     * dereferences both, so calling it first throws a NullPointerException.
     */
    private Point pictureSize;
    private Point previewSize;
    private Point screenResolution;

    public CameraConfiguration(Context context) {
        this.context = context;
    }

    public void setFrontLight(boolean frontLight) {
        this.frontLight = frontLight;
    }

    public void initFromCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Point screenSize = CodeFormatChecker.getScreenSize(this.context);
        int shortSide = screenSize.x;
        int longSide = screenSize.y;
        // Swaps the sides when the first dimension is not the shorter one. For example, 1920x1080
        // becomes short 1080 and long 1920, while 1080x1920 is already in order.
        if (shortSide >= longSide) {
            longSide = screenSize.x;
            shortSide = screenSize.y;
        }
        // Screen resolution is always stored in landscape orientation
        this.screenResolution = new Point(longSide, shortSide);
        String resolutionMessage = "Screen resolution: " + this.screenResolution;
        // The match is searched against the landscape resolution, so portrait camera sizes are
        // flipped before they are compared.
        this.previewSize = findBestPreviewSize(parameters, this.screenResolution);
        LogUtil.log("CameraConfiguration", "findBestPreviewSizeValue:" + this.previewSize.x + " ," + this.previewSize.y);
        // Some device models get a fixed preview size
        String model = Build.MODEL;
        if (model.contains("HTC") && model.contains("One")) {
            this.previewSize = new Point(1280, 720);
        } else if (model.contains("GT-N7100")) {
            this.previewSize = new Point(1280, 720);
        } else if (model.contains("M2-A01L")) {
            this.previewSize = new Point(1280, 720);
        } else if (model.contains("JGS")) {
            this.previewSize = new Point(1280, 720);
        } else if (model.contains("T1-A21L")) {
            this.previewSize = new Point(1280, 720);
        } else if (model.contains("GT-I9300")) {
            this.previewSize = new Point(1280, 720);
        } else if (model.equals("u8800")) {
            this.previewSize = new Point(720, 480);
        }
        // Picture size is chosen independently of the preview size and the screen.
        this.pictureSize = findBestPictureSize(parameters);
    }

    private int findPictureFormat(Camera.Parameters parameters) {
        List<Integer> supportedPictureFormats = parameters.getSupportedPictureFormats();
        // Formats are tried in a fixed order of preference, and the first one the camera lists
        // wins. When none of the three is listed, 0 is returned.
        if (supportedPictureFormats.contains(256)) {
            return 256;
        }
        if (supportedPictureFormats.contains(4)) {
            return 4;
        }
        return supportedPictureFormats.contains(17) ? 17 : 0;
    }

    private int findPreviewFormat(Camera.Parameters parameters) {
        List<Integer> supportedPreviewFormats = parameters.getSupportedPreviewFormats();
        if (supportedPreviewFormats.contains(17)) {
            return 17;
        }
        if (supportedPreviewFormats.contains(842094169)) {
            return 842094169;
        }
        // -1 signals that neither preferred preview format is supported; applyCameraParameters
        // then leaves the camera's current preview format in place.
        return -1;
    }

    @TargetApi(15)
    public void applyCameraParameters(Camera camera, boolean whitecamera) {
        Camera.Parameters parameters = camera.getParameters();
        // Returns before anything is touched, so the camera keeps its existing parameters.
        if (parameters == null) {
            return;
        }
        String initialMessage = "Initial camera parameters: " + parameters.flatten();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Flash is decided first, from the front-light preference, before focus and the other
        // settings.
        applyPreferences(parameters, defaultSharedPreferences, whitecamera);
        String focusMode = null;
        // If the auto-focus preference is off, nothing is preferred. If whitecamera or the
        // disable-continuous preference is set, only "auto" is tried. Otherwise "auto", then the
        // two continuous modes, are tried in that order.
        String preferredFocusMode = !defaultSharedPreferences.getBoolean("preferences_auto_focus", true) ? null : (whitecamera || defaultSharedPreferences.getBoolean("preferences_disable_continuous_focus", false)) ? findSupportedValue(parameters.getSupportedFocusModes(), "auto") : findSupportedValue(parameters.getSupportedFocusModes(), "auto", "continuous-picture", "continuous-video");
        // Without whitecamera, a missing preferred mode falls back to macro or edof. This also
        // happens when auto focus is switched off in preferences. With whitecamera, an unsupported
        // "auto" leaves the focus mode unchanged.
        if (whitecamera || preferredFocusMode != null) {
            focusMode = preferredFocusMode;
        } else {
            focusMode = findSupportedValue(parameters.getSupportedFocusModes(), "macro", "edof");
        }
        if (focusMode != null) {
            parameters.setFocusMode(focusMode);
        }
        if (defaultSharedPreferences.getBoolean("preferences_invert_scan", false)) {
            String colorEffect = findSupportedValue(parameters.getSupportedColorEffects(), "negative");
            if (colorEffect != null) {
                parameters.setColorEffect(colorEffect);
            }
        }
        if (Build.VERSION.SDK_INT >= 14) {
            List<Camera.Area> areas = new ArrayList<>();
            // Camera area coordinates run from -1000 to 1000 on each axis, so this rectangle
            // covers the central half of the frame in width and height, at the maximum weight of
            // 1000.
            areas.add(new Camera.Area(new Rect(-500, -500, 500, 500), 1000));
            // Areas are set only when the camera reports support for at least one.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
        }
        try {
            camera.setDisplayOrientation(DeviceRotation.getRotation());
        } catch (Throwable t) {
            // If setting the display orientation fails for any reason, the captured-picture
            // rotation is fixed at 90 degrees instead; the preview orientation stays unchanged.
            parameters.setRotation(90);
            t.getLocalizedMessage();
        }
        int pictureFormat = findPictureFormat(parameters);
        int previewFormat = findPreviewFormat(parameters);
        if (previewFormat >= 0) {
            parameters.setPreviewFormat(previewFormat);
        }
        parameters.setPreviewSize(this.previewSize.x, this.previewSize.y);
        parameters.setPictureSize(this.pictureSize.x, this.pictureSize.y);
        parameters.setPictureFormat(pictureFormat);
        if (Build.MODEL.contains("HTC") && Build.MODEL.contains("801e") && Build.MODEL.contains("One")) {
            parameters.setZoom(30);
        } else if (Build.MODEL.contains("GT-I9300")) {
            parameters.setZoom(20);
        }
        // Full JPEG quality is requested only when the first-preference picture format was
        // selected.
        if (pictureFormat == 256) {
            parameters.setJpegQuality(100);
        }
        String sceneMode = findSupportedValue(parameters.getSupportedSceneModes(), "barcode");
        if (sceneMode != null) {
            parameters.setSceneMode(sceneMode);
        }
        // Stabilization is enabled wherever supported, except on a Xiaomi brand with a model
        // containing "MI 3".
        if ((!Build.BRAND.contains("Xiaomi") || !Build.MODEL.contains("MI 3")) && parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }
        // None of the changes above reach the camera until this single call.
        camera.setParameters(parameters);
    }

    public Point getPreviewSize() {
        return this.previewSize;
    }

    public Point getScreenResolution() {
        return this.screenResolution;
    }

    private void applyPreferences(Camera.Parameters parameters, SharedPreferences sharedPreferences, boolean whitecamera) {
        boolean torchOn;
        // Torch is requested only for the ON mode; every other mode asks for flash "off".
        if (FrontLightMode.readPref(sharedPreferences) != FrontLightMode.ON) {
            torchOn = false;
        } else {
            torchOn = true;
        }
        setFlashMode(parameters, torchOn, whitecamera);
    }

    private boolean setFlashMode(Camera.Parameters parameters, boolean on, boolean whitecamera) {
        String flashMode;
        if (on) {
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(), "torch");
        } else {
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(), "off");
        }
        // When the requested flash mode is not supported, the current flash mode is left as it is
        // and false is returned.
        if (flashMode == null) {
            return false;
        }
        parameters.setFlashMode(flashMode);
        return true;
    }

    private Point findBestPreviewSize(Camera.Parameters parameters, Point point) {
        // The camera's current preview size is passed along as the fallback for when no supported
        // list is available.
        return selectPreviewSize(parameters.getSupportedPreviewSizes(), parameters.getPreviewSize(), point);
    }

    /**
     * The largest size within getMaxPixels is returned as reported. If none fits, the largest size
     * is returned as reported too, whatever the rotation. An empty list throws at get(0).
     */
    private Point findBestPictureSize(Camera.Parameters parameters) {
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        ArrayList<Camera.Size> sortedSizes = new ArrayList<>(supportedPictureSizes);
        // Largest area first
        Collections.sort(sortedSizes, new Comparator() {
            public int compareByArea(Camera.Size first, Camera.Size second) {
                int firstArea = first.height * first.width;
                int secondArea = second.height * second.width;
                if (secondArea < firstArea) {
                    return -1;
                }
                return secondArea > firstArea ? 1 : 0;
            }

            @Override
            public int compare(Object first, Object second) {
                return compareByArea((Camera.Size) first, (Camera.Size) second);
            }
        });
        for (Camera.Size size : sortedSizes) {
            int width = size.width;
            int height = size.height;
            // Because the list is sorted largest first, the first size under the cap is the
            // largest that fits. For example, with the default cap, 800x480 (384000 pixels) passes
            // because the test is inclusive.
            if (width * height <= getMaxPixels()) {
                return new Point(width, height);
            }
        }
        Camera.Size largestSize = sortedSizes.get(0);
        return new Point(largestSize.width, largestSize.height);
    }

    private int getMaxPixels() {
        int count = maxPixelCount;
        if (count > 0) {
            return count;
        }
        return 384000;
    }

    private Point selectPreviewSize(List<Camera.Size> list, Camera.Size size, Point point) {
        // With no supported list, the camera's current preview size is kept.
        if (list == null) {
            return new Point(size.width, size.height);
        }
        ArrayList sortedSizes = new ArrayList(list);
        // Largest area first
        Collections.sort(sortedSizes, new Comparator() {
            public int compareByArea(Camera.Size first, Camera.Size second) {
                int firstArea = first.height * first.width;
                int secondArea = second.width * second.height;
                if (secondArea < firstArea) {
                    return -1;
                }
                return secondArea > firstArea ? 1 : 0;
            }

            @Override
            public int compare(Object first, Object second) {
                return compareByArea((Camera.Size) first, (Camera.Size) second);
            }
        });
        // Ratio of the landscape screen. For example, 2560x1440 gives about 1.778.
        float screenAspectRatio = (float) point.x / point.y;
        String ratioMessage = "screenAspectRatio:" + screenAspectRatio;
        float bestDiff = Float.POSITIVE_INFINITY;
        Point bestSize = null;
        ArrayList backupSizes = new ArrayList();
        Iterator it = sortedSizes.iterator();
        while (it.hasNext()) {
            Camera.Size candidate = (Camera.Size) it.next();
            int width = candidate.width;
            int height = candidate.height;
            boolean portrait = width < height;
            int maybeFlippedWidth = portrait ? height : width;
            int maybeFlippedHeight = portrait ? width : height;
            // An exact match returns at once, in the camera's own width and height order rather
            // than the flipped one.
            if (maybeFlippedWidth == point.x && maybeFlippedHeight == point.y) {
                Point exactSize = new Point(width, height);
                String exactMessage = "Found preview size exactly matching screen size: " + exactSize;
                return exactSize;
            }
            float aspectRatio = (float) maybeFlippedWidth / maybeFlippedHeight;
            float newDiff = Math.abs(aspectRatio - screenAspectRatio);
            // The strict comparison keeps the earlier, and therefore larger, size when two
            // candidates tie on ratio difference.
            if (newDiff < bestDiff) {
                bestSize = new Point(width, height);
                bestDiff = newDiff;
            }
            // Every size within 0.2 of the screen ratio is kept as a backup, in descending area
            // order.
            if (newDiff < 0.2f) {
                backupSizes.add(new Point(width, height));
            }
            String sizeMessage = "maybeFlippedWidth:" + maybeFlippedWidth + ", maybeFlippedHeight:" + maybeFlippedHeight + ", aspectRatio:" + aspectRatio + ", newDiff:" + newDiff;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("one loop bestSize: ");
        sb.append(bestSize == null ? "null" : bestSize);
        sb.append("\nbackupSizes:");
        sb.append(backupSizes.toString());
        sb.toString();
        // bestSize stays null when no candidate improved on infinity, as with an empty list; the
        // current preview size is then used.
        if (bestSize == null) {
            String defaultMessage = "No suitable preview sizes, using default: " + bestSize;
            return new Point(size.width, size.height);
        }
        // With zero or one backup, the closest ratio is returned whatever its area.
        if (backupSizes.size() > 1) {
            int bestArea = bestSize.x * bestSize.y;
            // Example: on a 2560x1440 screen, both 1920x1080 and 1280x720 match the ratio exactly.
            // 1920x1080 becomes bestSize, but its area of 2073600 is above 1024000, so the backup
            // search below runs.
            if (bestArea > 153600 && bestArea < 1024000) {
                String bestMessage = "Found best approximate preview size: " + bestSize;
                return bestSize;
            }
            // Best match is too small or too large: prefer a medium-sized backup, then a large one, then a small one
            Point largeSize = null;
            Point mediumSize = null;
            Point smallSize = null;
            // Backups arrive largest first. largeSize is overwritten by each large entry, so it
            // ends as the smallest large one seen. The first medium or small entry stops the loop.
            // Areas of exactly 153600 or 1024000 fall into no bucket.
            for (Iterator backupIterator = backupSizes.iterator(); backupIterator.hasNext(); ) {
                Point backup = (Point) backupIterator.next();
                int area = backup.x * backup.y;
                if (area > 1024000) {
                    largeSize = backup;
                }
                if (area > 153600 && area < 1024000) {
                    mediumSize = backup;
                    break;
                }
                if (area < 153600) {
                    smallSize = backup;
                    break;
                }
            }
            // Continuing the example, 1920x1080 is recorded as large, and then 1280x720 (921600)
            // is medium, so 1280x720 is returned.
            if (mediumSize != null) {
                String mediumMessage = "Found best approximate preview size: " + mediumSize;
                return mediumSize;
            } else if (largeSize != null) {
                String largeMessage = "Found best approximate preview size: " + largeSize;
                return largeSize;
            } else if (smallSize != null) {
                String smallMessage = "Found best approximate preview size: " + smallSize;
                return smallSize;
            } else {
                String fallbackMessage = "Found best approximate preview size: " + bestSize;
                return bestSize;
            }
        }
        String resultMessage = "Found best approximate preview size: " + bestSize;
        return bestSize;
    }

    /**
     * Returns the first of values, in the caller's priority order, that the collection contains.
     * It returns null when the collection is null or holds none of them.
     */
    private static String findSupportedValue(Collection<String> collection, String... values) {
        StringBuilder sb = new StringBuilder();
        sb.append("Supported values: ");
        sb.append(collection);
        sb.toString();
        String result = null;
        if (collection != null) {
            int length = values.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    String value = values[i];
                    if (collection.contains(value)) {
                        result = value;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        String settableMessage = "Settable value: " + result;
        return result;
    }
}
