/*
 * Picks an H.264 profile and level from a codec's advertised capabilities and builds video formats
 * sized to the codec's alignment rules. getProfileLevel looks up the capabilities for a MIME type
 * and, for AVC only, passes them to selectProfileLevel. selectProfileLevel tries candidate
 * profiles in a fixed order and uses findHighestLevel to take the highest level offered within
 * each. createAlignedVideoFormat is separate: it aligns the frame size and records the requested
 * size as crop keys.
 */
package com.taobao.taopai.media;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.Nullable;

import app.core.Align;
import app.core.MediaFormatHelper;

public class CodecProfiles {

  private static final int AVC_PROFILE_BASELINE = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
  /**
   * Tried first by selectProfileLevel unless the format explicitly sets latency to 0.
   */
  private static final int AVC_PROFILE_LOW_LATENCY = 8;

  @Nullable
  public static MediaCodecInfo.CodecProfileLevel findHighestLevel(@Nullable MediaCodecInfo.CodecProfileLevel[] profileLevels, int profile) {
    MediaCodecInfo.CodecProfileLevel outcome = null;
    if (null != profileLevels) {
      for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
        if (profile == profileLevel.profile) {
          if (null == outcome) {
            outcome = profileLevel;
          }
          if (outcome.level < profileLevel.level) {
            outcome = profileLevel;
          }
        }
      }
    }
    return outcome;
  }

  public static MediaCodecInfo.CodecProfileLevel selectProfileLevel(@Nullable MediaCodecInfo.CodecProfileLevel[] profileLevels,
                                                                 MediaFormat format) {
    MediaCodecInfo.CodecProfileLevel outcome;
    // A missing latency key reads as -1, so it counts as non-zero; only an explicit 0 skips
    // straight to the baseline profile.
    int latency = MediaFormatHelper.getIntegerOr(format, MediaFormat.KEY_LATENCY, -1);
    if (latency != 0) {
      outcome = findHighestLevel(profileLevels, AVC_PROFILE_LOW_LATENCY);
      if (null != outcome) {
        return outcome;
      }
    }
    if (latency != 0) {
      outcome = findHighestLevel(profileLevels, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
      if (null != outcome) {
        return outcome;
      }
    }
    // Last resort, which may still be null if baseline is not offered either.
    outcome = findHighestLevel(profileLevels, AVC_PROFILE_BASELINE);
    return outcome;
  }

  @Nullable
  public static MediaCodecInfo.CodecProfileLevel getProfileLevel(@Nullable MediaCodecInfo codecInfo,
                                                   String mime,
                                                   MediaFormat format) {
    MediaCodecInfo.CodecProfileLevel outcome = null;
    if (null == codecInfo) {
      return outcome;
    }
    MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mime);
    if (null != caps) {
      // Any MIME type other than AVC leaves the result null.
      switch (mime) {
        case MediaFormat.MIMETYPE_VIDEO_AVC:
          outcome = selectProfileLevel(caps.profileLevels, format);
          break;
      }
    }
    return outcome;
  }

  /**
   * Align width and height to be compliant to HW codec specification.
   */
  public static MediaFormat createAlignedVideoFormat(MediaCodecInfo codecInfo, String mime, int width, int height) {
    // No null check on caps here, unlike getProfileLevel.
    MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mime);
    int alignedWidth;
    int alignedHeight;
    // getVideoCapabilities needs API 21; older devices keep the requested size, so no crop keys
    // are set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();
      int widthAlignment = videoCaps.getWidthAlignment();
      int heightAlignment = videoCaps.getHeightAlignment();
      alignedWidth = Align.alignUp(width, widthAlignment);
      alignedHeight = Align.alignUp(height, heightAlignment);
    } else {
      alignedWidth = width;
      alignedHeight = height;
    }
    MediaFormat alignedFormat = MediaFormat.createVideoFormat(mime, alignedWidth, alignedHeight);
    // Crop keys are written only when alignment changed a dimension, carrying the requested size
    // so the padded frame can be cut back.
    if (alignedWidth != width) {
      alignedFormat.setInteger(MediaFormatUtils.KEY_CROP_RIGHT, width);
    }
    if (alignedHeight != height) {
      alignedFormat.setInteger(MediaFormatUtils.KEY_CROP_BOTTOM, height);
    }
    return alignedFormat;
  }

}
