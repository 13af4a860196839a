/*
 * Chooses an H.264 profile and level from a codec's advertised capabilities, and builds video
 * formats sized to a codec's alignment. findAvcProfileLevel resolves the capabilities and, for AVC
 * only, passes them to selectProfileLevel. That method tries High, then Main, then Baseline
 * through findProfileLevel.
 */
package com.taobao.taopai.media;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.Nullable;

import com.taobao.tixel.android.media.MediaFormatUtils;

import app.media.Alignment2;

public class CodecUtils {

    /**
     * Returns the matching entry with the highest level, or null when the array is null or has no
     * entry for profile. Ties keep the earliest because the test is strict; e.g. (High,8),
     * (High,32), (Main,64) asked for High yields (High,32).
     */
    @Nullable
    public static
    MediaCodecInfo.CodecProfileLevel findProfileLevel(@Nullable MediaCodecInfo.CodecProfileLevel[] profileLevels, int profile) {
        MediaCodecInfo.CodecProfileLevel profileLevel = null;
        if (null == profileLevels) {
            return profileLevel;
        }

        for (MediaCodecInfo.CodecProfileLevel candidate : profileLevels) {
            if (profile == candidate.profile) {
                if (null == profileLevel) {
                    profileLevel = candidate;
                }
                if (profileLevel.level < candidate.level) {
                    profileLevel = candidate;
                }
            }
        }

        return profileLevel;
    }

    /**
     * A latency of exactly 0 skips High and Main; any other value, including the -1 default passed
     * to the reader, prefers them. The result is null when Baseline is also absent.
     */
    public static
    MediaCodecInfo.CodecProfileLevel selectProfileLevel(
            @Nullable MediaCodecInfo.CodecProfileLevel[] profileLevels,
            MediaFormat format
    ) {
        int latency = MediaFormatUtils.getInteger(format, "latency", -1);

        MediaCodecInfo.CodecProfileLevel result;

        if (0 != latency) {
            result = findProfileLevel(profileLevels, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            if (null != result) {
                return result;
            }
        }

        if (0 != latency) {
            result = findProfileLevel(profileLevels, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
            if (null != result) {
                return result;
            }
        }

        result = findProfileLevel(profileLevels, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        return result;
    }

    /**
     * Returns null for a null codec, for null capabilities, or for any MIME type other than AVC.
     */
    @Nullable
    public static
    MediaCodecInfo.CodecProfileLevel findAvcProfileLevel(@Nullable MediaCodecInfo codecInfo, String mimeType, MediaFormat format) {
        if (null == codecInfo) {
            return null;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        if (null == capabilities) {
            return null;
        }

        switch (mimeType) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return selectProfileLevel(capabilities.profileLevels, format);
            default:
                return null;
        }
    }

    /**
     * Needs a non-null codec that has capabilities for mimeType. Below API 21 the requested size
     * passes through unchanged.
     */
    public static
    MediaFormat createAlignedVideoFormat(MediaCodecInfo codecInfo, String mimeType, int width, int height) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);

        int alignedWidth = width;
        int alignedHeight = height;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            int widthAlignment = videoCapabilities.getWidthAlignment();
            int heightAlignment = videoCapabilities.getHeightAlignment();
            alignedWidth = Alignment2.alignUp(width, widthAlignment);
            alignedHeight = Alignment2.alignUp(height, heightAlignment);
        }

        MediaFormat result = MediaFormat.createVideoFormat(mimeType, alignedWidth, alignedHeight);
        // Crop keys appear only for a side that alignment changed; e.g. if alignUp turns a 1080
        // height into 1088, the format is 1088 high and crop-bottom holds 1080.
        if (alignedWidth != width) {
            result.setInteger("crop-right", width);
        }
        if (alignedHeight != height) {
            result.setInteger("crop-bottom", height);
        }
        return result;
    }
}
