/*
 * Enumerates location result codes, each pairing an int code with a description text. 100 means
 * success, 201 to 203 are general failures and 210 to 212 are service-layer failures. Getters and
 * setters go to ipc$dispatch when the static $ipChange is set and otherwise use the constant's own
 * fields.
 */
package com.ali.adapt.api.location;

import com.android.alibaba.ip.runtime.IpChange;

public enum AliLocationErrorCode {
    //普通返回码，基础库
    SUCCESS(100, "定位成功"),
    FAIL(201, "定位失败"),
    FAIL_ALL(202, "尝试所有定位失败"),
    FAIL_LOCATION_TIMEOUT(203, "定位服务超时"),

    //原子服务层
    FAIL_INVALID_OPTION(210, "定位参数OPTION不可为空"),
    FAIL_UNAVALIABLE_SERVICE(211, "绑定服务失败"),
    FAIL_INVALID_LOOPER(212, "回调提供的looper不合法")
    ;

    public static transient volatile IpChange $ipChange;
    private int errorCode;
    private String desc;

    AliLocationErrorCode(int errorCode, String desc) {
        this.errorCode = errorCode;
        this.desc = desc;
    }


    public int getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getErrorCode.()I", new Object[]{this})).intValue();
        }
        return errorCode;
    }

    /**
     * Setting a code or description changes the shared constant itself, so every later
     * getErrorCode or getDesc on it returns the new value.
     */
    public void setErrorCode(int errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrorCode.(I)V", new Object[]{this, new Integer(errorCode)});
        } else {
            this.errorCode = errorCode;
        }
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
        } else {
            this.desc = desc;
        }
    }

}
