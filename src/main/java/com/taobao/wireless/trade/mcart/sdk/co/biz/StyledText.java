/*
 * Wraps a fastjson object that describes a piece of styled text and reads its text, foreground
 * color, background color and picture entries on each call. toString lists those four values
 * through the getters instead of serializing the object, so keys outside these four are left out
 * and missing ones show as null.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class StyledText {

    // Hot-patch hook: when set, every method call is routed through it.
    public static transient volatile IpChange $ipChange;

    private JSONObject json;

    /**
     * Null input throws IllegalStateException; otherwise the object is kept by reference, not
     * copied.
     */
    public StyledText(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.json = jSONObject;
            return;
        }
        throw new IllegalStateException();
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("text");
    }

    public String getColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("color");
    }

    public String getBgColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("bgColor");
    }

    public String getPic() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("pic");
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Labels differ from the JSON keys (textColor for color, backgroundColor for bgColor);
        // text "Sale" with color "#FF0000" and no other keys gives "[text=Sale, textColor=#FF0000,
        // backgroundColor=null, pic=null]".
        StringBuilder sb = new StringBuilder();
        sb.append("[text=").append(getText());
        sb.append(", textColor=").append(getColor());
        sb.append(", backgroundColor=").append(getBgColor());
        sb.append(", pic=").append(getPic()).append("]");
        return sb.toString();
    }
}
