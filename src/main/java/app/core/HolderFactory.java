/*
 * Generic contract to build a result of type R from an activity and a model.
 */
package app.core;

import android.app.Activity;

/**
 * @Desc:构造ViewHolder
 */

public interface HolderFactory<T, R> {
    R createHolder(Activity activity, T model);
}
