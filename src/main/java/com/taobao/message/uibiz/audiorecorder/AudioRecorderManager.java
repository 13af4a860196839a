/*
 * Picks a recorder for one account: the text-capable recorder when speech-to-text is allowed,
 * otherwise the plain AMR recorder. Each kind is created lazily and then reused by this manager.
 * Support needs three things: the account's config switch, an audio provider that enables it, and
 * the NLS client class being present.
 */
package com.taobao.message.uibiz.audiorecorder;

import android.text.TextUtils;

import com.alibaba.mobileim.common.config.ConfigManager;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.media.audio.ChattingRecorder;

/**
 * 录音设施
 */
public class AudioRecorderManager {
    private static final String TAG = "AudioRecorderManager";
    private IAccount account;

    private AudioRecorder audioRecorder;
    private AudioWithTextRecorder audioWithTextRecorder;
    private String identifier;
    public AudioRecorderManager(String identifier){
        this.identifier = identifier;
        // The account is looked up once here; isSupportNls reads its long nick on every call.
        account = AccountContainer.getInstance().getAccount(identifier);
    }

    /**
     * -1 means the NLS class has not been checked yet, 0 means it is absent, 1 means it is
     * present.
     */
    private int isSupportAudioText = -1;

    /**
     * 检测是否支持语音转文字功能：配置开关、音频能力提供方、nls 相关类是否存在
     */
    private boolean isSupportNls(){
        // A config value of "0" or empty disables the feature; any other value passes.
        if ("0".equals(ConfigManager.getConfig(account.getLongNick(),"tb_common","enable_audio2text"))||TextUtils.isEmpty(ConfigManager.getConfig(account.getLongNick(),"tb_common","enable_audio2text"))){
            return false;
        }

        if (com.taobao.message.uikit.ConfigManager.getInstance().getAudioMediaProvider() == null
                || !com.taobao.message.uikit.ConfigManager.getInstance().getAudioMediaProvider().enableAudio2Text()){
            return false;
        }

        // 只检测一次 nls 类是否存在，结果缓存在 isSupportAudioText 中
        if (isSupportAudioText != 1) {
            if (isSupportAudioText < 0) {
                Class class1 = null;
                try {
                    class1 = Class.forName("com.alibaba.idst.nls.NlsClient");
                    MessageLog.e("RecordManager","class = " + class1);
                } catch (ClassNotFoundException e) {
                    MessageLog.e("RecordManager", "ClassNotFoundException", e);
                    isSupportAudioText = 0;
                }
                if (class1 != null) {
                    isSupportAudioText = 1;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    /**
     * Because the config checks run each time, successive calls can return different recorder
     * instances if settings change.
     */
    public ChattingRecorder getChattingRecorder(){
        if(isSupportNls()){
            if(audioWithTextRecorder == null){
                audioWithTextRecorder = new AudioWithTextRecorder();
            }
            return audioWithTextRecorder;
        }else{
            if(audioRecorder == null){
                audioRecorder = new AudioRecorder();
            }
            return audioRecorder;
        }
    }
}
