/*
 * Supplies a search key config string and a non-null list of DBTypeData entries.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

import android.support.annotation.NonNull;

import java.util.List;

public interface RippleDBProvider {

    String getSearchKeyConfig();

    @NonNull
    List<DBTypeData> getTypes();
}
