/*
 * Base view-lifecycle callback that leaves onStop and onRelease empty, so subclasses supply the
 * remaining methods such as onStart.
 */
package com.taobao.homeai.beans.impl;

import app.core.ViewLifecycle;

public abstract class AbstractLoginCallback implements ViewLifecycle {
    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }
}
