/*
 * Carries a shared live stream as message data on top of AbstractShareMsgBody: a footer object and
 * a nested VideoInfo holding a name, a picture and a typUrl string. Each accessor checks its own
 * class's static $ipChange and forwards with a method key when set; otherwise it touches its one
 * field. The outer class and VideoInfo each have their own dispatcher field, so one can be
 * redirected without the other.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ShareLiveMsgBody extends AbstractShareMsgBody {
    public static transient volatile IpChange $ipChange;
    /**
     * Held by reference as given, so it is shared with whoever passed it in; null is stored as is.
     */
    private ShareMsgFooter footer;
    private VideoInfo videoInfo;

    public ShareMsgFooter getFooter() {
        IpChange $ipChange = ShareLiveMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (ShareMsgFooter) $ipChange.ipc$dispatch(
                    "getFooter.()Lcom/taobao/message/extmodel/message/msgbody/ShareMsgFooter;",
                    new Object[] { this });
        }
        return footer;
    }

    public void setFooter(ShareMsgFooter footer) {
        IpChange $ipChange = ShareLiveMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch(
                    "setFooter.(Lcom/taobao/message/extmodel/message/msgbody/ShareMsgFooter;)V",
                    new Object[] { this, footer });
            return;
        }
        this.footer = footer;
    }

    public VideoInfo getVideoInfo() {
        IpChange $ipChange = ShareLiveMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (VideoInfo) $ipChange.ipc$dispatch(
                    "getVideoInfo.()Lcom/taobao/message/extmodel/message/msgbody/ShareLiveMsgBody$VideoInfo;",
                    new Object[] { this });
        }
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        IpChange $ipChange = ShareLiveMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch(
                    "setVideoInfo.(Lcom/taobao/message/extmodel/message/msgbody/ShareLiveMsgBody$VideoInfo;)V",
                    new Object[] { this, videoInfo });
            return;
        }
        // No copy is made; changes to the passed VideoInfo show through this message.
        this.videoInfo = videoInfo;
    }

    /**
     * Static and Serializable, so a VideoInfo can be created and serialized without an outer
     * ShareLiveMsgBody.
     */
    public static class VideoInfo implements Serializable {
        /**
         * Static fields are never part of Java serialization, so the transient marker adds nothing
         * beyond that.
         */
        public static transient volatile IpChange $ipChange;
        private String name;
        private String pic;
        /**
         * Held as given, like name and pic; none of the three strings is checked.
         */
        private String typUrl;

        public String getName() {
            IpChange $ipChange = VideoInfo.$ipChange;
            if (($ipChange instanceof IpChange)) {
                return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
            }
            return name;
        }

        public void setName(String name) {
            IpChange $ipChange = VideoInfo.$ipChange;
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
                return;
            }
            this.name = name;
        }

        public String getPic() {

            IpChange $ipChange = VideoInfo.$ipChange;
            if (($ipChange instanceof IpChange)) {
                return (String) $ipChange.ipc$dispatch("getPic.()Ljava/lang/String;", new Object[]{this});
            }
            return pic;
        }

        public void setPic(String pic) {
            IpChange $ipChange = VideoInfo.$ipChange;
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("setPic.(Ljava/lang/String;)V", new Object[]{this, pic});
                return;
            }
            this.pic = pic;
        }

        public String getTypUrl() {
            IpChange $ipChange = VideoInfo.$ipChange;
            if (($ipChange instanceof IpChange)) {
                return (String) $ipChange.ipc$dispatch("getTypUrl.()Ljava/lang/String;", new Object[]{this});
            }
            return typUrl;
        }

        public void setTypUrl(String typUrl) {
            IpChange $ipChange = VideoInfo.$ipChange;
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("setTypUrl.(Ljava/lang/String;)V", new Object[]{this, typUrl});
                return;
            }
            // Accepts null and empty values unchanged.
            this.typUrl = typUrl;
        }
    }

}
