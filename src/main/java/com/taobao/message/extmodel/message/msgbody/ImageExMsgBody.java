/*
 * Describes an image message with a still-image link, an animated-image link, a pixel size, a name
 * and a MIME type, all as plain fields on BaseMsgBody. Each accessor defers to the static
 * $ipChange hook first. The swap between the two links happens only on read. Setters store values
 * as given, so getUrl or getGifUrl can return a link that was never passed to that property's
 * setter.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;
import com.taobao.message.service.inter.tool.TextUtils;

public class ImageExMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;

    // url and gifUrl each fall back to the other when empty
    private String url;
    private int width;
    private int height;
    private String gifUrl;
    private String name;
    private String mimeType;

    public String getGifUrl() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getGifUrl.()Ljava/lang/String;", new Object[]{this});
        }
        // This TextUtils is the message service's own tool class, not Android's, and it decides
        // what counts as empty. For example, if only setUrl("a.jpg") was called and the unset
        // gifUrl counts as empty, this returns "a.jpg".
        return TextUtils.isEmpty(gifUrl) ? url : gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGifUrl.(Ljava/lang/String;)V", new Object[]{this, gifUrl});
            return;
        }

        // Storing an empty value here does not make getGifUrl return empty while url is set,
        // because the getter then returns url instead.
        this.gifUrl = gifUrl;
    }

    public int getHeight() {
        IpChange change = $ipChange;
        // width and height are plain ints: they are 0 until set, and nothing checks that they are
        // positive or match the image.
        if (change != null) return ((Number) change.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();

        return height;
    }

    public void setHeight(int height) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHeight.(I)V", new Object[]{this, new Integer(height)});
            return;
        }

        this.height = height;
    }

    public int getWidth() {
        IpChange change = $ipChange;
        if (change != null) return ((Number) change.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();

        return width;
    }

    public void setWidth(int width) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
            return;
        }

        this.width = width;
    }

    public String getName() {
        IpChange change = $ipChange;
        if (change != null) return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});

        return name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }

        this.name = name;
    }

    public String getMimeType() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getMimeType.()Ljava/lang/String;", new Object[]{this});

        return mimeType;
    }

    public void setMimeType(String mimeType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMimeType.(Ljava/lang/String;)V", new Object[]{this, mimeType});
            return;
        }

        this.mimeType = mimeType;
    }

    public String getUrl() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});

        // When both links are empty, the result is gifUrl itself, so a caller can still receive
        // null or an empty string.
        return TextUtils.isEmpty(url) ? gifUrl : url;
    }

    public void setUrl(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }

        this.url = url;
    }

}
