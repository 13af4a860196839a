/*
 * Holds one tag placed on an image: its stored position, direction, display name, and a linked
 * item id and cover URL. Java serialization writes only the non-transient fields. The transient
 * index, on-screen coordinates and type hold working state that does not survive a round trip.
 * Each accessor first checks the hook and, when a patch is set, hands the call and its boxed
 * arguments to the patch instead of touching the field.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Tag implements Serializable {

    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;

    /**
     * Values for type; only these two constants are declared, but setType stores any int without
     * checking.
     */
    public static final int TYPE_GUIDE = 1;
    public static final int TYPE_NORMAL = 0;

    /**
     * Both coordinates start at -1 and keep it until setPosX or setPosY runs; unlike realX and
     * realY, they are written when the tag is serialized.
     */
    private float posX = -1;
    private float posY = -1;
    /**
     * direction and tagName have no initializer, so their getters return null until set, whereas
     * coverUrl and itemId start as empty strings.
     */
    private String direction;
    private String tagName;
    /**
     * index, realX, realY and type are transient, so they read 0 after deserialization because
     * Java serialization skips them and does not rerun field initializers; for type, 0 equals
     * TYPE_NORMAL, so its default holds anyway.
     */
    private transient int index;
    private transient float realX;
    private transient float realY;
    private String coverUrl = "";
    private String itemId = "";
    private transient int type = TYPE_NORMAL;

    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The patch's result is cast to Number and unwrapped with intValue, so a patch may
            // return any boxed numeric type for this int getter.
            return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return type;
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Arguments travel as an Object array with the instance first and primitives boxed, in
            // the order the descriptor string lists them.
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        this.type = type;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    public void setIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        // No range check is made, so negative or repeated indices are stored as given.
        this.index = index;
    }

    public String getTagName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getTagName.()Ljava/lang/String;", new Object[]{this});
        }
        return tagName;
    }

    public void setTagName(String tagName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTagName.(Ljava/lang/String;)V", new Object[]{this, tagName});
            return;
        }
        this.tagName = tagName;
    }

    public float getPosX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getPosX.()F", new Object[]{this})).floatValue();
        }
        return posX;
    }

    public void setPosX(float posX) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setPosX.(F)V", new Object[]{this, new Float(posX)});
            return;
        }
        // Any float is accepted, including -1, which puts the coordinate back to its initial
        // value.
        this.posX = posX;
    }

    public float getPosY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getPosY.()F", new Object[]{this})).floatValue();
        }
        return posY;
    }

    public void setPosY(float posY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setPosY.(F)V", new Object[]{this, new Float(posY)});
            return;
        }
        this.posY = posY;
    }

    public String getDirection() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getDirection.()Ljava/lang/String;", new Object[]{this});
        }
        return direction;
    }

    public void setDirection(String direction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setDirection.(Ljava/lang/String;)V", new Object[]{this, direction});
            return;
        }
        this.direction = direction;
    }

    /**
     * realX and realY are set apart from posX and posY; nothing here derives one pair from the
     * other, so callers must keep them in step.
     */
    public float getRealX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getRealX.()F", new Object[]{this})).floatValue();
        }
        return realX;
    }

    public void setRealX(float realX) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setRealX.(F)V", new Object[]{this, new Float(realX)});
            return;
        }
        this.realX = realX;
    }

    public float getRealY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getRealY.()F", new Object[]{this})).floatValue();
        }
        return realY;
    }

    public void setRealY(float realY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setRealY.(F)V", new Object[]{this, new Float(realY)});
            return;
        }
        this.realY = realY;
    }

    public String getCoverUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getCoverUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCoverUrl.(Ljava/lang/String;)V", new Object[]{this, coverUrl});
            return;
        }
        // Passing null replaces the empty-string default, so later reads of the cover URL can
        // return null; setItemId behaves the same way.
        this.coverUrl = coverUrl;
    }

    public String getItemId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }
        this.itemId = itemId;
    }

}
