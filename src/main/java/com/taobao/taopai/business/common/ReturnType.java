/*
 * Maps a text key to a constant that names the Activity class to return to; parse converts the key
 * and falls back to a default the caller supplies.
 */
package com.taobao.taopai.business.common;

import android.app.Activity;

import com.taobao.taopai.business.DraftListActivity;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.TPMergeVideoActivity;
import com.taobao.taopai.business.TaopaiBuildConfig;
import com.taobao.taopai.business.record.videopicker.ClipLocalVideoActivity;

public enum ReturnType {
    CLIP("clip",ClipLocalVideoActivity.class),
    /**
     * EDIT and PUBLISH share one activity class, so only the constant tells them apart.
     */
    EDIT("edit",TPMergeVideoActivity.class),
    EDIT_NO_MERGE("edit_no_merge", TPEditVideoActivity.class),
    PUBLISH("publish",TPMergeVideoActivity.class),
    UPLOAD_MANAGER("uploadManager",TaopaiBuildConfig.USER_HOME_PAGE_ACTIVITY),
    DRAFT("draft",DraftListActivity.class);

    public final String desc;
    public final Class<? extends Activity> activityClass;
    /**
     * Matches keys exactly and case-sensitively: "edit" gives EDIT, "Edit" gives defs. The cases
     * repeat each constant's desc, so a new constant needs a case here too.
     */
    public static ReturnType parse(String desc,ReturnType defs){
        if (desc != null) {
            switch (desc) {
                case "clip":
                    return CLIP;
                case "edit":
                    return EDIT;
                case "publish":
                    return PUBLISH;
                case "uploadManager":
                    return UPLOAD_MANAGER;
                case "edit_no_merge":
                    return EDIT_NO_MERGE;
                case "draft":
                    return DRAFT;
            }
        }
        // Reached for a null or unknown key.
        return defs;
    }
    ReturnType(String desc,Class<? extends Activity> clazz){
        this.desc = desc;
        this.activityClass = clazz;
    }
}
