/*
 * Contract for a serializable component that exposes a single no-argument init hook.
 */
package com.taobao.android.community.core;

import java.io.Serializable;

/**
 * Component Init
 */
public interface IComponentInit extends Serializable {

    void init();
}
