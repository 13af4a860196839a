/*
 * Gives navigation bar actions a shared helper that labels the current page from the app context
 * and the presence of an index action. The result is one of "index", "reflux", "subpage" or an
 * empty string.
 */
package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.widget.action.IndexAction;

import app.core.NavBarAction;
import app.media.AppContext2;

public abstract class PageTypeAction extends NavBarAction {

    /**
     * Page type: index, reflux or subpage; empty when the frame type does not apply.
     */
    public String resolvePageType(AppContext2 appContext, IndexAction indexAction) {
        // A null context or a frame type that FrameType rejects falls through to the empty string.
        if (appContext != null && FrameType.isValid(appContext.getAppInfo().getFrameType())) {
            if (appContext.isReady()) {
                return "index";
            } else {
                // When the context is not ready, a non-null index action alone decides between
                // reflux and subpage.
                if (indexAction != null) {
                    return "reflux";
                } else {
                    return "subpage";
                }
            }
        }
        return "";
    }

}
