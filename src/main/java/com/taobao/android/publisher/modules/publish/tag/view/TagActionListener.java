/*
 * Callback contract for tag events: adding, removing or clearing post tags, and searching by
 * keyword.
 */
package com.taobao.android.publisher.modules.publish.tag.view;

import com.taobao.android.publisher.base.data.PostTag;

public interface TagActionListener {

    void onTagAdded(PostTag postTag);

    void onTagRemoved(PostTag postTag);

    void onTagSearch(String keyWord);

    void onTagsCleared();
}
