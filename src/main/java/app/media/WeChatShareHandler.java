package app.media;

import android.content.Context;

import com.taobao.homeai.share.WXShareHelper;
import com.taobao.share.globalmodel.ShareModel;
import com.taobao.share.ui.engine.render.ShareRenderer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Sends a share to a WeChat chat through WeChat's SDK.
 */
public class WeChatShareHandler extends ShareHandler2 {

    public WeChatShareHandler(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public boolean canHandle(Context context, ShareModel content, int qrVersion, ShareRenderer renderer) {
        return content != null && WXShareHelper.wechatType.equals(content.target);
    }

    @Override
    public void handle(Context context, ShareModel content, int qrVersion, ShareRenderer sr) {
        new WXShareHelper().shareWebpage(renderContext.shareContext, sr, content.a().url, SendMessageToWX.Req.WXSceneSession);
    }
}
