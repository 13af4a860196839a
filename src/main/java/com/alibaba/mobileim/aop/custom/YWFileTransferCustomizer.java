/*
 * Customization hook for deleting file-transfer messages; the dialog method receives a callback
 * and parameters and reads the localized delete prompt from resources.
 */
package com.alibaba.mobileim.aop.custom;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;

/**
 * 文件传输定制对象
 */
public class YWFileTransferCustomizer {

    /**
     * 展示删除文件传输消息对话框
     * @param cb 删除回调
     * @param params 自定义参数
     */
    public void showDeleteFileTransferMsgDialog(IDialogCb cb,CustomParams params){

        String message = Env.getApplication().getString(R.string.aliyw_chat_ft_delete_msg_text);

    }
}
