/*
 * Holds a template's descriptive attributes as public fields, which @Keep protects from shrinking.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

@Keep
public class MLTAttributeSet {

    public String cover;

    public String desc;

    public int type;

    public String tag;

    public String guide;

    public String resourceId;

    public Object name;

}
