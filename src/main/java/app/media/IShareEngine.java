package app.media;

/**
 * The share module's engine: the panel, channels, long pictures, code scanning and password work
 * that the app supplies (see ShareBizAdapter.setShareEngine).
 */
public interface IShareEngine {

    ISharePanel getSharePanel();

    ISharePanelView getCurSharePanel();

    void initHandlerMappings(IRenderContext renderContext);

    IShareChannelEngine getChanelEngine();

    ILongPicEngine getTLongPicEngine();

    IQRCodeScanEngine getQRCodeScanEngine();

    IShareBizEngine getShareBizEngine();
}
