/*
 * Shares a post through ShareBusiness using share data in args[2] and tracking params in args[3].
 * It needs at least four args and a non-null cell.
 */
package app.media;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

public class ShareClickEvent implements ClickListenerHolder.ClickEventHandler {

    @Override
    public void onClick(@NonNull FeedsContainer containerView, @NonNull View cellView, @NonNull Object[] args, @Nullable BaseCell cell) {
        if (args.length < 4 || cell == null) {
            return;
        }
        //id
        String id = String.valueOf(args[1]);

        //data
        JSONObject shareContent = (JSONObject) args[2];
        JSONObject UTParam = (JSONObject) args[3];

        ShareContent content = new ShareContent();
        //组装UT参数
        UtTrackUtils.mergeUtParams(cell.l, UTParam);
        //设置其他参数
        content.businessId = "ihome_post";
        // Title and description go through TextFormatter.format; image URL and link are copied as
        // given.
        content.title = TextFormatter.format(shareContent.getString("title"));
        content.description = TextFormatter.format(shareContent.getString("description"));
        content.imageUrl = shareContent.getString("imageUrl");
        content.url = shareContent.getString("url");
        // templateParams must be present in the share data, since getInnerMap is called on it
        // directly.
        content.templateParams = shareContent.getJSONObject("templateParams").getInnerMap();
        content.wwMsgType = WWMessageType.WWMessageTypeDetail;
        //share
        if (cellView.getContext() instanceof Activity) {
            ShareBusiness.share((Activity) cellView.getContext(), content);
        }
    }
}
