/*
 * Serializable result of a tag creation, holding an error code and message, the created
 * CreateTagItem and an int status.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CreateTagResponse implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String errorCode;
    public String errorMessage;
    public CreateTagItem module;
    public int status;

    /**
     * status starts at 1, and the other fields stay null until they are assigned.
     */
    public CreateTagResponse() {
        this.status = 1;
    }
}
