/*
 * Tracks typing status for one chat: sends the local user's status to the server and shows the
 * peer's status through a view callback. The constructor builds a push listener, which
 * addInputStatusNotifyListener registers and removeInputStatusNotifyListener unregisters. Each
 * non-stop peer update arms a timer that later shows STOP, so a peer who goes quiet without
 * sending STOP is cleared.
 */
package com.taobao.message.chatbiz.inputstatus;

import android.text.TextUtils;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.message.service.WxNetMessageService;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.homeai.R;
import com.taobao.message.biz.msg.MsgNotifyListenerWrapper;
import com.taobao.message.biz.notify.msg.IMsgNotifyListener;
import com.taobao.message.biz.notify.msg.IMsgPushNotifyService;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;

public class BcInputStatusServiceImpl implements InputStatusService {
    /**
     * Milliseconds: 30 * 1000 = 30 seconds before a peer's typing indicator is reset to STOP.
     */
    private static final int CLEAR_INPUT_STATUS_INTERVAL = 30 * 1000;

    private static final String TAG = "BcInputStatusServiceImpl";

    private String mIdentity;
    private String mChatTargetId;
    private InputStatusViewCallBack mViewCallBack;
    /**
     * Last status the server accepted; it starts at NONE so the first send of any status, STOP
     * included, goes out.
     */
    private int inputStatus = INPUT_STATUS_NONE;

    public BcInputStatusServiceImpl(String identity,String chatTargetId) {
        mIdentity = identity;
        mChatTargetId = chatTargetId;
        listener = new MsgNotifyListenerWrapper(){
            @Override
            public void onInputStatusUpdate(int status,String from) {
                MessageLog.i(TAG,"onInputStatusUpdate "+from+"status "+status);
                //only need match main accoutId for cc
                String mainAccountId = AccountUtils.getMainAccountId(mChatTargetId);
                // Main account ids are compared rather than raw ids; updates that arrive with no
                // callback attached are dropped.
                if(mViewCallBack != null && TextUtils.equals(mainAccountId,AccountUtils.getMainAccountId(from))){
                    mViewCallBack.changeInputStatus(status);
                    if(status != 0){//restart the clear timer while the peer is typing
                        onErrorClearInputStatus();
                    }
                }
            }
        };
    }

    @Override
    public void sendInputStatus(String identifier, String targetId,final int status) {
        //将和上一个状态不一样的情况才发送给服务器端
        if(inputStatus != status){
            WxNetMessageService.getInstance().sendInputStatus(identifier,targetId,status,new IWxCallback(){

                @Override
                public void onSuccess(Object... result) {
                    MessageLog.i(TAG,"sendInputStatus onSuccess");
                    inputStatus = status;
                }

                @Override
                public void onError(int code, String info) {
                    MessageLog.i(TAG,"sendInputStatus onError");
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
    }

    private IMsgNotifyListener listener;

    @Override
    public void addInputStatusNotifyListener(InputStatusViewCallBack callBack) {
        mViewCallBack = callBack;
        // The notify service is fetched by this identity and the im_bc key; the same lookup is
        // used to unregister.
        GlobalContainer.getInstance().get(IMsgPushNotifyService.class,mIdentity,"im_bc").registerMsgNotifyListener(listener);
    }

    private Runnable clearStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewCallBack != null)
                mViewCallBack.changeInputStatus(INPUT_STATUS_STOP);
        }
    };

    @Override
    public void removeInputStatusNotifyListener() {
        GlobalContainer.getInstance().get(IMsgPushNotifyService.class,mIdentity,"im_bc").unregisterMsgNotifyListener(listener);
        // Cancels any pending reset and drops the callback so no later status change reaches a
        // detached view.
        UIHandler.removeCallbacks(clearStatusRunnable);
        mViewCallBack = null;
    }

    @Override
    public String getInputStatusText(int status) {
        // Statuses other than text and audio, STOP and NONE included, map to an empty string.
        String inputText = "";
        switch (status) {
            case INPUT_STATUS_AUDIO:
                inputText = Env.getApplication().getString(R.string.mp_input_audio);
                break;
            case INPUT_STATUS_TEXT:
                inputText = Env.getApplication().getString(R.string.mp_input_text);
                break;
        }
        return inputText;
    }

    /**
     * Resets the STOP status of the peer after the clear interval.
     */
    public void onErrorClearInputStatus() {
        // Removing before posting keeps one pending reset, so each typing update moves the
        // deadline to 30 seconds after the latest update.
        UIHandler.removeCallbacks(clearStatusRunnable);
        UIHandler.postDelayed(clearStatusRunnable,CLEAR_INPUT_STATUS_INTERVAL);
    }

}
