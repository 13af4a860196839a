package com.taobao.homeai.beans.impl;

import app.media.ActionCallbacks;

/**
 * Told only when a login asked for with loginWithCallback succeeds; a failed or cancelled login
 * tells it nothing.
 */
public abstract class LoginCallback implements ActionCallbacks {

    public abstract void onLoginSuccess();

    @Override
    public void start() {
        onLoginSuccess();
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }
}
