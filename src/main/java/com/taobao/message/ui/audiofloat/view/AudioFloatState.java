/*
 * Two overlay modes, each keyed by a string code that get() matches to find the constant.
 */
package com.taobao.message.ui.audiofloat.view;

public enum  AudioFloatState {

    UP_STATE("up"),NORMAL_STATE("normal");

    public String code;

    AudioFloatState(String code){
        this.code = code;
    }

    /**
     * 获取code
     */
    public String getCode() {
        return code;
    }

    /**
     * 根据code获得type
     */
    public static AudioFloatState get(String code) {
        for (AudioFloatState type : AudioFloatState.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        // Reached when no constant's code matches, including a null code, since equals(null) is
        // false; e.g. get("down") throws with the message unknown code=down.
        throw new RuntimeException(String.format("unknown code=%s", code));
    }
}
