/*
 * Contract for drawing the share panel from channel names and content.
 */
package app.core;

import com.taobao.share.globalmodel.TBShareContent;

import java.util.ArrayList;

/**
 * 渲染分享面板View
 */
public interface SharePanelRenderer {

    void renderSharePanel(ArrayList<String> channelList, TBShareContent shareContent);
}
