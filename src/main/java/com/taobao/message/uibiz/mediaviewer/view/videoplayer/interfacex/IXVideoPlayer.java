package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex;

import android.view.View;
import android.widget.MediaController;

import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnBufferingUpdateListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnCompletionListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnControlListenter;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnErrorListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnInfoListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnPreparedListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnSeekCompleteListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnSeekListener;

/**
 * 视频播放器对外接口
 */
public interface IXVideoPlayer {

    /**
     * 获取视频界面
     */
    View getVideoView();

    /**
     * 获取控制器
     */
    MediaController.MediaPlayerControl getMediaPlayerControl();

    /**
     * 获取网络上的视频资源
     *
     * @param videoUrl  视频地址
     * @param placeHoderUrl 视频占位图地址
     */
    void loadVideo(String videoUrl, String placeHoderUrl);

    /**
     * 跳转到某个时间点播放
     *
     * @param msec 跳转的时间点
     */
    void seekTo(int msec);

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    void setPlaybackSpeed(float speed);

    /**
     * 开始播放
     */
    void start();

    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stopPlayback();

    /**
     * 展示播放按钮
     */
    void showPlayBtn();

    /**
     * 隐藏播放按钮
     */
    void hidePlayBtn();

    /**
     * 获取文件本地存储路径
     */
    String getVideoLocalPath();

    /**
     * 视频文件准备成功
     */
    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    /**
     * 播放视频错误回调
     */
    void setOnErrorListener(OnErrorListener onErrorListener);

    /**
     * 播放器定位视频位置完毕
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    /**
     * 播放器定位视频事件回调
     */
    void setOnSeekListener(OnSeekListener onSeekListener);

    /**
     * 播放视频缓冲进度回调
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    /**
     * 视频播放状态信息回调
     */
    void setOnInfoListener(OnInfoListener onInfoListener);

    /**
     * 已经播放到视频文件结尾
     */
    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    /**
     * 播放按钮开始或暂停播放
     */
    void setOnControlListenter(OnControlListenter onControlListenter);
}
