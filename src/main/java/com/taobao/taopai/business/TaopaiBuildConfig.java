/*
 * Holds compile-time settings for the release build of the taobao flavor: identifiers, the
 * activities used as home page and publish target, the default theme, and feature switches. The
 * boolean, int and literal String fields are constant variables, so Java inlines them into any
 * class that reads them and such readers must be recompiled when a value changes; the Class fields
 * and the null biz code are read at run time instead.
 */
package com.taobao.taopai.business;

import android.app.Activity;

import com.taobao.homeai.R;
import com.taobao.taopai.business.module.upload.UploadManagerActivity;

public final class TaopaiBuildConfig {
  public static final String APPLICATION_ID = "com.taobao.taopai.business";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "taobao";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
    public static final Class<? extends Activity> USER_HOME_PAGE_ACTIVITY = UploadManagerActivity.class;

    /**
     * Null is not a compile-time constant, so readers get it at run time and must handle the
     * absence of a default biz code.
     */
    public static final String DEFAULT_BIZ_CODE = null;

    public static final int DEFAULT_THEME = R.style.Theme_Taopai_Taobao;

  public static final boolean USE_MEDIA_CODEC_EXPORT = false;

  public static final boolean RECORD_TIME_GONE = false;
  public static final boolean HAVE_SMART_RECOMM = true;
  public static final boolean HAVE_DIRECT_TO_EDIT = true;
  public static final boolean LOCATION_OFF = true;
  public static final boolean SUBTITLE_OFF = true;
  public static final boolean RECORD_BOTTOM_OFF  = true;

  public static final boolean HAVE_STICKER = true;
  public static final boolean NEED_CHANGE_PICKER_DECORATION = false;
  public static final boolean RECORD_BTN_MODE_QNA = false;
  public static final int PASTER_CLIENT_VERSION = 2;
  public static final int DEFAULT_RECORD_DURATION = 60;
    public static final boolean NO_USER_PROFILE = false;
    public static final boolean GOHI_UPLOAD_ROUTINE = false;

  public static final int DEFAULT_ASPECT_RATIO_BITMASK = 15;

  public static final boolean GOHI_EDITOR_UI = false;

  /**
   * TPQNAActivity.buildBizParams sends this value as the bizType of the question page.
   */
  public static final String QNA_BIZ_TYPE="guang";

  public static final int MUSIC_CHANNEL = 1;

  public static final boolean NO_WEITAO_PUBLISH = false;

  public static final boolean HAVE_FREE_RECORD_MODE = false;

  public static final boolean HAVE_AUTO_ROTATE = false;

  public static final boolean HAVE_PER_SCENE_PICKER_TITLE = false;
  /**
   * Both goods activities are null here, so any code launching them has to check for null first.
   */
  public static final Class<? extends Activity> GOODS_LIST_ACTIVITY = null;
  public static final Class<? extends Activity> LINK_GOODS_ACTIVITY = null;

  /**
   * 跳转到 {@link ShareMainNewActivity}
   */
  public static final Class<? extends Activity> PUBLISH_ACTIVITY = ShareMainNewActivity.class;
}
