/*
 * Handles the two file-transfer actions of the message flow. Deleting a file passes every argument
 * unchanged to FileTransferCasProcesser.deleteFileViaCas. Clicking an item first completes the
 * caller's callback, then acts only on type-107 messages. When exactly one of the user's two
 * backup-plan switches is on, it shows that plan's toast. Otherwise it asks for SD card read
 * permission and, once granted, opens the file detail screen with the file metadata and message
 * identity.
 */
package com.alibaba.mobileim.xplugin.filetransfer;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.mobileim.common.config.ConfigUtils;
import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.FileTransferCasProcesser;
import com.alibaba.mobileim.filetransfer.filetransferdetail.FileTransferDetailActivity;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.utils.RequestPermissionUtil;
import com.taobao.homeai.R;
import com.taobao.message.extmodel.message.msgbody.FileMsgBody;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex.IXFileTransferKit;

public class XFileTransferKitImpl implements IXFileTransferKit {


    private String TAG = "FileTransferKitProcesser";


    @Override
    public void deleteFile(String fileUrl, long conversationid, long msgid, String filemessageid, long filesize, String uniqueId, String userid, IWxCallback iWxCallback) {
        // The result or failure reaches the caller only through iWxCallback; nothing is returned
        // here.
        FileTransferCasProcesser.deleteFileViaCas(fileUrl, conversationid, msgid, filemessageid, filesize, uniqueId, userid, iWxCallback);
    }


    @Override
    public void onClickFileTransferItem(final Message msg, CallBack1 back, final Activity activity, final UserContext userContext, final String conversationId) {


        // The callback is completed with null before the message type is checked. So it fires for
        // non-file messages too, and before any permission is granted.
        back.onSucess(null);
        // 107: 文件消息
        if (msg.getMsgType() == 107) {
            // The two switches act as an exclusive pair. Plan 1 on and plan 2 off gives toast 1;
            // plan 1 off and plan 2 on gives toast 2; both on or both off opens the detail screen.
            if (ConfigUtils.enableFileMsgBackupPlan1(userContext.getLongUserId()) && !ConfigUtils.enableFileMsgBackupPlan2(userContext.getLongUserId())) {
                Toast.makeText(Env.getApplication(), R.string.ft_filemsg_backup_plan_1_text, Toast.LENGTH_LONG).show();
            } else if (!ConfigUtils.enableFileMsgBackupPlan1(userContext.getLongUserId()) && ConfigUtils.enableFileMsgBackupPlan2(userContext.getLongUserId())) {
                Toast.makeText(Env.getApplication(), R.string.ft_filemsg_backup_plan_2_text, Toast.LENGTH_LONG).show();
            } else {
                // Only onSuccess does anything. A refused permission or progress report leaves the
                // user on the current screen with no message.
                RequestPermissionUtil.requestReadSdCardPermission(activity, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        Intent mIntent = new Intent(activity, FileTransferDetailActivity.class);
                        // Assumes a type-107 message carries a FileMsgBody; any other content type
                        // would throw ClassCastException here.
                        mIntent.putExtra("ACKEY_CONTENT_FILEMETA", ((FileMsgBody)msg.getMsgContent()).getFileMeta());
                        mIntent.putExtra("user_context", userContext);
                        mIntent.putExtra("ACKEY_CONVERSATIONID", conversationId);
                        mIntent.putExtra("msgId", msg.getMsgCode().getMessageId());
                        mIntent.putExtra("authorId", msg.getSender().getTargetId());

                        // If the detail screen is already on top of the task, it is reused rather
                        // than stacked again.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The result comes back to this activity's onActivityResult under request
                        // code 9888.
                        activity.startActivityForResult(mIntent, 9888);

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
            }
        }

    }




}
