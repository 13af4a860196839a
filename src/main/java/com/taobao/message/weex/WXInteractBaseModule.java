/*
 * Gives Weex pages general interaction methods. They forward a named event to the hosting
 * container, show a toast, and show a list dialog whose choice comes back through a JS callback.
 * They also delete a message by its code, by looking the message up and then deleting it, and
 * start forwarding a message. The methods keep no state of their own; each one uses the Weex
 * instance's context.
 */
package com.taobao.message.weex;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.util.MsgCenterUtils;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXInteractBaseModule extends WXModule {

    @JSMethod
    public void sendNotifyEvent(Map<String, Object> json) {
        // Only a String name produces an event; any other value is silently dropped.
        Object name = json.get("name");
        if (name != null && name instanceof String) {
            NotifyEvent event = new NotifyEvent((String) name);
            Object data = json.get("data");
            if (data != null) {
                // A Map is used as the event data directly, and a String is parsed as a JSON
                // object. Other types leave event.data unset.
                if (data instanceof Map) {
                    event.data = (Map<String, Object>) data;
                } else if (data instanceof String) {
                    // A malformed JSON string makes the parse throw, and nothing in this method
                    // catches it.
                    JSONObject jsonObject = JSON.parseObject(String.valueOf(json.get("data")));
                    event.data = jsonObject.getInnerMap();
                }
            }
            WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
        }
    }

    @JSMethod(uiThread = true)
    public void showToast(Map<String, Object> json, String text) {
        // The map argument is ignored; only the text is shown.
        TBToast.makeText(mWXSDKInstance.I(), text).show();
    }

    @JSMethod(uiThread = true)
    public void showSelectDialog(Map<String, Object> json, List<String> items, final JSCallback callback) {
        // A null map skips the dialog and answers at once with result "false" as a string.
        if (json != null) {


            // Each string becomes one NORMAL list item, in the order given.
            TBSimpleListItem[] listItems = new TBSimpleListItem[items.size()];
            for (int i = 0; i < items.size(); i++) {
                listItems[i] = new TBSimpleListItem(items.get(i), TBSimpleListItemType.NORMAL);
            }
            TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(mWXSDKInstance.I())
                    .items(listItems)
                    .itemsCallback(new TBMaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(TBMaterialDialog dialog, View view, int position, TBSimpleListItem item) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("result", "ok");
                            // which is the zero-based position, so tapping the second item reports
                            // 1.
                            result.put("which", position);
                            callback.invoke(result);
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("result", "ok");
                            // Cancel also reports "ok", so JS must tell cancel from a choice by
                            // which being -1.
                            result.put("which", -1);
                            callback.invoke(result);
                        }
                    });
            builder.show();
        } else {
            Map<String, Object> result = new HashMap<>();
            result.put("result", "false");
            callback.invoke(result);
        }
    }

    @JSMethod(uiThread = true)
    public void deleteMessage(Map<String, Object> json) {
        if (json != null) {
            try {
                // A missing code becomes "", which is still looked up.
                String messageCode = ObjectUtil.toString(json.get("code"), "");
                CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(String.valueOf(ObjectUtil.toInt(json.get("bizType"))));
                // A bizType with no mapping falls back to the "im_cc" data source.
                String dataSourceType = null != types ? types.dataSourceType : "im_cc";
                final MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), dataSourceType).getMessageService();
                List<MsgCode> msgCodeList = new ArrayList<>();
                msgCodeList.add(new MsgCode(messageCode));
                // The message is loaded first because deleteMessage takes Message objects, not
                // codes.
                messageService.listMessageByMessageCode(msgCodeList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null, new DataCallback<Result<List<Message>>>() {
                    @Override
                    public void onData(Result<List<Message>> listResult) {
                        // Whatever list the lookup returned is deleted; the outcome is only
                        // logged.
                        messageService.deleteMessage(listResult.getData(), new DataCallback<List<Boolean>>() {
                            @Override
                            public void onData(List<Boolean> booleans) {
                                MessageLog.e("MessageMenuItemService", "MENU_DELETE_MESSAGE success");
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(String code, String info, Object data) {
                                MessageLog.e("MessageMenuItemService", "MENU_DELETE_MESSAGE onError");
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A failed lookup is ignored, so neither the log nor JS learns about it.
                    @Override
                    public void onError(String code, String info, Object data) {

                    }
                });
            } catch (Exception e) {
                MessageLog.e("MessageMenuItemService", "MENU_DELETE_MESSAGE exception: " + e.toString());
            }
        }
    }

    @JSMethod(uiThread = true)
    public void forward(Map<String, Object> json, final JSCallback callback) {
        // JS gets result "false" for a null map or an empty code; the forwarding path never calls
        // the callback.
        if (json == null) {
            Map<String, Object> result = new HashMap<>();
            result.put("result", "false");
            callback.invoke(result);
        } else {

            String messageCode = ObjectUtil.toString(json.get("code"), "");
            CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(String.valueOf(ObjectUtil.toInt(json.get("bizType"))));
            // Same fallback as deleteMessage when bizType maps to no types.
            String dataSourceType = null == types ? "im_cc" : types.dataSourceType;
            if (TextUtils.isEmpty(messageCode)) {
                Map<String, Object> result = new HashMap<>();
                result.put("result", "false");
                callback.invoke(result);
            } else {
                MsgCenterUtils.forward(mWXSDKInstance.I(), messageCode, dataSourceType);
            }
        }
    }
}
