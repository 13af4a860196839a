/*
 * Supplies a database version, a non-null list of type strings and a search-key configuration
 * string.
 */
package com.taobao.message.kit.provider;

import android.support.annotation.NonNull;

import java.util.List;

public interface DBConfigProvider {

    int getDBVersion();

    @NonNull
    List<String> getTypes();

    String getSearchKeyConfig();
}
