/*
 * Carries one template chat message: the template id, layout, backgrounds, width, re-serialized
 * template JSON and user data, plus header values such as title, icon, group, degrade and expiry.
 * TemplateMsgPacker.unpackData fills it only through the ITemplatePackerMsg setters, and the
 * packer's degrade step writes a numeric string into degradeType last. Every accessor first checks
 * the static $ipChange hook. When a hook is installed it takes the call instead of the field, so
 * the fields here are neither read nor written.
 */
package com.alibaba.mobileim.message.template;

import com.alibaba.mobileim.message.base.ITemplatePackerMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * The send time goes to MessageItem; the template fields below have no initializers, so they start
 * as null, 0 or 0.0.
 */
public class TemplateMsg extends MessageItem implements ITemplatePackerMsg {
    // hot-patch hook; when set, every call is redirected to it
    public static transient volatile IpChange $ipChange;
    /**
     * JSON text of the form {"action":[...]}, built by the packer from the header's action array;
     * null when that array was missing or unreadable.
     */
    private String action;
    private String bgCenter;
    private String bgLeft;
    private String bgRight;
    /**
     * Raw userData string from the template object, kept as given.
     */
    private String data;
    private String degradeText;
    /**
     * Decimal string of the degrade level chosen by the packer, for example "1"; the packer never
     * stores "2", because that level drops the message instead.
     */
    private String degradeType;
    /**
     * Copied from the header's expiretime integer; the setter calls the value seconds.
     */
    private int expiretime;
    private int groupType;
    private String groupid;
    private String icon;
    private String layout;
    private String summary;
    private String title;
    /**
     * The template's data object re-serialized with toString, so it can hold keys beyond layout,
     * bgl, bgr, bgc and wd.
     */
    private String tmp;
    /**
     * From template.id, the one key the packer requires before it fills anything.
     */
    private int tmpid;
    private String usertrackArgs;
    /**
     * Read with getDoubleValue from the wd key; stays 0.0 when that key is absent.
     */
    private double wd;

    @Override
    public String getBgRight() {
        // The volatile hook is read once into a local, so the instanceof test and the dispatch use
        // the same object even if another thread swaps it.
        IpChange ipChange = $ipChange;
        // The dispatch key is the method name plus its JVM descriptor, and the argument array
        // leads with this so the hook knows which instance was called.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBgRight.()Ljava/lang/String;", new Object[]{this}) : this.bgRight;
    }

    @Override
    public void setBgRight(String bgRight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When the hook handles the call the field keeps its old value; the hook alone decides
            // what is stored.
            ipChange.ipc$dispatch("setBgRight.(Ljava/lang/String;)V", new Object[]{this, bgRight});
        } else {
            this.bgRight = bgRight;
        }
    }

    @Override
    public String getBgLeft() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBgLeft.()Ljava/lang/String;", new Object[]{this}) : this.bgLeft;
    }

    @Override
    public void setBgLeft(String bgLeft) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBgLeft.(Ljava/lang/String;)V", new Object[]{this, bgLeft});
        } else {
            this.bgLeft = bgLeft;
        }
    }

    @Override
    public String getBgCenter() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBgCenter.()Ljava/lang/String;", new Object[]{this}) : this.bgCenter;
    }

    @Override
    public double getWd() {
        IpChange ipChange = $ipChange;
        // The hook returns an Object, so the result is taken as any Number and narrowed with
        // doubleValue rather than cast to Double.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getWd.()D", new Object[]{this})).doubleValue() : this.wd;
    }

    @Override
    public void setBgCenter(String bgCenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBgCenter.(Ljava/lang/String;)V", new Object[]{this, bgCenter});
        } else {
            this.bgCenter = bgCenter;
        }
    }

    @Override
    public void setWd(double wd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed because ipc$dispatch takes only an Object array.
            ipChange.ipc$dispatch("setWd.(D)V", new Object[]{this, new Double(wd)});
        } else {
            this.wd = wd;
        }
    }

    /**
     * Sets no template field; each stays null or zero until the packer or another caller uses the
     * setters.
     */
    public TemplateMsg(long sendTime) {
        super(sendTime);
    }

    @Override
    public int getTmpid() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTmpid.()I", new Object[]{this})).intValue() : this.tmpid;
    }

    @Override
    public void setTmpid(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTmpid.(I)V", new Object[]{this, new Integer(id)});
        } else {
            this.tmpid = id;
        }
    }

    @Override
    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
    }

    @Override
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    @Override
    public String getSummary() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this}) : this.summary;
    }

    @Override
    public void setSummary(String summary) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this, summary});
        } else {
            this.summary = summary;
        }
    }

    @Override
    public String getIcon() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this}) : this.icon;
    }

    @Override
    public void setIcon(String icon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
        } else {
            this.icon = icon;
        }
    }

    @Override
    public String getGroupid() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getGroupid.()Ljava/lang/String;", new Object[]{this}) : this.groupid;
    }

    @Override
    public void setGroupid(String groupid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupid.(Ljava/lang/String;)V", new Object[]{this, groupid});
        } else {
            this.groupid = groupid;
        }
    }

    @Override
    public int getGroupType() {
        IpChange ipChange = $ipChange;
        // Filled from the header's groupType through getIntValue, so 0 when the header lacks that
        // key.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getGroupType.()I", new Object[]{this})).intValue() : this.groupType;
    }

    @Override
    public void setGroupType(int groupType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupType.(I)V", new Object[]{this, new Integer(groupType)});
        } else {
            this.groupType = groupType;
        }
    }

    @Override
    public String getDegradeText() {
        IpChange ipChange = $ipChange;
        // When a header was parsed this is an empty string, not null, if degrade.alternative was
        // missing, because Business starts mDegreeText empty.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDegradeText.()Ljava/lang/String;", new Object[]{this}) : this.degradeText;
    }

    @Override
    public void setDegradeText(String degradeText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDegradeText.(Ljava/lang/String;)V", new Object[]{this, degradeText});
        } else {
            this.degradeText = degradeText;
        }
    }

    @Override
    public String getTmp() {
        IpChange ipChange = $ipChange;
        // Returns the re-serialized template data, or null when the template's data value was not
        // a JSON object.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTmp.()Ljava/lang/String;", new Object[]{this}) : this.tmp;
    }

    @Override
    public void setTmp(String tmp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTmp.(Ljava/lang/String;)V", new Object[]{this, tmp});
        } else {
            this.tmp = tmp;
        }
    }

    @Override
    public String getDegradeType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDegradeType.()Ljava/lang/String;", new Object[]{this}) : this.degradeType;
    }

    @Override
    public void setDegradeType(String degradeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDegradeType.(Ljava/lang/String;)V", new Object[]{this, degradeType});
        } else {
            this.degradeType = degradeType;
        }
    }

    @Override
    public int getExpireTime() {
        IpChange ipChange = $ipChange;
        // Same unboxing path as getWd, narrowed with intValue.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getExpireTime.()I", new Object[]{this})).intValue() : this.expiretime;
    }

    @Override
    public void setExpireTime(int expseconds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExpireTime.(I)V", new Object[]{this, new Integer(expseconds)});
        } else {
            this.expiretime = expseconds;
        }
    }

    @Override
    public String getAction() {
        IpChange ipChange = $ipChange;
        // Callers receive the wrapped JSON text, not the bare array; a header action of [1] yields
        // {"action":[1]}.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[]{this}) : this.action;
    }

    @Override
    public void setAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[]{this, action});
        } else {
            this.action = action;
        }
    }

    @Override
    public String getUsertrackArgs() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUsertrackArgs.()Ljava/lang/String;", new Object[]{this}) : this.usertrackArgs;
    }

    @Override
    public void setUsertrackArgs(String usertrackArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUsertrackArgs.(Ljava/lang/String;)V", new Object[]{this, usertrackArgs});
        } else {
            this.usertrackArgs = usertrackArgs;
        }
    }

    @Override
    public String getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getData.()Ljava/lang/String;", new Object[]{this}) : this.data;
    }

    @Override
    public void setData(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    @Override
    public String getLayout() {
        IpChange ipChange = $ipChange;
        // Null when the template data lacks a layout key or is not an object.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getLayout.()Ljava/lang/String;", new Object[]{this}) : this.layout;
    }

    @Override
    public void setLayout(String layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLayout.(Ljava/lang/String;)V", new Object[]{this, layout});
        } else {
            this.layout = layout;
        }
    }
}
