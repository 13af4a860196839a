// Stand-in for the mini-app kit's title-bar title with a tag (com.alibaba.triver.kit.api.widget.action.TagTitleAction): the tag's picture and the title's visibility.
package com.alibaba.triver.kit.api.widget.action;

public interface TagTitleAction {
    void setTitleTag(String url);

    void setTitleVisibility(int visibility);
}
