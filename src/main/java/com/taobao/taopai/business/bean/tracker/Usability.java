/*
 * Serializable record of one tracked action: its name, trigger time, status, error codes, error
 * description and a result map.
 */
package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Usability implements Serializable {

    public String action;

    /**
     * 当前事件的event触发时间
     */
    public String time;

    public String status;

    /**
     * 执行动作的错误码
     */
    public int errorCode;

    public int sErrorCode;

    /**
     * 执行动作的错误描述
     */
    public String errorDesc;

    /**
     * Starts empty so callers can put entries without a null check.
     */
    public Map<String, Object> result = new HashMap<>();
}
