/*
 * Keeps comment settings in static fields shared by the whole process: two callback handlers with
 * getters and setters, two feature switches, and a bit mask of location flags.
 */
package com.taobao.android.community.comment;

public class CommentConfig {

    /**
     * Both handlers stay null until their setters run, and their getters return whatever was last
     * set.
     */
    private static CommentBizComponent.CommentSendDelegate imgHandler;
    private static CommentBizComponent.ReplyComponentListener commentListener;

    public static boolean inputEnabled;
    public static boolean imgEnabled;

    /**
     * Starts as 1, since the referenced compile-time constant is inlined despite being declared
     * later; only the SHOW bit is set.
     */
    public static int sendFlags = CommentConfig.FORCE_LOCATION_ON_COMMENT_SHOW;

    public final static int FORCE_LOCATION_ON_COMMENT_SHOW = 1;
    /**
     * Shifting gives 2, a bit separate from SHOW, so both can be combined: 1 | 2 = 3.
     */
    public final static int FORCE_LOCATION_ON_COMMENT_SEND = FORCE_LOCATION_ON_COMMENT_SHOW << 1;
    public static CommentBizComponent.CommentSendDelegate getImgHandler() {
        return imgHandler;
    }

    public static CommentBizComponent.ReplyComponentListener getCommentListener() {
        return commentListener;
    }


    public static void setImgHandler(CommentBizComponent.CommentSendDelegate imgHandler) {
        CommentConfig.imgHandler = imgHandler;
    }

    /**
     * The field is public, so it can also be written directly without this setter.
     */
    public static void setInputEnabled(boolean inputEnabled) {
        CommentConfig.inputEnabled = inputEnabled;
    }

    public static void setImgEnabled(boolean imgEnabled) {
        CommentConfig.imgEnabled = imgEnabled;
    }


    public static void setCommentListener(CommentBizComponent.ReplyComponentListener commentListener) {
        CommentConfig.commentListener = commentListener;
    }
}
