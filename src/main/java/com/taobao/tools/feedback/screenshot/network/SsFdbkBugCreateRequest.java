/*
 * Holds the fields of a bug-creation request as a plain data object marked with mtopsdk's
 * IMTOPDataObject; nothing in this class sends it. Callers fill the object through setters. Every
 * accessor first checks the static $ipChange hook and, when it is set, forwards the call through
 * ipc$dispatch without touching the field. The API name, version and two flags start with fixed
 * values and the other String fields start null. No setter validates or trims its input.
 */
package com.taobao.tools.feedback.screenshot.network;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * SsFdbkBugCreateRequest
 */

public class SsFdbkBugCreateRequest implements IMTOPDataObject {
    /**
     * Shared by all instances. While it is non-null, every getter and setter below is redirected
     * through it, so none of them reads or writes its field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * API_NAME and VERSION have fixed defaults but are ordinary instance fields, so a setter
     * changes them for this object only.
     */
    private String API_NAME = "mtop.taobao.aihome.tac.execute";
    private String VERSION = "1.0";
    /**
     * NEED_ECODE and NEED_SESSION start false and change only through their setters.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Public and without an accessor, so it is read and written directly and bypasses the
     * $ipChange hook. The preset string is kept as given.
     */
    public String msCodes = "2019121200";
    private String employeeId = null;
    /**
     * author, subject and description have only setters in this class, so callers of this class
     * cannot read them back.
     */
    private String author = null;
    private String keludeMember = null;
    private String pageName = null;
    private String bugTitle = null;
    private String picUrl = null;
    private String keludeModule = null;
    private String keludeProjectId = null;
    private String UTDID = null;
    private String keludeProjectVersion = null;
    private String appName = null;
    private String phoneNumber = null;
    private String nickName = null;
    private String bugDetail = null;
    private String subject = null;
    private String description = null;
    /**
     * A raw HashMap without an accessor. Its keys and values are unchecked and, like msCodes, it
     * is accessed directly.
     */
    public HashMap paramMap = new HashMap();

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.API_NAME;
        }
        // The hook's return value is cast to String, so a hook that returns another type makes
        // this getter throw ClassCastException.
        return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Replaces the default API name for this instance only, and passing null leaves the field
     * null.
     */
    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = apiName;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        }
    }

    /**
     * Returns "1.0" unless setVERSION has changed it.
     */
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.VERSION;
        }
        return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = version;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.NEED_ECODE;
        }
        // The dispatched result is cast to Boolean and unboxed, so a null result throws
        // NullPointerException instead of returning false.
        return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = needEcode;
        } else {
            // The flag is boxed because ipc$dispatch takes an Object array, and the Boolean
            // constructor creates a new object on each call.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.NEED_SESSION;
        }
        return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Stores the session flag. The dispatched form boxes it the same way setNEED_ECODE does.
     */
    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = needSession;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        }
    }

    /**
     * Returns the stored employee id, which is null until setEmployeeId is called.
     */
    public String getEmployeeId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.employeeId;
        }
        return (String) ipChange.ipc$dispatch("getEmployeeId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setEmployeeId(String employeeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.employeeId = employeeId;
        } else {
            ipChange.ipc$dispatch("setEmployeeId.(Ljava/lang/String;)V", new Object[]{this, employeeId});
        }
    }

    /**
     * keludeMember, pageName and bugTitle follow the same pattern: plain getters that return null
     * until a value is set.
     */
    public String getKeludeMember() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.keludeMember;
        }
        return (String) ipChange.ipc$dispatch("getKeludeMember.()Ljava/lang/String;", new Object[]{this});
    }

    public void setKeludeMember(String keludeMember) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keludeMember = keludeMember;
        } else {
            ipChange.ipc$dispatch("setKeludeMember.(Ljava/lang/String;)V", new Object[]{this, keludeMember});
        }
    }

    /**
     * Returns whatever page name was last set, or null.
     */
    public String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pageName;
        }
        return (String) ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPageName(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pageName = pageName;
        } else {
            ipChange.ipc$dispatch("setPageName.(Ljava/lang/String;)V", new Object[]{this, pageName});
        }
    }

    public String getBugTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.bugTitle;
        }
        return (String) ipChange.ipc$dispatch("getBugTitle.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The bug title is kept exactly as passed, and neither length nor content is checked.
     */
    public void setBugTitle(String bugTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bugTitle = bugTitle;
        } else {
            ipChange.ipc$dispatch("setBugTitle.(Ljava/lang/String;)V", new Object[]{this, bugTitle});
        }
    }

    public void setAuthor(String author) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.author = author;
        } else {
            ipChange.ipc$dispatch("setAuthor.(Ljava/lang/String;)V", new Object[]{this, author});
        }
    }

    public void setSubject(String subject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.subject = subject;
        } else {
            ipChange.ipc$dispatch("setSubject.(Ljava/lang/String;)V", new Object[]{this, subject});
        }
    }

    /**
     * Stores the description, which, like author and subject, has no getter here.
     */
    public void setDescription(String description) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.description = description;
        } else {
            ipChange.ipc$dispatch("setDescription.(Ljava/lang/String;)V", new Object[]{this, description});
        }
    }

    /**
     * picUrl is returned as stored, with no check that it is a URL or non-empty.
     */
    public String getPicUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.picUrl;
        }
        return (String) ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPicUrl(String picUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.picUrl = picUrl;
        } else {
            ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
        }
    }

    /**
     * The module, project id and project version accessors below each store and return their value
     * unchanged, and each value is null by default.
     */
    public String getKeludeModule() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.keludeModule;
        }
        return (String) ipChange.ipc$dispatch("getKeludeModule.()Ljava/lang/String;", new Object[]{this});
    }

    public void setKeludeModule(String keludeModule) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keludeModule = keludeModule;
        } else {
            ipChange.ipc$dispatch("setKeludeModule.(Ljava/lang/String;)V", new Object[]{this, keludeModule});
        }
    }

    public String getKeludeProjectId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.keludeProjectId;
        }
        return (String) ipChange.ipc$dispatch("getKeludeProjectId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setKeludeProjectId(String keludeProjectId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keludeProjectId = keludeProjectId;
        } else {
            ipChange.ipc$dispatch("setKeludeProjectId.(Ljava/lang/String;)V", new Object[]{this, keludeProjectId});
        }
    }

    /**
     * The UTDID accessors keep the field's upper-case name, and the value is stored as passed with
     * no format check.
     */
    public String getUTDID() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.UTDID;
        }
        return (String) ipChange.ipc$dispatch("getUTDID.()Ljava/lang/String;", new Object[]{this});
    }

    public void setUTDID(String utdid) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.UTDID = utdid;
        } else {
            ipChange.ipc$dispatch("setUTDID.(Ljava/lang/String;)V", new Object[]{this, utdid});
        }
    }

    public String getKeludeProjectVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.keludeProjectVersion;
        }
        return (String) ipChange.ipc$dispatch("getKeludeProjectVersion.()Ljava/lang/String;", new Object[]{this});
    }

    public void setKeludeProjectVersion(String keludeProjectVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.keludeProjectVersion = keludeProjectVersion;
        } else {
            ipChange.ipc$dispatch("setKeludeProjectVersion.(Ljava/lang/String;)V", new Object[]{this, keludeProjectVersion});
        }
    }

    /**
     * appName, phoneNumber and nickName are stored as given, and a null argument sets the field
     * back to null.
     */
    public String getAppName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.appName;
        }
        return (String) ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAppName(String appName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.appName = appName;
        } else {
            ipChange.ipc$dispatch("setAppName.(Ljava/lang/String;)V", new Object[]{this, appName});
        }
    }

    /**
     * Returns the phone number exactly as it was set, or null.
     */
    public String getPhoneNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.phoneNumber;
        }
        return (String) ipChange.ipc$dispatch("getPhoneNumber.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPhoneNumber(String phoneNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.phoneNumber = phoneNumber;
        } else {
            ipChange.ipc$dispatch("setPhoneNumber.(Ljava/lang/String;)V", new Object[]{this, phoneNumber});
        }
    }

    /**
     * Returns the nickname, which is null until setNickName is called.
     */
    public String getNickName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.nickName;
        }
        return (String) ipChange.ipc$dispatch("getNickName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setNickName(String nickName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.nickName = nickName;
        } else {
            ipChange.ipc$dispatch("setNickName.(Ljava/lang/String;)V", new Object[]{this, nickName});
        }
    }

    /**
     * Like the other fields, bugDetail can be set to null or to an empty string without error.
     */
    public String getBugDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.bugDetail;
        }
        return (String) ipChange.ipc$dispatch("getBugDetail.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Overwrites any earlier bug detail rather than adding to it.
     */
    public void setBugDetail(String bugDetail) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bugDetail = bugDetail;
        } else {
            ipChange.ipc$dispatch("setBugDetail.(Ljava/lang/String;)V", new Object[]{this, bugDetail});
        }
    }
}
