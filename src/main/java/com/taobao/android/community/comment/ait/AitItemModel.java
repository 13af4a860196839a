/*
 * Mention item for one user: it holds the user id next to the inherited display name, writes
 * itself as an at-tag block when content is serialized, and converts to the AitData item used when
 * parsing.
 */
package com.taobao.android.community.comment.ait;

import com.taobao.android.community.comment.ait.model.AitData;

import java.io.Serializable;

/*
* @Description 艾特-item
*/
public class AitItemModel extends BaseItemModel implements Serializable {
    public String userId;

    public AitItemModel() {
    }

    public AitItemModel(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public AitData.AitItem toAitItem(){
        return new AitData.AitItem(displayName, userId);
    }

    @Override
    public String getAitDataBlockText() {
        // For the displayName "Tom" this returns "[at:Tom]", which parseContent puts in place of
        // the block's on-screen text.
        return "[at:"+displayName+"]";
    }

    @Override
    public String getId() {
        return userId;
    }
}
