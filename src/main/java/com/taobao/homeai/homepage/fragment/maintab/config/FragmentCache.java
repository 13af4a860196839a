/*
 * Keeps one static, unsynchronized map from string keys to fragments that starts empty and that
 * any caller can read or fill.
 */
package com.taobao.homeai.homepage.fragment.maintab.config;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 保存缓存的Fragment的类
 */
public class FragmentCache {
    public static transient volatile IpChange $ipChange;

    public static HashMap<String, ISupportFragment> fragmentCache = new HashMap<>();

}
