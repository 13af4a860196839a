/*
 * Plain data holder, kept by @Keep, whose three maps are keyed by parameter name and turned into
 * parameters by TemplateAnimation.
 */
package com.taobao.taopai.business.template.animation;

import android.support.annotation.Keep;

import java.util.LinkedHashMap;

@Keep
public class AnimationTemplate {
    public LinkedHashMap<String, String> paramsName;
    public LinkedHashMap<String, AnimationParameter.Type> paramsTypes;
    public LinkedHashMap<String, String> defaultParams;
    public String content;
    public String desc;
    public String name;
    public float duration;
    public String author;
}
