/*
 * Contract for an engine that builds and lists share-channel nodes and decides, from a list of
 * legal tokens, whether given content can be shared.
 */
package app.core;

import com.taobao.share.globalmodel.ChannelIconBean;
import com.taobao.share.globalmodel.MediaNode2;
import com.taobao.share.globalmodel.TBShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享渠道的引擎
 */
public interface ShareChannelEngine {
    ArrayList<MediaNode2> buildChannelList(ArrayList<String> inputChannelList, Map<String, String> mediaNodeSorting, List<ChannelIconBean> list);

    boolean canShareContent(ArrayList<String> legalTokes, TBShareContent shareContent);

    ArrayList<MediaNode2> getChannelList(boolean isShowPaiMaiTokenWidget);
}
