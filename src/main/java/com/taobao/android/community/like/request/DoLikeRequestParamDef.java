/*
 * Declares a source-retained marker annotation that has no members.
 */
package com.taobao.android.community.like.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DoLikeRequestParamDef {

}
