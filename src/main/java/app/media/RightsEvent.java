/*
 * Gathers the guarantee data of a detail page node into public fields, taking it either from the
 * consumer rights node or from the plain rights node; isUrl and isAllPassed then read those
 * fields.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.ConsumerRightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.RightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

import java.util.ArrayList;

public class RightsEvent extends PlaceholderParam {
    public ArrayList<com.taobao.android.detail.sdk.model.node.RightsNode.RightItem> rights;
    public String passValue;
    public String rightIds;
    public String strength;
    public String rightsParams;
    public String rightsUrl;
    public String rightsType;

    public RightsEvent(DataContext node) {
        if (node == null) {
            return;
        }
        ConsumerRightsNode consumerRights = DetailNodes.getConsumerRights(node);
        RightsNode data = DetailNodes.getRights(node);
        // Consumer rights win only when they have both a rights list and a non-empty url; then the
        // params are the node's data as a JSON string, and rightIds stays null.
        if (consumerRights != null && consumerRights.rights != null && !TextUtils.isEmpty(consumerRights.url)) {
            rights = consumerRights.rights;
            passValue = consumerRights.passValue;

            rightsUrl = consumerRights.url;
            rightsType = consumerRights.type;
            rightsParams = consumerRights.getData().toJSONString();
        }else {
            rights = data.rights;
            rightsParams = data.params;
            // Must follow the rights assignment above, since the join reads the rights field.
            rightIds = joinRightIds();
            strength = data.strength;
            passValue = data.passValue;
        }
    }

    /** Whether the guarantees' explanation is a page (its link) rather than text. */
    public boolean isUrl() {
        // A prefix check, so "https" links count too.
        return rightsParams != null && rightsParams.startsWith("http");
    }

    public boolean isAllPassed() {
        // True only when passValue is exactly "all"; null gives false.
        return "all".equals(passValue);
    }

    /**
     * Joins ids with commas and no spaces, e.g. ids 3 and 7 give "3,7". An empty or missing list
     * gives "".
     */
    private String joinRightIds() {
        final StringBuilder builder = new StringBuilder();

        for (int i = 0, size = rights == null ? 0 : rights.size(); i < size; i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(rights.get(i).id);
        }

        return builder.toString();
    }

}
