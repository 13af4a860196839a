/*
 * Turns a detail-page action model into a trade Event based on its type string. A first switch
 * maps each known type to an integer code, and a second switch builds the matching event from the
 * action's params or from the node context. Share actions go through createShareEvent, which picks
 * a share type from the params' "iconType" value. A null model, an empty type or an unknown type
 * gives null. Whenever the static $ipChange field holds an IpChange, each method passes its
 * arguments to it and returns its result instead of running its own body.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

import app.media.BuyNowEvent;
import app.media.ShareEvent;

public class ActionEventFactory4 implements ActionEventFactory2 {

    /**
     * Static hook shared by all instances. While it is null, the instanceof checks below fail and
     * the local logic runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Event createEvent(ActionModel actionModel, com.taobao.android.detail.datasdk.model.datamodel.node.DataContext nodeModel, JSONObject json, Map<String, Object> map) {
        int typeCode = 0;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Event) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/template/ActionModel;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;)Lcom/taobao/android/trade/event/Event;", new Object[]{this, actionModel, nodeModel, json, map});
        } else if (actionModel == null || TextUtils.isEmpty(actionModel.type)) {
            return null;
        } else {
            Event event = null;
            String type = actionModel.type;
            // This switch maps the type to a code and the next one builds the event. "go_back"
            // leaves typeCode at its initial 0, so it yields a NullParamEvent.
            switch (type) {
                case "open_ww":
                    typeCode = 4;
                    break;
                case "open_guarantee":
                    typeCode = 5;
                    break;
                case "ihome_jump_upload_photo":
                    typeCode = 3;
                    break;
                case "share":
                    typeCode = 2;
                    break;
                case "go_back":
                    break;
                case "buy_now":
                    typeCode = 1;
                    break;
                case "open_common_float_dialog":
                    typeCode = 6;
                    break;
                default:
                    typeCode = -1;
                    break;
            }
            switch (typeCode) {
                case 0:
                    return new NullParamEvent();
                case 1:
                    return new BuyNowEvent(actionModel.params);
                case 2:
                    return createShareEvent(actionModel, nodeModel);
                case 3:
                    return new UploadPhotoEvent();
                case 4:
                    // UrlEvent keeps only the params' "url" string, and a null params object
                    // leaves that url null.
                    return new UrlEvent(actionModel.params);
                case 5:
                    // Built from the node context rather than the params; it prefers
                    // consumer-rights data and falls back to the plain rights node.
                    return new ConsumerRightsEvent(nodeModel);
                case 6:
                    // UrlJumpEvent reads "url" and "params" from the params object and uses an
                    // empty string and an empty JSONObject when they are empty.
                    return new UrlJumpEvent(actionModel.params);
                // Unknown types set typeCode to -1 and return event, which is still null.
                default:
                    return event;
            }
        }
    }

    /**
     * Chooses the share type from the params' "iconType" string. The value 1, or any number
     * outside 2 to 4, gives the default type with the params attached; 2, 3 and 4 give the
     * present, gift and award types with no params.
     */
    private Event createShareEvent(ActionModel actionModel, com.taobao.android.detail.datasdk.model.datamodel.node.DataContext nodeModel) {
        ShareEvent shareEvent;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Event) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/template/ActionModel;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/trade/event/Event;", new Object[]{this, actionModel, nodeModel});
        }
        JSONObject params = actionModel.params;
        // A missing key or an empty value returns the default type here, so parseInt below only
        // sees non-empty text.
        if (!params.containsKey("iconType") || TextUtils.isEmpty(params.getString("iconType"))) {
            return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT, actionModel.params);
        }
        // Integer.parseInt throws NumberFormatException for non-numeric text such as "gift". For
        // example, the value "3" parses to 3 and selects the gift type.
        switch (Integer.parseInt(params.getString("iconType"))) {
            case 1:
                shareEvent = new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT, actionModel.params);
                break;
            case 2:
                shareEvent = new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_PRESENT);
                break;
            case 3:
                shareEvent = new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_GIFT);
                break;
            case 4:
                shareEvent = new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_AWARD);
                break;
            default:
                shareEvent = new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT, actionModel.params);
                break;
        }
        return shareEvent;
    }

}
