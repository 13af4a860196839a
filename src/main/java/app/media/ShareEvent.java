package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.viewmodel.main.TitleViewModel;

/** Asks the detail page to share its item: the kind of share and the action's params. */
public class ShareEvent extends BaseEvent {
    public TitleViewModel.ShareType shareType;
    public JSONObject params;

    public ShareEvent(TitleViewModel.ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareEvent(TitleViewModel.ShareType shareType, JSONObject params) {
        this.shareType = shareType;
        this.params = params;
    }

    @Override
    public Object getParam() {
        return shareType;
    }
}
