/*
 * Maps an action model's type string to an event object for the detail page. handle switches on
 * the type and builds the matching event from the action's params or from the data context, and
 * createShareEvent then picks the share type from the params. Unknown, empty or null actions yield
 * null, so callers must expect no event.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;
import com.taobao.android.trade.event.Event;

import java.util.Map;

/**
 * 封装交互对象的创建。
 */
public class ActionEventFactory implements ActionHandler {
    @Override
    public Event handle(ActionModel action, DataContext node, JSONObject ext, Map<String, Object> actionParams) {

        // A null action or empty type returns null before the switch, because switching on a null
        // String would throw.
        if (action == null || TextUtils.isEmpty(action.type)) {
            return null;
        }
        switch (action.type) {
            case "buy_now":
                return new BuyNowEvent(action.params);
            case "ihome_jump_upload_photo":
                return new EmptyParamEvent2();
            case "open_ww":
                return new UrlEvent(action.params);
            case "open_guarantee":
                // Only this case reads the data context rather than the action's params.
                return new RightsEvent(node);
            case "add_to_cart":
                return new JsonParam(action.params);
            case "share":
                return createShareEvent(action, node);
            case "open_common_float_dialog":
                return new UrlParamsEvent(action.params);
            case "go_back":
                return new EmptyParamEvent();
            default:
                return null;
        }
    }

    private Event createShareEvent(ActionModel action, DataContext node) {
        JSONObject params = action.params;
        if (params.containsKey("iconType") && !TextUtils.isEmpty(params.getString("iconType"))) {
            // A non-numeric iconType makes parseInt throw; for example, "3" selects the gift share
            // type.
            int iconType = Integer.parseInt(params.getString("iconType"));
            switch (iconType) {
                case 1:
                    return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT, action.params);
                // Types 2 to 4 drop the action params; only type 1, unknown numbers and a missing
                // iconType keep them.
                case 2:
                    return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_PRESENT);
                case 3:
                    return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_GIFT);
                case 4:
                    return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_AWARD);
                default:
                    return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT, action.params);
            }
        }
        return new ShareEvent(TitleViewModel.ShareType.SHARE_TYPE_DEFAULT, action.params);
    }
}
