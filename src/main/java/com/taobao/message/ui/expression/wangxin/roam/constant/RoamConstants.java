/*
 * Holds string keys, prefixes, status codes and monitor names as public static constants; only
 * CUSTOM_NAME is computed, and all the others are literals.
 */
package com.taobao.message.ui.expression.wangxin.roam.constant;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;

public class RoamConstants {

    public static final String FILEID = "fileId";
    public static final String PROPERTY = "face_index";
    public static final String PName = "pname";
    public static final String TEAM_ID = "team_default";
    public static final String CUSTOM_ID = "custom_default";
    /**
     * Read from the application's string resources when the class is first initialized, so
     * Env.getApplication() must already return a live application by then; an earlier access fails
     * class initialization.
     */
    public static final String CUSTOM_NAME = Env.getApplication().getString(R.string.aliyw_expression_custom_expression);
    public static final String List = "list";
    public static final String ShopID = "sid";
    public static final String PID = "pid";
    //表情属性
    public static final String EName = "name";
    public static final String URL = "url";
    public static final String SUFFIX = "suffix";
    public static final String EXTEND = "ext";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String MD5 = "md5";
    public static final String LOGO = "logo";
    /**
     * Same literal as List, so the two keys cannot be told apart by value.
     */
    public static final String DIRNAME = "list";

    public static final String ROAM_CONFIG_OPEN = "configopen";
    public static final String ROAM_CONFIG_SYNC = "configsyncsuc";
    public static final String ROAM_CONFIG_MAIN = "configmain";
    public static final String ROAM_CONFIG_HAS_TEAM = "confighasteam";

    //常量
    public static final String UNDERLINE = "_";
    public static final String PPOINT = ".";
    public static final String ROAM = "roam";

    //状态
    public static final int STATUS_SAVE = 0;
    /**
     * The status codes are plain ints from 0 through 3, each distinct, so they can be compared
     * with == or used in a switch.
     */
    public static final int STATUS_ADD_SERVER = 1;
    public static final int STATUS_ADD_LOCAL = 2;
    public static final int STATUS_DELETE = 3;


    /**
     * Each prefix ends in an underscore, the same character as UNDERLINE.
     */
    public static final String PREFIX_CUSTOM = "custom_";
    public static final String PREFIX_SHOP = "shop_";
    public static final String PREFIX_TEAM = "team_";



    //异常监控点
    public static final String MONITOR_MODULE = "RoamExpression";
    public static final String MONITOR_POINT_SYNC_SERVER = "syncServer";
    public static final String MONITOR_POINT_SYNC_DIR = "syncDir";
    public static final String MONITOR_POINT_SYNC_COUNT = "syncCount";
    public static final String MONITOR_POINT_SYNC_PACKAGE = "syncPackage";

}
