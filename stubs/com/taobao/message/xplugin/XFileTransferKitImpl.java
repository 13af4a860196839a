// The newer message flow's file-transfer kit (com.taobao.message.xplugin.XFileTransferKitImpl): a tap on a file message opens the newer file page, written as the built com.alibaba.mobileim.xplugin.filetransfer kit does it
package com.taobao.message.xplugin;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.mobileim.common.config.ConfigUtils;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.utils.RequestPermissionUtil;
import com.taobao.homeai.R;
import com.taobao.message.datasdk.facade.message.newmsgbody.FileMsgBody;
import com.taobao.message.filetransfer.filetransferdetail.FileTransferDetailActivity;
import com.taobao.message.filetransfer.message.interfacex.IXFileTransferKit;
import com.taobao.message.kit.callback.CallBack;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class XFileTransferKitImpl implements IXFileTransferKit {

    @Override
    public void onClickFileTransferItem(final Message msg, CallBack callBack, final Activity activity,
                                        final UserContext userContext, final String conversationId) {
        callBack.onSuccess(null);
        // 107: a file message
        if (msg.getMsgType() != 107) {
            return;
        }
        boolean plan1 = ConfigUtils.enableFileMsgBackupPlan1(userContext.getLongUserId());
        boolean plan2 = ConfigUtils.enableFileMsgBackupPlan2(userContext.getLongUserId());
        if (plan1 && !plan2) {
            Toast.makeText(Env.getApplication(), R.string.ft_filemsg_backup_plan_1_text, Toast.LENGTH_LONG).show();
        } else if (!plan1 && plan2) {
            Toast.makeText(Env.getApplication(), R.string.ft_filemsg_backup_plan_2_text, Toast.LENGTH_LONG).show();
        } else {
            RequestPermissionUtil.requestReadSdCardPermission(activity, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    Intent intent = new Intent(activity, FileTransferDetailActivity.class);
                    intent.putExtra("ACKEY_CONTENT_FILEMETA", new FileMsgBody(msg.getOriginalData()).getFileMeta());
                    intent.putExtra("user_context", userContext);
                    intent.putExtra("ACKEY_CONVERSATIONID", conversationId);
                    intent.putExtra("msgId", msg.getCode().getMessageId());
                    intent.putExtra("authorId", msg.getSender().getTargetId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivityForResult(intent, 9888);
                }

                @Override
                public void onError(int code, String info) {
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
    }
}
