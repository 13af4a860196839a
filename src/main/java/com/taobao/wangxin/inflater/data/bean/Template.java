/*
 * Carries the fields of one template record as plain values: texts such as title, summary, content
 * and extra tips, icon and background images, group and degree details, an action, tracking
 * arguments, a layout, a data string, numeric ids and times, and a nested TemplateBody. Each
 * accessor reads the static $ipChange once. If it is non-null, the call goes to ipc$dispatch with
 * a JVM method descriptor and an argument array beginning with this; otherwise the accessor reads
 * or writes its own field. Primitive values cross the dispatch boxed: setters wrap int and double
 * in Integer and Double, and getters unbox the returned Number.
 */
package com.taobao.wangxin.inflater.data.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class Template {
    /**
     * Shared by every Template instance. A null value keeps each accessor on its direct field
     * path, because instanceof is false for null.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * No field has an initializer. Object fields start null, expiretime, groupType and tmpid start
     * at 0, and wd starts at 0.0 until a setter runs.
     */
    private String action;
    private String bgCenter;
    private String bgLeft;
    private String bgRight;
    private String content;
    private String data;
    private String degreeText;
    private String degreeType;
    private int expiretime;
    private String extraTips;
    private int groupType;
    private String groupid;
    private String icon;
    private String layout;
    private String summary;
    /**
     * Holds a reference only. On the direct path, getTemplateBody returns this same object, so
     * changes made through it are seen by later callers of this Template.
     */
    private TemplateBody templateBody;
    private String title;
    private String tmp;
    private int tmpid;
    private String usertrackArgs;
    private double wd;

    /**
     * Returns the field when $ipChange is null. Otherwise the dispatch result is cast to String.
     */
    public String getContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this}) : this.content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    /**
     * tmp and tmpid are separate fields; setting one leaves the other untouched.
     */
    public String getTmp() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTmp.()Ljava/lang/String;", new Object[]{this}) : this.tmp;
    }

    public void setTmp(String tmp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTmp.(Ljava/lang/String;)V", new Object[]{this, tmp});
        } else {
            this.tmp = tmp;
        }
    }

    /**
     * When dispatching, the result is cast to Number and intValue is taken. A Double result is
     * therefore narrowed (3.9 becomes 3), and a null result throws NullPointerException.
     */
    public int getTmpid() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTmpid.()I", new Object[]{this})).intValue() : this.tmpid;
    }

    /**
     * The int is boxed with new Integer before it goes into the Object array. The descriptor
     * "(I)V" marks one int parameter and a void return.
     */
    public void setTmpid(int tmpid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTmpid.(I)V", new Object[]{this, new Integer(tmpid)});
        } else {
            this.tmpid = tmpid;
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getSummary() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this}) : this.summary;
    }

    public void setSummary(String summary) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this, summary});
        } else {
            this.summary = summary;
        }
    }

    public String getIcon() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this}) : this.icon;
    }

    public void setIcon(String icon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
        } else {
            this.icon = icon;
        }
    }

    public String getGroupid() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getGroupid.()Ljava/lang/String;", new Object[]{this}) : this.groupid;
    }

    /**
     * groupid is a string and groupType an int, held independently; setting one does not change or
     * check the other.
     */
    public void setGroupid(String groupid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupid.(Ljava/lang/String;)V", new Object[]{this, groupid});
        } else {
            this.groupid = groupid;
        }
    }

    /**
     * Uses the same unboxing path as getTmpid; the descriptor "()I" declares an int return.
     */
    public int getGroupType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getGroupType.()I", new Object[]{this})).intValue() : this.groupType;
    }

    public void setGroupType(int groupType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupType.(I)V", new Object[]{this, new Integer(groupType)});
        } else {
            this.groupType = groupType;
        }
    }

    public String getDegreeText() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDegreeText.()Ljava/lang/String;", new Object[]{this}) : this.degreeText;
    }

    public void setDegreeText(String degreeText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDegreeText.(Ljava/lang/String;)V", new Object[]{this, degreeText});
        } else {
            this.degreeText = degreeText;
        }
    }

    public String getDegreeType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDegreeType.()Ljava/lang/String;", new Object[]{this}) : this.degreeType;
    }

    public void setDegreeType(String degreeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDegreeType.(Ljava/lang/String;)V", new Object[]{this, degreeType});
        } else {
            this.degreeType = degreeType;
        }
    }

    /**
     * Reads as an int, so an unset expiretime gives 0. The class applies no unit or range check.
     */
    public int getExpiretime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getExpiretime.()I", new Object[]{this})).intValue() : this.expiretime;
    }

    /**
     * Any int, including a negative one, is stored unchanged on the direct path.
     */
    public void setExpiretime(int expiretime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExpiretime.(I)V", new Object[]{this, new Integer(expiretime)});
        } else {
            this.expiretime = expiretime;
        }
    }

    public String getAction() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[]{this}) : this.action;
    }

    /**
     * The action string is stored as given; nothing here parses or runs it.
     */
    public void setAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[]{this, action});
        } else {
            this.action = action;
        }
    }

    public String getUsertrackArgs() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUsertrackArgs.()Ljava/lang/String;", new Object[]{this}) : this.usertrackArgs;
    }

    public void setUsertrackArgs(String usertrackArgs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUsertrackArgs.(Ljava/lang/String;)V", new Object[]{this, usertrackArgs});
        } else {
            this.usertrackArgs = usertrackArgs;
        }
    }

    /**
     * data is kept as an opaque string; this class does not parse it.
     */
    public String getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getData.()Ljava/lang/String;", new Object[]{this}) : this.data;
    }

    public void setData(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public String getLayout() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getLayout.()Ljava/lang/String;", new Object[]{this}) : this.layout;
    }

    public void setLayout(String layout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLayout.(Ljava/lang/String;)V", new Object[]{this, layout});
        } else {
            this.layout = layout;
        }
    }

    /**
     * bgLeft, bgRight and bgCenter are three independent fields, and each setter touches only its
     * own.
     */
    public String getBgLeft() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBgLeft.()Ljava/lang/String;", new Object[]{this}) : this.bgLeft;
    }

    public void setBgLeft(String bgLeft) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBgLeft.(Ljava/lang/String;)V", new Object[]{this, bgLeft});
        } else {
            this.bgLeft = bgLeft;
        }
    }

    public String getBgRight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBgRight.()Ljava/lang/String;", new Object[]{this}) : this.bgRight;
    }

    public void setBgRight(String bgRight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBgRight.(Ljava/lang/String;)V", new Object[]{this, bgRight});
        } else {
            this.bgRight = bgRight;
        }
    }

    public String getBgCenter() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBgCenter.()Ljava/lang/String;", new Object[]{this}) : this.bgCenter;
    }

    public void setBgCenter(String bgCenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBgCenter.(Ljava/lang/String;)V", new Object[]{this, bgCenter});
        } else {
            this.bgCenter = bgCenter;
        }
    }

    /**
     * On dispatch the Number result is read with doubleValue, so an Integer 2 comes back as 2.0.
     * On the direct path an unset wd returns 0.0.
     */
    public double getWd() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getWd.()D", new Object[]{this})).doubleValue() : this.wd;
    }

    /**
     * Boxes the double with new Double; the descriptor "(D)V" marks one double parameter.
     */
    public void setWd(double wd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWd.(D)V", new Object[]{this, new Double(wd)});
        } else {
            this.wd = wd;
        }
    }

    /**
     * The descriptor spells the return type with its full slash-separated class name, and the
     * dispatch result is cast to TemplateBody.
     */
    public TemplateBody getTemplateBody() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (TemplateBody) ipChange.ipc$dispatch("getTemplateBody.()Lcom/taobao/wangxin/inflater/data/bean/TemplateBody;", new Object[]{this}) : this.templateBody;
    }

    /**
     * Stores the reference without copying. Passing null clears the nested body on the direct
     * path.
     */
    public void setTemplateBody(TemplateBody templateBody) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplateBody.(Lcom/taobao/wangxin/inflater/data/bean/TemplateBody;)V", new Object[]{this, templateBody});
        } else {
            this.templateBody = templateBody;
        }
    }

    /**
     * Returns null on a fresh instance, because extraTips has no initializer.
     */
    public String getExtraTips() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getExtraTips.()Ljava/lang/String;", new Object[]{this}) : this.extraTips;
    }

    /**
     * With $ipChange set, extraTips keeps its previous value and only the dispatcher sees the
     * argument.
     */
    public void setExtraTips(String extraTips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtraTips.(Ljava/lang/String;)V", new Object[]{this, extraTips});
        } else {
            this.extraTips = extraTips;
        }
    }
}
