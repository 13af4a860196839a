/*
 * Holds string codes for home feed business conditions: install type, negative feedback, showing
 * unexpired or local cache, having unexpired cache, and data expiry. Most conditions come as pairs
 * whose suffix 1 or 2 marks the yes or no case. Install type has three codes, o1 to o3. The class
 * extends SceneOperation, as HomeUserOperation does.
 */
package com.taobao.homeai.homepage.scene;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeBizOperation extends SceneOperation {

    public static transient volatile IpChange $ipChange;

    public static final String FIRST_INSTALL = "o1";// 首次安装
    public static final String NOT_FIRST_INSTALL = "o2";// 非首次安装
    public static final String UPDATE_INSTALL = "o3";// 更新安装
    /**
     * The ep prefix is distinct from the ce, pf, pc and v prefixes, so each code names its
     * condition and its case alone.
     */
    public static final String NEGATIVE_FEEDBACK = "ep1";
    public static final String NOT_NEGATIVE_FEEDBACK = "ep2";
    public static final String SHOW_UNEXP_CACHE = "ce1";
    public static final String NOT_SHOW_UNEXP_CACHE = "ce2";
    public static final String SHOW_LOCAL_CACHE = "pf1";
    public static final String NOT_SHOW_LOCAL_CACHE = "pf2";
    public static final String WITH_UNEXP_CACHE = "pc1";
    public static final String WITHOUT_UNEXP_CACHE = "pc2";
    public static final String DATA_NOT_EXPIRED = "v1";
    public static final String DATA_EXPIRED = "v2";

    /**
     * With SOURCE retention the annotation is absent at runtime. It lists no values, so it marks
     * intent without limiting which strings a parameter accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BIZ_OPERATION {
    }
}
