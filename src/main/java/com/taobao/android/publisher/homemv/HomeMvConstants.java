/*
 * Holds the shared keys, action names, preference and template identifiers, tracking page names
 * and exit codes for the home MV publisher. The class has no methods. Apart from the enabled flag
 * and the patch hook, every field is a compile-time constant.
 */
package com.taobao.android.publisher.homemv;

import com.android.alibaba.ip.runtime.IpChange;

public class HomeMvConstants {
    public static transient volatile IpChange $ipChange;

    public static final String MV_SERVICE_ACTION = "com.taobao.android.publisher.homemv.HomeMvService";

    public static final String KEY_VIDEO_VISIBLE = "key_video_visible";
    /**
     * The two values paired with KEY_VIDEO_VISIBLE: 1 means visible, 0 means invisible.
     */
    public static final int VISIBLE = 1;

    public static final int INVISIBLE = 0;
    public static final String KEY_DATA_MODEL = "key_data_model";

    public static final String PUBLISH_TASK_GROUP_NAME = "home_mv_publish";

    public static final String PREFERENCE_NAMESPACE = "HomeMVFGeneratorSP";

    public static final String PUBLISH_FATAL_ERROR_CODE = "PARAM_ERROR";

    public static final String TEMPLATE_NAMESPACE = "iHome";
    /**
     * The template identifiers are kept as strings, the category id included, so they can be
     * passed on unchanged as text.
     */
    public static final String TEMPLATE_CATEGORY_ID = "10000004";
    public static final String TEMPLATE_SCENE = "default";
    /**
     * Unlike the constants around it, this flag is mutable and starts false, and nothing in this
     * class assigns it.
     */
    public static boolean enabled = false;

    public static final String BIND_DATA_NAME_USER_NAME = "userName";
    public static final String BIND_DATA_NAME_AVATAR = "avatar";

    public static final String UT_PAGE_NAME_EDIT = "Page_IHEMVEdit";
    public static final String UT_PAGE_NAME_PREVIEW = "Page_IHEMVPreview";
    public static final String UT_SPM_B_EDIT = "13169866";
    public static final String UT_SPM_B_PREVIEW = "13169865";
    public static final String UT_PAGE_NAME_GENERATOR = "IHEMVGenerator";

    /**
     * Key under which one of the EDIT_PAGE_EXIT_ACTION_TYPE codes below is stored for the
     * edit-result broadcast action.
     */
    public static final String EDIT_ACTION_KEY = "mv_edit_action";

    public static final String EDIT_RESULT_BROADCAST_ACTION = "com.taobao.android.publisher.homemv.mvedit";

    /**
     * Exit codes run from -1 to 6 and are all distinct, so a receiver can tell every case apart
     * with a single switch.
     */
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_UNKNOWN = -1;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_FINISH = 0;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_PUBLISH_CANCEL = 1;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_PUBLISH_ERROR = 2;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_DATA_ERROR = 3;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_CLOSE = 4;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_PREPARE_FAILED = 5;
    public static final int EDIT_PAGE_EXIT_ACTION_TYPE_ASYNC_PUBLISH = 6;
}
