/*
 * Maps a publish task to a tracking category, pairing a publish-type label with a page name that
 * the image and video constants share in pairs. getType(PublishTask) picks the constant from the
 * task's runtime class, and the instance getters expose the two strings. Each method first
 * forwards to $ipChange when it is set and returns that result.
 */
package com.taobao.android.publisher.common.ut.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;

import app.media.AsyncEditPublishTask;
import app.media.ImagePublishTask2;
import app.media.ImagePublishTask3;
import app.media.UgcPostPublishTask;

public enum UTPublishType {
    /**
     * Fallback for any task that matches none of the four classes, including null, since
     * instanceof is false for null.
     */
    DEFAUTL("default", "default"),

    IMAGE_UPDATA("image_updata", "Page_iHomeAPP_PostImage_Remark"),

    IMAGE_PUBLISH("image_publish", "Page_iHomeAPP_PostImage_Remark"),

    VIDEO_UPDATA("video_updata", "Page_iHomeAPP_NewPostVideo_Remark"),

    VIDEO_PUBLISH("video_publilsh", "Page_iHomeAPP_NewPostVideo_Remark");
    
    public static transient volatile IpChange $ipChange;
	/**
	 * 发布的类型
	 */
    private String type;

    /**
     * UT页面名称
     */
    private String pageName;

    private UTPublishType(String type, String pageName) {

        this.type = type;
        this.pageName = pageName;
    }

    public String getPageName() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			return (String) ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;",
					new Object[] { this });
		}
        return pageName;
    }

    public String getType() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;",
					new Object[] { this });
		}
        return type;
    }


    public static UTPublishType getType(PublishTask pTask) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			return (UTPublishType) ipChange.ipc$dispatch("getType.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)Lcom/taobao/android/publisher/common/ut/enums/UTPublishType;",
					new Object[] { pTask });
		}
    	
        // Checks run in this order and the first match wins, so a task that is an instance of more
        // than one of these classes gets the earlier constant.
        if (pTask instanceof ImagePublishTask2) {

            return IMAGE_PUBLISH;
        } else if (pTask instanceof ImagePublishTask3) {


            return IMAGE_UPDATA;
        } else if (pTask instanceof AsyncEditPublishTask) {

            return VIDEO_PUBLISH;
        } else if (pTask instanceof UgcPostPublishTask) {

            return VIDEO_UPDATA;
        }

        return DEFAUTL;
    }

    public static Object ipc$super(UTPublishType type, String s, Object... os) throws InstantReloadException {
        // Always throws an InstantReloadException naming s and its hash; a null s throws first on
        // hashCode.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/ut/enums/UTPublishType"));
    }
}
