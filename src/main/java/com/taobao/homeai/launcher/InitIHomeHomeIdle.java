/*
 * Looks up the cached main fragment under its route key and, only when it is a MainFragment, adds
 * the remaining tab fragments before running its idle-time initialization; when nothing is cached
 * under the key, it does nothing.
 */
package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.homeai.homepage.fragment.MainFragment;
import com.taobao.homeai.homepage.fragment.maintab.config.FragmentCache;

import java.io.Serializable;
import java.util.HashMap;

import me.yokeyword.fragmentation.ISupportFragment;

public class InitIHomeHomeIdle implements Serializable {

    public void init(Application app, HashMap<String, Object> extras){
        ISupportFragment fragment = FragmentCache.fragmentCache.get("ihome://m.ihome.com/main?tab=[tab]");
        if (fragment != null && fragment instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) fragment;
            mainFragment.addOtherFragment();

            mainFragment.idleInitFragment();
        }
    }
}
