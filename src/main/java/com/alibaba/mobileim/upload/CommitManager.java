/*
 * Holds tracking helpers: derives a page name from an Activity's class name, and groups event and
 * property label strings in the CPSV inner class.
 */
package com.alibaba.mobileim.upload;

import android.app.Activity;

/**
 * 
 * 监控数据定义及埋点锚点
 *
 */
public class CommitManager {
    
    /**
     * Returns the simple class name with a trailing "activity" removed, matched
     * case-insensitively; e.g. ChatActivity gives Chat, ChatPage stays ChatPage, and a null
     * Activity gives null.
     */
    public static  String getActivityPageName(Activity act) {
        String pageName=null;
        if(act!=null) {
            pageName = act.getClass().getSimpleName();
            if(pageName!=null && pageName.toLowerCase().endsWith("activity")) {
                // 8 is the length of "activity", so exactly that suffix is cut.
                pageName = pageName.substring(0, pageName.length()-8);
            }            
        }
        return pageName;
    }
       
    /**
     * Holds only constants; static final String constants are allowed even in this non-static
     * inner class.
     */
    public class CPSV {

    	public final static String PROPERTY_URL = "url";
        public final static String PROPERTY_SIZE = "size";       
        public final static String PAGE_CHAT = "Page_WangXin_Chat";
        
        public final static String EVENTLABEL_BUTTON_SHORTVIDEO   = "Button_Shortvideo";
        public final static String EVENTLABEL_BUTTON_SHORTVIDEO_TRIBE = "Button_Shortvideo_Tribe";
        public final static String EVENTLABEL_VIDEO_PLAY = "Video_Play";
        
        public final static String EVENTLABEL_VIDEO_UPLOAD_FAIL = "Video_Upload_Fail";
        public final static String EVENTLABEL_VIDEO_UPLOAD_SUCCESS = "Video_Upload_Success";
        public final static String EVENTLABEL_VIDEO_DOWNLOAD_FAIL = "Video_Download_Fail";
        public final static String EVENTLABEL_VIDEO_DOWNLOAD_SUCCESS = "Video_Download_Success";
        
    }

}
