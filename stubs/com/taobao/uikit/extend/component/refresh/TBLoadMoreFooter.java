// Stand-in for the UI kit's push-to-load-more footer (com.taobao.uikit.extend.component.refresh.TBLoadMoreFooter): its states.
package com.taobao.uikit.extend.component.refresh;

public class TBLoadMoreFooter {

    public enum LoadMoreState {
        NONE, PUSH_TO_LOAD, RELEASE_TO_LOAD, LOADING
    }
}
