/*
 * Keeps one shared set of pluggable providers (expression, audio media, forwarding send, QR code
 * and share) that callers reach through getInstance and fill in with the setters. Each getter
 * returns whatever was last set, or null if nothing has been set yet, so setters must run before a
 * provider is read. The expression and audio accessors and getInstance first check the static
 * $ipChange hook. When it is non-null they pass the call, named by a signature string plus its
 * arguments, to the hook and return its result instead of touching the fields.
 */
package com.taobao.message.uikit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uikit.provider.AudioMediaProvider;
import com.taobao.message.uikit.provider.ExpressionProvider;
import com.taobao.message.uikit.provider.ForwardingSendProvider;
import com.taobao.message.uikit.provider.QRCodeProvider;
import com.taobao.message.uikit.provider.ShareProvider;

/**
 * sdk配置
 */
public class ConfigManager {
    /**
     * Static hook shared by every instance; while it is null, the hooked accessors fall through to
     * the plain fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each provider field starts null and is replaced outright by its setter, so a later set
     * overwrites an earlier one and passing null clears it.
     */
    private ExpressionProvider expressionProvider;
    private AudioMediaProvider audioMediaProvider;
    private ForwardingSendProvider forwardingSendProvider;
    private QRCodeProvider qrCodeProvider;
    private ShareProvider shareProvider;

    /** The code page's encoder and share panel; none is set unless a business sets one. */
    public QRCodeProvider getQrCodeProvider() {
        return qrCodeProvider;
    }

    public void setQrCodeProvider(QRCodeProvider qrCodeProvider) {
        this.qrCodeProvider = qrCodeProvider;
    }

    public ShareProvider getShareProvider() {
        return shareProvider;
    }

    public void setShareProvider(ShareProvider shareProvider) {
        this.shareProvider = shareProvider;
    }

    /** What a business sets for the forwarding screen; none is set unless a business sets one. */
    public ForwardingSendProvider getForwardingSendProvider() {
        return forwardingSendProvider;
    }

    public void setForwardingSendProvider(ForwardingSendProvider forwardingSendProvider) {
        this.forwardingSendProvider = forwardingSendProvider;
    }

    public ExpressionProvider getExpressionProvider() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (ExpressionProvider) ipChange.ipc$dispatch("getExpressionProvider.()Lcom/taobao/message/uikit/provider/ExpressionProvider;", new Object[]{this}) : expressionProvider;
    }

    public void setExpressionProvider(ExpressionProvider expressionProvider) {
        IpChange ipChange = $ipChange;
        // With the hook set, the argument goes only to the hook and the field here stays
        // unchanged.
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExpressionProvider.(Lcom/taobao/message/uikit/provider/ExpressionProvider;)V", new Object[]{this, expressionProvider});
            return;
        }

        this.expressionProvider = expressionProvider;
    }

    public AudioMediaProvider getAudioMediaProvider() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (AudioMediaProvider) ipChange.ipc$dispatch("getAudioMediaProvider.()Lcom/taobao/message/uikit/provider/AudioMediaProvider;", new Object[]{this}) : audioMediaProvider;
    }

    public void setAudioMediaProvider(AudioMediaProvider audioMediaProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAudioMediaProvider.(Lcom/taobao/message/uikit/provider/AudioMediaProvider;)V", new Object[]{this, audioMediaProvider});
            return;
        }

        this.audioMediaProvider = audioMediaProvider;
    }

    public static class SingletonHolder{
        public static transient volatile IpChange $ipChange;

        /**
         * Created when SingletonHolder is first initialized, which happens on the first unhooked
         * getInstance call; class initialization runs once, so all such calls get this same
         * object.
         */
        private static ConfigManager instance = new ConfigManager();

        private SingletonHolder() {
        }
    }

    public static ConfigManager getInstance(){
        IpChange ipChange = $ipChange;
        // With no hook this returns the holder's instance; with a hook it returns whatever object
        // the hook hands back.
        return ipChange != null
                ? (ConfigManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/uikit/ConfigManager;", new Object[0]) : SingletonHolder.instance;
    }
}
