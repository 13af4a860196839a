package com.taobao.router.core;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * A set of page routes: puts each route URL with the fragment class it opens into the router's map.
 */
public interface c {
    void a(Map<String, Class<? extends Fragment>> map);
}
