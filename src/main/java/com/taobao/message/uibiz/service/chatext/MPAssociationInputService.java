/*
 * Declares two callback-based lookups keyed by business type: association input for a given first
 * text, and the association input configuration. Each delivers its result through a DataCallback.
 */
package com.taobao.message.uibiz.service.chatext;

import com.taobao.message.uibiz.bo.chat.MPAssociationInput;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.Map;

public interface MPAssociationInputService {

    void requestAssociatingInput(String bizType, String firstText, Map<String, Object> options, DataCallback<MPAssociationInput> callback);

    void requestAssociatingInputConfig(String bizType, Map<String, Object> options, DataCallback<MPAssociationInputConfig> callback);
}
