// Stand-in for com.taobao.message.uikit.provider.AudioMediaProvider: the chat's voice recorder and player that a business sets in ConfigManager
package com.taobao.message.uikit.provider;

import com.taobao.message.uikit.media.audio.ChattingPlayer;
import com.taobao.message.uikit.media.audio.ChattingRecorder;

/**
 * The chat's voice tools that a business sets in ConfigManager: its recorder, its player and
 * whether voice may be turned into text.
 */
public interface AudioMediaProvider {

    ChattingRecorder getChattingRecorder();

    ChattingPlayer getChattingPlayer();

    boolean enableAudio2Text();
}
