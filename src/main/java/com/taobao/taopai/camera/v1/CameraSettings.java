/*
 * Holds a fixed set of camera settings produced by a mutable Builder. The Builder is seeded from a
 * CameraCharacteristics2, adjusted through chained setters or its public fields, and build()
 * copies every field into a new CameraSettings. Scalar fields are copied by value and array fields
 * by reference, while extras becomes a fresh Object[] at build time. Nothing in the Builder is
 * synchronized. Builder methods check $ipChange first and forward to ipc$dispatch when it is set.
 */
package com.taobao.taopai.camera.v1;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * Every field is final and assigned once in the constructor. Array fields are the builder's own
 * arrays, so writing an element of one after build() is seen through both objects.
 */
public class CameraSettings
{
    public static transient volatile IpChange $ipChange;
    public final int frameWidth;
    public final int frameHeight;
    public final int[] pictureSizes;
    public final int[] previewSizes;
    public final int maxZoom;
    public final int[] fpsRanges;
    public final int minZoom;
    public final int zoomStep;
    public final int[] focusAreas;
    public final int displayWidth;
    public final int displayHeight;
    public final int sensorOrientation;
    public final int exposureCompensation;
    public final boolean stabilized;
    public final boolean orientation;
    /**
     * Independent snapshot of Builder.extras; adding to the builder's list later does not change
     * it.
     */
    public final Object[] extras;
    public final int jpegQuality;
    public final int burstCount;
    public final int colorEffect2;
    public final int flashMode2;
    public final boolean smoothZoom;
    public final boolean mirror;
    public final int rotation;
    public final int colorEffect;
    public final int flashMode;

    /**
     * builder must not be null, or the first field read throws NullPointerException. Calling this
     * directly gives the same result as builder.build().
     */
    public CameraSettings(Builder builder) {
        this.frameWidth = builder.frameWidth;
        this.frameHeight = builder.frameHeight;
        this.pictureSizes = builder.pictureSizes;
        this.previewSizes = builder.previewSizes;
        this.maxZoom = builder.maxZoom;
        this.fpsRanges = builder.fpsRanges;
        this.minZoom = builder.minZoom;
        this.zoomStep = builder.zoomStep;
        this.focusAreas = builder.focusAreas;
        this.displayWidth = builder.displayWidth;
        this.displayHeight = builder.displayHeight;
        this.mirror = builder.mirror;
        this.rotation = builder.rotation;
        this.burstCount = builder.burstCount;
        this.colorEffect = builder.colorEffect;
        this.flashMode = builder.flashMode;
        this.colorEffect2 = builder.colorEffect2;
        this.flashMode2 = builder.flashMode2;
        this.exposureCompensation = builder.exposureCompensation;
        this.sensorOrientation = builder.sensorOrientation;
        this.smoothZoom = builder.smoothZoom;
        this.jpegQuality = builder.jpegQuality;
        this.stabilized = builder.stabilized;
        this.orientation = builder.orientation;
        // toArray copies the list's elements into a new array, so the list can keep changing after
        // this point.
        this.extras = builder.extras.toArray();
    }

    /**
     * Setters return this so calls can be chained. Every field is also public, and assigning a
     * field directly bypasses the null handling in setPreviewSizes and setPictureSizes.
     */
    public static class Builder
    {
        public static transient volatile IpChange $ipChange;
        /**
         * The annotation alone enforces nothing. setPreviewSizes rejects null, but the constructor
         * and direct field writes do not check.
         */
        @NonNull
        public int[] previewSizes;

        @NonNull
        public int[] fpsRanges;

        public boolean mirror;
        public int rotation;

        public int frameWidth;
        public int frameHeight;
        public int[] pictureSizes;
        public int maxZoom;
        public int minZoom;
        public int zoomStep;

        @NonNull
        public int[] focusAreas;

        public int burstCount;
        public int colorEffect;
        public int flashMode;
        public boolean smoothZoom;
        public int displayWidth;
        public int displayHeight;
        public int colorEffect2;
        public int flashMode2;
        public int exposureCompensation;
        public int sensorOrientation;
        public int jpegQuality;
        public boolean stabilized;
        public boolean orientation;
        /**
         * Final reference to a list that callers add to directly; there is no setter for it.
         */
        public final ArrayList<Object> extras;

        /**
         * characteristics must not be null. display size, rotation, mirror, smoothZoom,
         * stabilized, orientation, colorEffect2 and flashMode2 stay at Java defaults (0 or false)
         * until set.
         */
        public Builder(CameraCharacteristics2 characteristics)
        {
            // Created first, so build() can always call extras.toArray().
            this.extras = new ArrayList<>();
            this.previewSizes = characteristics.previewSizeIndex;
            this.pictureSizes = characteristics.currentFpsRange;
            this.frameWidth = characteristics.previewFormat;
            this.frameHeight = characteristics.previewFrameRate;
            this.fpsRanges = characteristics.pictureSizeIndex;
            this.maxZoom = characteristics.pictureFormat;
            this.minZoom = characteristics.jpegQuality;
            this.zoomStep = characteristics.jpegThumbnailQuality;
            this.focusAreas = characteristics.jpegThumbnailSizeIndex;
            this.sensorOrientation = characteristics.focusMode;
            // These zero assignments restate the Java default, so a new builder starts with
            // exposure, JPEG quality, burst count, color effect and flash mode at 0.
            this.exposureCompensation = 0;
            this.jpegQuality = 0;
            this.burstCount = 0;

            this.colorEffect = 0;
            this.flashMode = 0;
        }

        @NonNull
        public int[] getPreviewSizes()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (int[]) ipChange.ipc$dispatch("a.()[I", new Object[]{this});
            }
            // Returns the live array, not a copy.
            return this.previewSizes;
        }

        public Builder setPreviewSizes(@NonNull int[] previewSizes)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.([I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, previewSizes});
            }
            // Null is rejected here. setPictureSizes ignores null instead, and setFpsRanges stores
            // it.
            if (previewSizes == null) {
                throw new NullPointerException();
            }
            this.previewSizes = previewSizes;
            return this;
        }

        public Builder setDisplayWidth(int displayWidth)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange
                    .ipc$dispatch("a.(I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Integer(displayWidth)});
            }
            // No range check; any int, negatives included, is stored as given.
            this.displayWidth = displayWidth;
            return this;
        }

        public Builder setDisplayHeight(int displayHeight) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange
                    .ipc$dispatch("b.(I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Integer(displayHeight)});
            }
            this.displayHeight = displayHeight;
            return this;
        }

        public Builder setFpsRanges(int[] fpsRanges)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.([I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, fpsRanges});
            }
            // No null check: null is stored and carried into CameraSettings.fpsRanges.
            this.fpsRanges = fpsRanges;
            return this;
        }

        public Builder setMinZoom(int minZoom)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Integer(minZoom)});
            }
            // Not compared with maxZoom or zoomStep.
            this.minZoom = minZoom;
            return this;
        }

        public int getSensorOrientation()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }
            return this.sensorOrientation;
        }

        public Builder setSensorOrientation(int sensorOrientation)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange
                    .ipc$dispatch("d.(I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Integer(sensorOrientation)});
            }
            this.sensorOrientation = sensorOrientation;
            return this;
        }

        public Builder setPictureSizes(int[] pictureSizes)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.([I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, pictureSizes});
            }
            // A null argument is ignored, leaving the previous array in place, and the builder is
            // still returned.
            if (pictureSizes != null) {
                this.pictureSizes = pictureSizes;
            }
            return this;
        }

        public boolean isSmoothZoom()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
            }
            return this.smoothZoom;
        }

        public Builder setSmoothZoom(boolean smoothZoom)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange
                    .ipc$dispatch("a.(Z)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Boolean(smoothZoom)});
            }
            this.smoothZoom = smoothZoom;
            return this;
        }

        public int getExposureCompensation() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
            }
            return this.exposureCompensation;
        }

        public Builder setExposureCompensation(int exposureCompensation) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange
                    .ipc$dispatch("e.(I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Integer(exposureCompensation)});
            }
            // Stored as given, with no check against any device range.
            this.exposureCompensation = exposureCompensation;
            return this;
        }

        public int getRotation()
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
            }
            return this.rotation;
        }

        public Builder setRotation(int rotation)
        {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange
                    .ipc$dispatch("f.(I)Lcom/taobao/taopai/camera/v1/m$a;", new Object[]{this, new Integer(rotation)});
            }
            // Stored as given; no normalisation to a degree range is done.
            this.rotation = rotation;
            return this;
        }

        public CameraSettings build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CameraSettings) ipChange.ipc$dispatch("f.()Lcom/taobao/taopai/camera/v1/m;", new Object[]{this});
            }
            // Each call builds a new object from the current fields, so a builder can be reused.
            // The built objects share any array the builder still holds.
            return new CameraSettings(this);
        }
    }
}
