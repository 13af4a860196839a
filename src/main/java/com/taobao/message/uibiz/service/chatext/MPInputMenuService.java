/*
 * Declares one callback-based request for a self-help input menu, chosen by business type and an
 * options map.
 */
package com.taobao.message.uibiz.service.chatext;

import com.taobao.message.uibiz.bo.chat.MPInputMenu;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.Map;

public interface MPInputMenuService {

    void requestSelfHelpMenu(String bizType, Map<String, Object> options, DataCallback<MPInputMenu> callback);
}
