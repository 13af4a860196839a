// the publisher SDK's preview state (com.taobao.android.publisher.sdk.framework.container.PreviewState, in no file): where a page's preview stands in its pictures, one for the page.
package com.taobao.android.publisher.sdk.framework.container;

import app.media.FilterEditorList;

public class PreviewState {

    private final FilterEditorList pages;
    private int previousIndex;

    PreviewState(FilterEditorList pages) {
        this.pages = pages;
    }

    public int getCurrentIndex() {
        return pages.getIndex();
    }

    public void setCurrentIndex(int index) {
        pages.setIndex(index);
    }

    public void setPreviousIndex(int index) {
        previousIndex = index;
    }

    public int getCount() {
        return pages.size();
    }
}
