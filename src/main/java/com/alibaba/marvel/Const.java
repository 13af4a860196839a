/*
 * Holds the string keys, clip type names, action names and int-coded enums that the rest of the
 * package passes around. Nothing here runs logic beyond returning stored values. Several constant
 * names do not match their values (KEY_SUB_TYPE is "tex_type", KEY_RES_VERSION is "tex_version"),
 * so the value string is what counts to any consumer. @Keep stops code shrinking from removing or
 * renaming these members.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;

@Keep
public class Const {
  public static final String KEY_ACTION_TYPE = "actionType";
  public static final String KEY_TYPE = "type";
  public static final String KEY_PATH = "path";
  public static final String KEY_MODE = "mode";
  public static final String KEY_START_TIME_US = "startTimeUs";
  public static final String KEY_DURATION_US = "durationUs";
  public static final String KEY_VOLUME = "volume";
  public static final String KEY_TIME_POINT_US = "timePointUs";
  public static final String KEY_SPEED = "speed";
  public static final String KEY_STOP_TIME_US = "stopTimeUs";
  public static final String KEY_TRACK_ID = "trackId";
  /**
   * Differs from KEY_CLIP_ID ("clipId") in both case and separator, so the two are not
   * interchangeable.
   */
  public static final String kClipId = "clip_id";
  public static final String KEY_CLIP_TYPE = "clipType";
  public static final String KEY_CLIP_ID = "clipId";
  public static final String KEY_ATTR_TYPE = "attrType";
  public static final String KEY_LOOK_UP_INTENSITY = "lookup_intensity";
  public static final String KEY_PLAY_START_TIME_US = "playStartTimeUs";
  public static final String KEY_PLAY_STOP_TIME_US = "playStopTimeUs";
  public static final String KEY_OUTPUT_PATH = "output_path";
  public static final String KEY_SUB_TYPE = "tex_type";
  public static final String KEY_RES_VERSION = "tex_version";
  public static final String KEY_RES_REMOTE = "tex_remote_id";
  public static final String KEY_PARAM_WIDTH = "param_width";
  public static final String KEY_PARAM_HEIGHT = "param_height";

  public static final String KEY_CONFIG_BACKGROUND = "config_background";

  public static final String KEY_SOURCE_TYPE = "source_type";
  /**
   * Clip type values used together with KEY_CLIP_TYPE.
   */
  public static final String CLIP_TYPE_MAIN = "main";

  public static final String CLIP_TYPE_LOOKUP = "lookup";
  public static final String CLIP_TYPE_MAGIC = "magic";
  public static final String CLIP_TYPE_STICKER = "sticker";
  public static final String CLIP_TYPE_MUSIC = "music";
  public static final String CLIP_TYPE_TRANSITION = "transition";
  public static final String CLIP_TYPE_CUSTOMIZE = "customize";

  /**
   * Same string as CLIP_TYPE_LOOKUP, so the value alone does not tell whether a clip type or an
   * attribute type was meant.
   */
  public static final String CLIP_ATTR_LOOKUP = "lookup";

  /**
   * Action names used together with KEY_ACTION_TYPE.
   */
  public static final String ACTION_ADD_CLIP = "addClip";
  public static final String ACTION_MOVE_CLIP = "moveClip";
  public static final String ACTION_MODIFY_CLIP = "modifyClip";
  public static final String ACTION_MODIFY_ATTR = "modifyClipAttr";
  public static final String ACTION_SPLIT_CLIP = "splitClip";
  public static final String ACTION_CHANGE_SPEED = "changeSpeed";
  public static final String ACTION_CHANGE_SOURCE_TIME = "changeSourceTime";
  public static final String ACTION_CHANGE_VOLUME = "changeVolume";
  public static final String ACTION_CHANGE_PLAY_TIME = "changePlayTime";

  /**
   * Names of position, scale and rotation parameters, written with a leading capital.
   */
  public static final String kParamPosX = "PosX";
  public static final String kParamPosY = "PosY";
  public static final String kParamScale = "Scale";
  public static final String kParamRotate = "Rotate";

  /**
   * Pairs each constant with a string that differs from its enum name: ClipBase maps to
   * "ClipInfo".
   */
  public enum MapType {
    ClipBase("ClipInfo"), ClipAttr("ClipAttr");

    public String type;

    MapType(String type) {
      this.type = type;
    }

    public String value() {
      return type;
    }

    /**
     * Returns the mapped string rather than the enum name, so concatenation and logging show
     * "ClipInfo" or "ClipAttr".
     */
    @Override
    public String toString() {
      return type;
    }
  }

  @Keep
  public enum SeekFlag {
    SeekGoing(1),
    SeekStart(2),
    SeekEnd(3);

    public int flag;

    SeekFlag(int flag) {
      this.flag = flag;
    }

    public int value() {
      return flag;
    }

  }

  /**
   * Each constant carries an explicit int code from -1 to 7, which getValue returns.
   */
  public enum PhasevocoderMode {
    Constant(-1),
    NormalShift(0),
    GenderChange(1),
    FormantPreserve(2),
    VocoderRosenberg(3),
    VocoderChord(4),
    NormalStretch(5),
    Robotic(6),
    Whisper(7)
    ;

    public int getValue() {
      return value;
    }

    /**
     * The -1 default is always overwritten, because every constant passes its own value to the
     * constructor.
     */
    private int value = -1;

    PhasevocoderMode(int value) {
      this.value = value;
    }
  }

  /**
   * Namespace and key strings grouped under the ORANGE prefix, including the key "hevc_whitelist".
   */
  public static final String ORANGE_NAMESPACE = "marvel_android";
  public static final String ORANGE_KEY_HEVC_WHITELIST_PHONES = "hevc_whitelist";

}
