/*
 * Declares the contract for file-transfer actions on a message: reacting to a click on a
 * file-transfer item and deleting a transferred file. It also holds the shared string keys, type
 * values and integer codes that implementations and callers exchange. A factory interface in the
 * same package returns instances of this type. Every field is a constant, because fields in an
 * interface are implicitly public static final.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer.interfacex;

import android.app.Activity;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.message.model.Message;

public interface IXFileTransferKit extends IKeepClassForProguard {

    /**
     * Fields written without modifiers are still public static final, the same as the explicitly
     * marked ones below.
     */
    String TRIBEID = "tribeId";
    String TYPE = "type";
    String TYPE_TRANSFER = "transfer";
    String TYPE_MSG_FORWARD = "merge_transfer";
    String TYPE_CREATE_TRIBE = "create_tribe";
    String TYPE_INVITE_TRIBE_MEMBER = "invite_tribe_member";

    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_AUTHOR_ID = "authorId";
    public static final String BUNDLE_TRANSFER_MESSAGE = "transfer_msg";
    public static final String SELECTED_OPENIDS = "selected_openids";
    public static final String SELECTED_TRIBEIDS = "selected_tribeids";
    public static final String MUST_SELECTED_STAFF = "must_selected_staff";

    public static final int REQUEST_KEY_FT = 9888;
    public static final int INVITE_TO_JOIN_TRIBE_ENTERPRISE_CODE = 1002;

    public static final String QN_ENTERPRISE_SELECT_MEMBER_ACTION = "com.taobao.qianniu.activity.SELECT";
    /**
     * The final on these parameters binds only this declaration; implementations may omit it,
     * because final on a parameter is not part of the method signature.
     */
    public void onClickFileTransferItem(final Message msg,
                                        final CallBack1<String> callBack1,
                                        Activity context,
                                        UserContext userContext,
                                        String url);

    /**
     * Both a local path and a url are passed along with the file and message ids. The method
     * returns void, so any outcome has to be reported through the callback.
     */
    public void deleteFile(String fileId, long conversationId, long   tribeId, String path, long size, String msgId, String url, IWxCallback  callback);
}
