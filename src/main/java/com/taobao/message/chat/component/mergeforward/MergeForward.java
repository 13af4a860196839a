package com.taobao.message.chat.component.mergeforward;

import com.taobao.message.ui.messageflow.data.MessageVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The content of a merged-forward message (a row's {@code MessageVO.content}): its title, which the
 * merged-forward list page shows as its own, and the forwarded messages it bundles, as the list
 * shows them (MergeMessageListVOModel).
 */
public class MergeForward implements Serializable {
    public String title;
    public List<MessageVO> messages = new ArrayList<>();
}
