/*
 * Card subtype holding a media type string and a link. DBarcodeInfoResult reads this link when the
 * card inside a DBarcodeResult is a MediaCard. Accessors forward to the $ipChange hook when one is
 * set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MediaCard extends BaseCard {
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = 5434828904563932939L;

    /**
     * The type is free text that nothing here restricts, and it does not affect which link
     * DBarcodeInfoResult takes.
     */
    private String type;
    private String link;

    public String getLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[]{this});
        }
        return link;
    }

    public void setLink(String link) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
        } else {
            this.link = link;
        }
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    /**
     * Matches no method name, so every call throws InstantReloadException whose message carries
     * the name, its hashCode and this class path.
     */
    public static Object ipc$super(MediaCard card, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/huoyan/object/MediaCard"));
    }
}
