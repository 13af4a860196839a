/*
 * Builds the two scan flows, each named by its constant and tied to the given controller, and
 * attaches the result handler before returning so no flow is handed out without one.
 */
package com.taobao.taobao.scancode.gateway.util;

public class FlowFactory {
    public static final String FLOW_NAME_QR_CODE_FROM_ALBUM = "FLOW_NAME_ABOUT_QR_CODE_FROM_ALBUM";
    public static final String FLOW_NAME_QR_AND_BAR = "FLOW_NAME_ABOUT_QR_AND_BAR";

    public static AlbumDecodeFlow createAlbumDecodeFlow(ScancodeController controller, ResultHandler handler) {
        AlbumDecodeFlow flow = new AlbumDecodeFlow(FLOW_NAME_QR_CODE_FROM_ALBUM, controller);
        flow.setHandler(handler);
        return flow;
    }

    public static QrAndBarFlow createQrAndBarFlow(ScancodeController controller, ResultHandler handler) {
        QrAndBarFlow flow = new QrAndBarFlow(FLOW_NAME_QR_AND_BAR, controller);
        flow.setHandler(handler);
        return flow;
    }
}
