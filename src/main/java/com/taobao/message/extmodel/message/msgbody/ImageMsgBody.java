/*
 * Describes an image message that has no fields of its own. Its sizes are stored per resolution
 * inside the attachments of BaseAttachmentMsgBody. Its flags (whether an original is available,
 * whether the bubble is hidden, and the chosen send resolution) are stored in the body's own ext
 * map. After deferring to the static $ipChange hook, every getter and setter reads or writes a map
 * entry through ValueUtil under a key from Field. The width and height methods take a resolution
 * type, normally one of the ImageResolutionType values, to choose which attachment's ext map to
 * use.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.ValueUtil;

public class ImageMsgBody extends BaseAttachmentMsgBody {
    public static transient volatile IpChange $ipChange;

    /**
     * Because this extends the attachment type constants, these ints can be passed wherever an
     * attachment type is expected; THUMNAIL is 1, BIG is 2 and ORIGINAL is 3.
     */
    public static interface ImageResolutionType extends BaseAttachmentMsgBody.AttachementType {
        int THUMNAIL = 1;
        int BIG = 2;
        int ORIGINAL = 3;
    }

    /**
     * Setters and getters share these keys, so changing a string makes values already stored under
     * the old key unreadable. RESOLUTION_TYPE starts with a capital letter, unlike the others, and
     * must be matched exactly.
     */
    public static interface Field {
        String WIDTH = "width";
        String HEIGHT = "height";
        String HAS_ORIGINAL = "hasOriginal";
        String HIDE_MESSAGE_BUBBLE = "hideMessageBubble";
        String RESOLUTION_TYPE = "ResolutionType";

    }

    public int getWidth(int type) {


        IpChange change = $ipChange;
        if (change != null)
            return ((Number) change.ipc$dispatch("getWidth.(I)I", new Object[]{this, new Integer(type)})).intValue();

        // Width is read from the ext map of the attachment for the given type, so
        // getWidth(THUMNAIL) and getWidth(ORIGINAL) can differ. ValueUtil.getInteger decides the
        // conversion and the result for a missing key.
        return ValueUtil.getInteger(getAttachment(type).getExt(), Field.WIDTH);
    }

    public int getHeight(int type) {


        IpChange change = $ipChange;
        if (change != null)
            return ((Number) change.ipc$dispatch("getHeight.(I)I", new Object[]{this, new Integer(type)})).intValue();

        return ValueUtil.getInteger(getAttachment(type).getExt(), Field.HEIGHT);
    }

    public boolean hasOriginal() {


        IpChange change = $ipChange;
        if (change != null)
            return ((Boolean) change.ipc$dispatch("hasOriginal.()Z", new Object[]{this})).booleanValue();

        // This flag sits in the body-level ext map, not in any attachment's, so one value covers
        // every resolution.
        return ValueUtil.getBoolean(getExt(), Field.HAS_ORIGINAL);
    }

    public Boolean isHideMessageBubble() {


        IpChange change = $ipChange;
        if (change != null)
            return (Boolean) change.ipc$dispatch("isHideMessageBubble.()Ljava/lang/Boolean;", new Object[]{this});

        // On the direct path the result is boxed with Boolean.valueOf and so is never null; only a
        // hook's result could be null.
        return Boolean.valueOf(ValueUtil.getBoolean(getExt(), Field.HIDE_MESSAGE_BUBBLE));
    }

    public int getSendImageResolutionType() {


        IpChange change = $ipChange;
        if (change != null)
            return ((Number) change.ipc$dispatch("getSendImageResolutionType.()I", new Object[]{this})).intValue();

        return ValueUtil.getInteger(getExt(), Field.RESOLUTION_TYPE);
    }


    /**
     * For example, setWidth(2, 800) writes width 800 into the BIG attachment's ext map only, and
     * the thumbnail and original widths stay as they were.
     */
    public void setWidth(int type, int width) {


        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setWidth.(II)V", new Object[]{this, new Integer(type), new Integer(width)});
            return;
        }

        ValueUtil.putValue(getAttachment(type).getExt(), Field.WIDTH, width);
    }

    public void setHeight(int type, int height) {


        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHeight.(II)V", new Object[]{this, new Integer(type), new Integer(height)});
            return;
        }

        ValueUtil.putValue(getAttachment(type).getExt(), Field.HEIGHT, height);
    }

    public void setHasOriginal(boolean hasOriginal) {


        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHasOriginal.(Z)V", new Object[]{this, new Boolean(hasOriginal)});
            return;
        }

        ValueUtil.putValue(getExt(), Field.HAS_ORIGINAL, hasOriginal);
    }

    public void setHideMessageBubble(boolean hideMessageBubble) {


        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHideMessageBubble.(Z)V", new Object[]{this, new Boolean(hideMessageBubble)});
            return;
        }

        ValueUtil.putValue(getExt(), Field.HIDE_MESSAGE_BUBBLE, hideMessageBubble);
    }

    public void setSendImageResolutionType(int resolutionType) {


        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSendImageResolutionType.(I)V", new Object[]{this, new Integer(resolutionType)});
            return;
        }

        // Any int is stored; nothing checks that it is one of the ImageResolutionType values.
        ValueUtil.putValue(getExt(), Field.RESOLUTION_TYPE, resolutionType);
    }

}
