/*
 * Request type that adds a liquidName and keeps the inherited hashCode.
 */
package com.taobao.android.cmykit.liquid.network;

public class GlabMtopRequest extends BaseMtopRequest{
    public String liquidName;

}
