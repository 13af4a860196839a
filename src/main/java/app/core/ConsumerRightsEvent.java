/*
 * Event built from a node context that gathers rights data. It uses the consumer-rights node when
 * that node has a rights list and a non-empty url. Otherwise it copies the plain rights node and
 * joins its item ids into rightsText. isAllPass reports whether passValue equals "all". A null
 * node context leaves every field null. Methods pass their call to the static $ipChange field
 * whenever it holds an IpChange.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.ConsumerRightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.RightsNode;

import java.util.ArrayList;
import java.util.Iterator;

public class ConsumerRightsEvent extends AbstractParam {

    public static transient volatile IpChange $ipChange;

    public boolean isAllPass() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // The literal comes first, so a null passValue gives false instead of throwing.
        return "all".equals(this.passValue);
    }

    public String data;
    public String passValue;
    public String rightsText;
    /**
     * Holds the items from whichever node was chosen. On the consumer-rights path, the assignment
     * stores a reference to that node's own list object.
     */
    public ArrayList<com.taobao.android.detail.sdk.model.node.RightsNode.RightItem> rights;
    public String strength;
    public String type;
    public String url;

    public ConsumerRightsEvent(com.taobao.android.detail.datasdk.model.datamodel.node.DataContext nodeModel) {
        if (nodeModel != null) {
            ConsumerRightsNode consumerRights = NodeAccessor.getConsumerRights(nodeModel);
            RightsNode rights2 = NodeAccessor.getRights(nodeModel);
            boolean useConsumerRights = true;
            // The consumer-rights path needs all three: a node, its rights list and a non-empty
            // url. A node that has items but an empty url falls back to the rights node.
            if (consumerRights == null || consumerRights.rights == null || TextUtils.isEmpty(consumerRights.url)) {
                useConsumerRights = false;
            }
            if (useConsumerRights) {
                this.rights = consumerRights.rights;
                this.passValue = consumerRights.passValue;
                this.url = consumerRights.url;
                this.type = consumerRights.type;
                // data becomes the JSON text of the node's getData() result; strength and
                // rightsText stay null on this path.
                this.data = consumerRights.getData().toJSONString();
                return;
            }
            // On the fallback path url and type stay null, and data takes the rights node's params
            // value as it is.
            this.rights = rights2.rights;
            this.data = rights2.params;
            // Must follow the rights assignment, since joinRightNames iterates this.rights; a
            // missing list gives "". rightsText is set only on this path.
            this.rightsText = this.rights == null ? "" : joinRightNames();
            this.strength = rights2.strength;
            this.passValue = rights2.passValue;
        }
    }

    /**
     * Joins each right's id with commas and no spaces: rights A, B and C give "A,B,C", and an
     * empty list gives "".
     */
    private String joinRightNames() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        Iterator<com.taobao.android.detail.sdk.model.node.RightsNode.RightItem> it = this.rights.iterator();
        while (it.hasNext()) {
            com.taobao.android.detail.sdk.model.node.RightsNode.RightItem next = it.next();
            // i counts the items already appended, so a comma goes before every id except the
            // first.
            int nextIndex = i + 1;
            if (i != 0) {
                sb.append(",");
            }
            sb.append(next.id);
            i = nextIndex;
        }
        return sb.toString();
    }
}
