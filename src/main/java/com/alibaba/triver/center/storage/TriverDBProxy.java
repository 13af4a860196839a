package com.alibaba.triver.center.storage;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * The store of the mini-apps' cached app infos: whether it can be used, a statement run on it,
 * and a query's rows by app id.
 */
public interface TriverDBProxy extends Proxiable {
    boolean isReady();

    boolean execSQL(String sql);

    Map<String, AppInfoDao> querySQL(String sql);
}
