package tb;

import com.taobao.ugcvision.liteeffect.LiteEffectController;

import app.core.HomeMvConfig;

/**
 * The MV editor's preview settings: the preview runs at the configured frame rate.
 */
public class EditTracker {
    public static LiteEffectController.PreviewOptions getPreviewConfig() {
        return new LiteEffectController.PreviewOptions().setFrameRate(HomeMvConfig.getPreviewFrameRate());
    }
}
