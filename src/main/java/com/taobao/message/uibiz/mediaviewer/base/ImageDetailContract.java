package com.taobao.message.uibiz.mediaviewer.base;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : ImageDetailContract
 */

public class ImageDetailContract {

    /**
     * Launch options for the media viewer. Field defaults apply only when nobody assigns the
     * field.
     */
    public static class Props extends BaseProps {
        public int type;
        /** The page the viewer's exposures are recorded under; none are recorded without it. */
        public String pageName;
        public boolean enableOriginal = true;//default is enable original

        public boolean enableEditImage = true;//default is enable edit image

        /**
         * Selection limit when not overridden, e.g. at most 9 items.
         */
        public int maxCount = 9;

        /**
         * Long.MAX_VALUE places no practical size limit unless a caller sets one.
         */
        public long maxVideoSize = Long.MAX_VALUE;
        public long maxImageSize = Long.MAX_VALUE;

        public int defaultImageResId = 0;

        public boolean enableVideo = true;

        public boolean chooseOriginal = false;

        public boolean chooseExpressionMessage = true;
        public boolean chooseVideoMessage = true;


        /**
         * Position of the item shown first.
         */
        public int curIndex;//current position
        public String bucketId;
        public MsgCode messageCode;
        public Target target;
        public String entityType;

        public String topCenterText;
        public String rightBottomText;

        public ArrayList<ImageItem> preCheckedList;
        public String maxToast;
        public int cvsType;
        public int bizType;
        /** The conversation of the messages shown (types 2 and 3); a root message's own code wins. */
        public String ccode;
        /** The root message that type 3 opens on. */
        public Message message;
        /** The messages that type 4 shows. */
        public List<Message> messageList;
        public Props(@NonNull OpenContext baseContext, @NonNull ViewGroup view) {
            super(baseContext, view);
        }
    }

    public static class State extends BaseState {

    }

    public interface Interface {
          void onBackPressed();
    }

    public static class Event {
        /**
         * Event names are matched by string value, so renaming one breaks existing listeners.
         */
        public static String EVENT_VIDEO_LAYOUT_CLICK = "EVENT_VIDEO_LAYOUT_CLICK";
        public static String EVENT_VIDEO_LAYOUT_LONGCLICK = "EVENT_VIDEO_LAYOUT_LONGCLICK";
        public static String EVENT_IMAGE_LAYOUT_LONGCLICK = "EVENT_IMAGE_LAYOUT_LONGCLICK";
        public static String EVENT_IMAGE_LAYOUT_SINGLE_TOUCH = "EVENT_IMAGE_LAYOUT_SINGLE_TOUCH";
        public static String EVENT_IMAGE_LAYOUT_SCALE_BEGIN = "EVENT_IMAGE_LAYOUT_SCALE_BEGIN";
        /** A swipe between pages has started. */
        public static String EVENT_DRAGGING_MESSAGE = "EVENT_DRAGGING_MESSAGE";
        /** A swipe settled on a page of another message; the event's object is that message. */
        public static String EVENT_CHANGE_MESSAGE = "EVENT_CHANGE_MESSAGE";
        /** The person started or paused a video with its play button. */
        public static String EVENT_VIDEO_START = "EVENT_VIDEO_START";
        public static String EVENT_VIDEO_PAUSE = "EVENT_VIDEO_PAUSE";
        public static String EVENT_VIDEO_MEDIA_CONTROLLER_SHOW = "EVENT_VIDEO_MEDIA_CONTROLLER_SHOW";
        public static String EVENT_VIDEO_MEDIA_CONTROLLER_HIDE = "EVENT_VIDEO_MEDIA_CONTROLLER_HIDE";

    }
}
