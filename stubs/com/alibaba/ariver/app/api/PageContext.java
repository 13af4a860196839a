// Stand-in for the mini-app kernel's page context (com.alibaba.ariver.app.api.PageContext): the screen a page of the mini-app shows in.
package com.alibaba.ariver.app.api;

import android.app.Activity;

public interface PageContext {
    Activity getActivity();
}
