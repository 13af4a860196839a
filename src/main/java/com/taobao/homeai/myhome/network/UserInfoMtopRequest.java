/*
 * Request that adds a target id to the GlabMtopRequest base.
 */
package com.taobao.homeai.myhome.network;

import com.taobao.android.cmykit.liquid.network.GlabMtopRequest;

public class UserInfoMtopRequest extends GlabMtopRequest {
    public String targetId;
}
