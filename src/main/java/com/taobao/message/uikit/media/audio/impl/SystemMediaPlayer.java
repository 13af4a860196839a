/*
 * Plays voice messages through a swappable ChattingPlayer and moves the sound between the
 * loudspeaker and the earpiece using the proximity sensor, accelerometer movement and headset plug
 * state. The constructor fills in the audio manager, sensors and proximity wake lock only inside
 * permission-granted callbacks, so later code checks these fields for null before using them. Each
 * play() call goes through enterPlayer(), which sets the route, the completion callback, the
 * sensor listeners or wake lock, and the audio focus, and then playImpl() picks the stream.
 * exitPlayer() undoes that setup, and destory() releases the wake lock and the headset receiver
 * when the player is discarded.
 */
package com.taobao.message.uikit.media.audio.impl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.ConfigManager;
import com.taobao.message.uikit.media.audio.AudioPlayer;
import com.taobao.message.uikit.media.audio.ChattingPlayer;
import com.taobao.message.uikit.media.audio.OnAudioPlayListener;
import com.taobao.homeai.permission.PermissionRequest;

import java.lang.reflect.Method;

public class SystemMediaPlayer implements AudioPlayer {
    private OnAudioPlayListener mOnAudioPlayListener;

    /**
     * Written by checkMoved from the latest accepted accelerometer sample and read by
     * checkToChange, so a near proximity reading switches to the earpiece only if the previous
     * sample showed movement.
     */
    private boolean isMoved;
    /**
     * Starts at 0, so the first accelerometer event always passes the interval check.
     */
    private long lastUpdateTime;
    private AudioSensorListener mAudioSensorListener;
    /**
     * Minimum gap in milliseconds between accelerometer samples that are compared. Events that
     * arrive sooner are dropped.
     */
    private static final int UPTATE_INTERVAL_TIME=200;
    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    private Sensor mAccelerometerSensor;        //加速度感应器，用来判断手机手机是否移动
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAfChangeListener;
    private PowerManager mPowerManager;
    private String mCurrentPlayUrl;
    private ChattingPlayer mChattingPlayer;
    private Context mContext;
    private PowerManager.WakeLock mWakeLock;
    /**
     * The constructor replaces both defaults with values from AudioConfigBuilder. When the flag is
     * set, a route switch restarts playback after mLaterPlayTime ms instead of right away.
     */
    private boolean mLaterPlayOnChangedFlag = false;
    private int mLaterPlayTime = 1200;
    /**
     * The most recently posted delayed restart. It is cancelled by setting its isCancle flag and
     * is never removed from the handler queue.
     */
    private LaterPlayRunnable mLaterPlayRunnable;
    /**
     * Set by HeadsetPlugReceiver. While true, proximity readings do not change the route.
     */
    private boolean isHeadSetOn = false;
    /**
     * When true, enterPlayer routes to the earpiece and holds the wake lock instead of listening
     * to the sensors.
     */
    private boolean isEarphoneOn = false;
    private boolean isGainFocus = false;

    private StreamRedirectHandler mStreamRedirectHandler;

    private float mProximityRange = 0;
    public static final int EARPHONE_SPEAKER = 0;
    public static final int LOUD_SPEAKER = 1;
    /**
     * Tracks the route last applied through mStreamRedirectHandler. Because it starts as
     * LOUD_SPEAKER, the first switch to the loudspeaker is skipped.
     */
    private int mSpeaker = LOUD_SPEAKER;

    private final static String TAG = "SystemMediaPlayer";
    //下面是重力感应的坐标记录，用来判断手机是否晃动
    public float lastX;            //当前重力感应X坐标
    public float lastY;            //当前重力感应Y坐标
    public float lastZ;            //当前重力感应Z坐标

    /**
     * Prefers the player from the configured media provider and falls back to
     * ChattingPlayerDefault, so mChattingPlayer is non-null once construction ends.
     */
    public SystemMediaPlayer(Context context) {
        this.mContext = context;
        if(ConfigManager.getInstance().getAudioMediaProvider()!=null){
            mChattingPlayer = ConfigManager.getInstance().getAudioMediaProvider().getChattingPlayer();
        }
        if (mChattingPlayer == null) {
            //新建mediaplayer
            mChattingPlayer = new ChattingPlayerDefault();
        }
        // If MODIFY_AUDIO_SETTINGS is denied, mAudioManager and mSensorManager stay null, so
        // routing and sensor switching are skipped and playImpl uses the one-argument play.
        PermissionRequest.buildTask(Env.getApplication(), new String[] {
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        }).setRationale("当您收听语音消息时可能需要系统授权听筒使用权限")
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                        // getDefaultSensor returns null on devices without that sensor type.
                        mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                        mAccelerometerSensor=mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    }
                }).onDenied(new Runnable() {
            @Override
            public void run() {
                mAudioManager=null;
            }
        }).execute();

        // If WAKE_LOCK is granted, a proximity screen-off lock is obtained. It can still be null
        // when the device does not support it.
        PermissionRequest.buildTask(Env.getApplication(), new String[] {
                Manifest.permission.WAKE_LOCK
        }).setRationale("当您收听语音消息时可能需要系统授权电源锁使用权限")
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                        mWakeLock =getProximityWakeLock(mPowerManager);
                    }
                }).onDenied(new Runnable() {
            @Override
            public void run() {
                mPowerManager=null;
            }
        }).execute();

        // mStreamRedirectHandler from this config performs every route change, so usingLoudSpeaker
        // and usingEarphoneSpeaker rely on it.
        AudioConfigBuilder.Config config = new AudioConfigBuilder().build();
        mLaterPlayOnChangedFlag = config.laterPlayOnChangedFlag;
        mLaterPlayTime = config.laterPlayTime;
        mStreamRedirectHandler = config.streamRedirectHandler;

        /**
         * 开启耳机插拔状态监听
         */
        registerHeadsetPlugReceiver();
    }

    /**
     * 开始播放
     */
    @Override
    public void play(String filePath) {
        //判断播放地址是否重复
        if (mCurrentPlayUrl != null) {
            // A different URL stops the current clip and starts the new one. The same URL while it
            // is playing acts as a toggle and only stops it. The same URL during a pending delayed
            // restart cancels that restart and returns, so playback stays stopped. Otherwise the
            // same URL is played again from the start.
            if (!mCurrentPlayUrl.equals(filePath)) {
                //播放地址不同时
                stopPlaying(false);
            } else {
                if (mChattingPlayer != null && mChattingPlayer.isPlaying()) {
                    stopPlaying(false);
                    return;
                } else {
                    if (mLaterPlayRunnable != null && mLaterPlayRunnable.isCancle == false) {
                        mLaterPlayRunnable.isCancle = true;
                        return;
                    }
                }
            }
        }
        // Routing is set before playImpl so that the stream type it picks from mSpeaker matches
        // the output route.
        enterPlayer();
        mCurrentPlayUrl = filePath;
        playImpl(filePath);
    }

    @Override
    public void stop() {
        stopPlaying(false);
    }

    /**
     * A null player is ignored, which keeps mChattingPlayer non-null for the methods that call it
     * without checking.
     */
    public void setChattingPlayer(ChattingPlayer player) {
        if (player != null) {
            mChattingPlayer = player;
        }
    }

    /**
     * Only records the value and does not reroute. enterPlayer compares against it, so a value
     * equal to the requested mode skips that route change.
     */
    public void setSpeaker(int value) {
        mSpeaker = value;
    }

    /**
     * 是否使用听筒播放
     */
    public void setEarphoneOn(boolean value) {
        isEarphoneOn = value;
    }

    /**
     * 进入播放界面
     */
    private boolean enterPlayer() {
        //设置扬声器模式,并且注册传感器监听器监听接近传感器
        if (mAudioManager != null && mSensorManager != null) {
            // The route is changed only when both services came through the permission grant.
            if (isEarphoneOn) {
                if (mSpeaker != EARPHONE_SPEAKER) {
                    usingEarphoneSpeaker();
                }
            } else {
                if (mSpeaker != LOUD_SPEAKER) {
                    usingLoudSpeaker();
                }
            }
        }
        //设置播放完成回调
        mChattingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // exitPlayer runs before the listener is notified, so the sensors, wake lock and
                // audio focus are already released when onComplete fires.
                exitPlayer();
                if (mOnAudioPlayListener != null) {
                    mOnAudioPlayListener.onComplete();
                }
            }
        });

        // In earpiece mode the screen-off lock is held for the whole clip and no sensors are used.
        // In loudspeaker mode the sensors decide later whether to switch.
        if (!isEarphoneOn) {
            if (mAudioManager != null && mSensorManager != null) {
                if (mAudioSensorListener == null) {
                    mAudioSensorListener = new AudioSensorListener();
                }
                // The same listener receives both sensors, and exitPlayer unregisters it from
                // every sensor with a single call.
                mSensorManager.registerListener(mAudioSensorListener, mProximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
                mSensorManager.registerListener(mAudioSensorListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        } else {
            if (mWakeLock != null && !mWakeLock.isHeld()) {              //监听器没有锁定的时候，申请电源锁并且锁定监听器
                mWakeLock.acquire();
            }
        }
        if (null !=mAudioManager) {
            // The focus listener is created once and reused, and it is cleared on a permanent loss
            // so the next play creates a new one.
            if (mAfChangeListener == null) {
                mAfChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    public void onAudioFocusChange(int focusChange) {
                        // A transient loss only stops playback. A permanent loss also abandons
                        // focus, because this listener will not be called again.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            isGainFocus = false;
                            stopPlaying(false);
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            isGainFocus = true;
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            isGainFocus = false;
                            stopPlaying(false);
                            mAudioManager.abandonAudioFocus(mAfChangeListener);
                            mAfChangeListener = null;
                        }
                    }
                };
            }
            // Requests transient focus that allows ducking on STREAM_MUSIC. The method returns
            // true when focus is granted or when there is no audio manager.
            int result = mAudioManager.requestAudioFocus(mAfChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
                return true;
            } else {
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * 退出播放界面
     */
    private void exitPlayer() {
        //不使用接近时锁屏后，开始设置监听器设置扬声器模式
        releaseProximityWakeLock(mPowerManager, mWakeLock);
        // Returning to the loudspeaker after each clip means the next clip starts from a known
        // route.
        if (mSpeaker != LOUD_SPEAKER) {
            usingLoudSpeaker();
        }
        if(null !=mSensorManager) {
            mSensorManager.unregisterListener(mAudioSensorListener);
        }
        if (mLaterPlayRunnable != null) {
            if (MessageLog.isDebug()) {
                MessageLog.d("SystemMediaPlayer", "exitPlayer, cancle laterPlayerRunnable");
            }
            // The runnable may still be queued, so the flag stops it from restarting a clip that
            // was exited.
            mLaterPlayRunnable.isCancle = true;
        }
        // Clearing the callback stops a later completion from running exitPlayer and onComplete
        // for a clip that was already exited.
        mChattingPlayer.setOnCompletionListener(null);
        if (mAudioManager != null && mAfChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAfChangeListener);
        }
    }

    /**
     * 设置音频输出通道外放
     */
    private void usingLoudSpeaker() {
        if (MessageLog.isDebug()) {
            MessageLog.d("SystemMediaPlayer", "扬声器模式");
        }
        // mSpeaker is updated only after the handler has redirected the stream.
        mStreamRedirectHandler.redirect2LoudSpeaker(mAudioManager);
        mSpeaker = LOUD_SPEAKER;
    }

    /**
     * 设置音频输出通道为听筒
     */
    private void usingEarphoneSpeaker() {
        if (MessageLog.isDebug()) {
            MessageLog.d("SystemMediaPlayer", "听筒模式");
        }
        mStreamRedirectHandler.redirect2EarphoneSpeaker(mAudioManager);
        mSpeaker = EARPHONE_SPEAKER;
    }

    /**
     * 尝试停止
     */
    private boolean tryStop() {
        // Stops only when the wake lock is absent or not held, and it pauses instead of stopping.
        // It returns false if it did nothing.
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "destroy");
        }
        if (mWakeLock == null || !mWakeLock.isHeld()) {
            if (mChattingPlayer != null) {
                exitPlayer();
                mChattingPlayer.pause();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 停止播放
     */
    private void stopPlaying(boolean limitTimeStop) {
        // Releases the sensors, wake lock and focus before stopping the player.
        exitPlayer();
        if (mChattingPlayer != null) {
            mChattingPlayer.stop();
        }
    }

    /**
     * 播放
     */
    private void playImpl(String filePath) {
        // The loudspeaker uses STREAM_MUSIC and the earpiece uses STREAM_VOICE_CALL. Without the
        // audio and sensor services, the player's default play is used.
        if (mChattingPlayer != null) {
            if(null !=mAudioManager && null !=mSensorManager) {
                if (mSpeaker == LOUD_SPEAKER) {
                    mChattingPlayer.play(filePath, AudioManager.STREAM_MUSIC);
                } else {
                    mChattingPlayer.play(filePath, AudioManager.STREAM_VOICE_CALL);
                }
            }else{
                mChattingPlayer.play(filePath);
            }
        }
    }


    /**
     * 设置audio播放监听
     */
    @Override
    public void setOnAudioPlayListener(OnAudioPlayListener listener) {
        this.mOnAudioPlayListener = listener;
    }

    /**
     * Restarts the current URL after a route switch, once the delay has passed.
     */
    public class LaterPlayRunnable implements Runnable {
        public boolean isCancle = false;

        private LaterPlayRunnable() {
        }

        @Override
        public void run() {
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d("SystemMediaPlayer", "run LaterPlayRunnable, isCancle:" + String.valueOf(isCancle) + " Playing:" + String.valueOf(mChattingPlayer.isPlaying()));
            }
            // Replays only if it has not been cancelled and nothing else has started playing. It
            // reads mCurrentPlayUrl at run time.
            if (!isCancle && !mChattingPlayer.isPlaying()) {
                playImpl(mCurrentPlayUrl);
            }
        }
    }

    public class AudioSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Events from both registered sensors arrive here and are handled by sensor type.
            int type =sensorEvent.sensor.getType();
            switch (type) {
                case  Sensor.TYPE_ACCELEROMETER:
                    long currentTime =System.currentTimeMillis();
                    //现在检测时间
                    long timeInterval =(currentTime - lastUpdateTime);
                    // For example, if the last accepted event was at 1000 ms, one at 1150 ms is
                    // dropped (150 < 200), and one at 1250 ms is processed and becomes the new
                    // lastUpdateTime.
                    if (timeInterval < UPTATE_INTERVAL_TIME) {
                        return;
                    }
                    lastUpdateTime =currentTime;
                    float [] values = sensorEvent.values;
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    // Each delta compares with the previous accepted sample. The first sample
                    // compares with 0,0,0, so gravity alone (about 9.8 m/s² on one axis) marks the
                    // phone as moved.
                    float deltaX = Math.abs((x - lastX));
                    float deltaY =Math.abs((y - lastY));
                    float deltaZ =Math.abs((z - lastZ));
                    checkMoved(deltaX,deltaY,deltaZ);
                    // The stored values are updated after the check, so the next delta is measured
                    // from this sample.
                    lastX =x;
                    lastY =y;
                    lastZ =z;
                    break;
                case Sensor.TYPE_PROXIMITY:
                    // values[0] is the proximity distance in centimetres, and the route decision
                    // uses it right away.
                    mProximityRange = sensorEvent.values[0];
                    checkToChange(mProximityRange);
                    break;
                default:
                    break;

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {}

        private AudioSensorListener(){
            super();
        }

        /**
         * 检测是否移动
         */
        private void checkMoved(float deltaX,float deltaY,float deltaZ){
            // Movement means any axis changed by more than 0.8 m/s² since the last accepted
            // sample. For example, deltas 0.3, 1.1 and 0.2 give true.
            isMoved = deltaX >0.8 || deltaY > 0.8 || deltaZ >0.8;
        }

        /**
         *  检测是否切换模式
         */
        private void checkToChange(float value){
            // With a headset plugged in, sound goes to the headset, so neither branch runs.
            if(isHeadSetOn){
                return;
            }
            // A reading below the sensor's maximum range counts as near. Many sensors report only
            // 0 or the maximum, and that maximum counts as far.
            if (value < mProximitySensor.getMaximumRange()) {
                // A near reading with no movement in the last sample leaves the route and the wake
                // lock unchanged.
                if (isMoved) {
                    if(MessageLog.isDebug()) {
                        MessageLog.d("SystemMediaPlayer","mWakeLock:"+mWakeLock);
                    }
                    if (mWakeLock != null && !mWakeLock.isHeld()) {              //监听器没有锁定的时候，申请电源锁并且锁定监听器

                        mWakeLock.acquire();
                        if(MessageLog.isDebug()) {
                            MessageLog.d("SystemMediaPlayer","mWakeLock:"+mWakeLock);
                        }
                    }
                    if (mSpeaker != EARPHONE_SPEAKER) {        //假如不是听筒模式，才设置听筒模式
                        // Playback is stopped before the stream is redirected, then restarted from
                        // the beginning. Any earlier pending restart is cancelled first, so only
                        // the newest one can play.
                        mChattingPlayer.stop();
                        usingEarphoneSpeaker();
                        if (mLaterPlayRunnable != null) {
                            if (MessageLog.isDebug()) {
                                MessageLog.d("SystemMediaPlayer", "checkToChange using earphone speaker, cancle laterPlayerRunnable");
                            }
                            mLaterPlayRunnable.isCancle = true;
                        }
                        // With the flag set, for example laterPlayTime 1200, playback resumes
                        // about 1.2 s after the switch unless it is cancelled first.
                        if (mLaterPlayOnChangedFlag) {
                            mLaterPlayRunnable = new LaterPlayRunnable();
                            UIHandler.postDelayed(mLaterPlayRunnable, mLaterPlayTime);
                        } else {
                            playImpl(mCurrentPlayUrl);
                        }
                        if (mOnAudioPlayListener != null) {
                            mOnAudioPlayListener.onSpeakerChanged(mSpeaker);
                        }
                    }
                }
            } else {                             //设置扬声器
                // A far reading releases the wake lock and returns to the loudspeaker whether or
                // not the phone moved.
                if(MessageLog.isDebug()) {
                    MessageLog.d("SystemMediaPlayer","mWakeLock:"+mWakeLock);
                }
                releaseProximityWakeLock(mPowerManager,mWakeLock);
                if(MessageLog.isDebug()) {
                    MessageLog.d("SystemMediaPlayer","mWakeLock:"+mWakeLock);
                }
                // The switch back runs only when the route is not already the loudspeaker, which
                // avoids restarting the clip on every far reading.
                if (mSpeaker != LOUD_SPEAKER) {
                    mChattingPlayer.stop();
                    usingLoudSpeaker();
                    if (mLaterPlayRunnable != null) {
                        mLaterPlayRunnable.isCancle = true;
                        if (MessageLog.isDebug()) {
                            MessageLog.d("SystemMediaPlayer", "checkToChange using loud speaker, cancle laterPlayerRunnable");
                        }
                    }
                    if (mLaterPlayOnChangedFlag) {
                        mLaterPlayRunnable = new LaterPlayRunnable();
                        UIHandler.postDelayed(mLaterPlayRunnable, mLaterPlayTime);
                    } else {
                        playImpl(mCurrentPlayUrl);
                    }
                    if (mOnAudioPlayListener != null) {
                        mOnAudioPlayListener.onSpeakerChanged(mSpeaker);
                    }
                }
            }
        }
    }


    /**
     * headset plug receiver
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 (unplugged) ends the clip and reports completion. State 1 (plugged) drops
            // the screen-off lock and turns off proximity switching. Other values are ignored.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    mChattingPlayer.stop();
                    exitPlayer();
                    if (mOnAudioPlayListener != null) {
                        mOnAudioPlayListener.onComplete();
                    }
                    isHeadSetOn = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    releaseProximityWakeLock(mPowerManager, mWakeLock);
                    isHeadSetOn = true;
                }
            }
        }
    }

    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * Registered on the application context from the constructor, so destory must unregister it.
     */
    private void registerHeadsetPlugReceiver() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mContext.getApplicationContext().registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    private void unregisterHeadsetPlugReceiver() {
        // mContext and the receiver are cleared after unregistering, so a second call does
        // nothing.
        if (mHeadsetPlugReceiver != null && mContext != null) {
            mContext.getApplicationContext().unregisterReceiver(mHeadsetPlugReceiver);
            mContext = null;
            mHeadsetPlugReceiver = null;
        }
    }

    /**
     * 退出释放资源
     */
    public void destory(){
        // Releases at most 10 times and stops as soon as the lock is missing or no longer held.
        // When mPowerManager is null, releaseProximityWakeLock returns at once, so the loop runs
        // all 10 passes.
        int count = 10;
        do {
            if(mWakeLock == null || !mWakeLock.isHeld()){
                break;
            }
            releaseProximityWakeLock(mPowerManager,mWakeLock);
        }while(--count > 0);

        unregisterHeadsetPlugReceiver();
    }

    /**
     * get WakeLock
     */
    private PowerManager.WakeLock getProximityWakeLock(PowerManager mPowerManager) {
        // Reads the proximity screen-off level through reflection and checks device support. It
        // returns null if the level is unsupported or any reflective call throws, and a null lock
        // means earpiece mode runs without turning the screen off.
        PowerManager.WakeLock proximityScreenOffWakeLock = null;
        try {
            java.lang.reflect.Field runCheckField = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            int field = runCheckField.getInt(mPowerManager);
            boolean isSupport =false;
            // Below API 17, support is tested against a bitmask. For example, with field 32 and
            // flags 0b100000, (flags & 32) == 32 means it is supported.
            if(Build.VERSION.SDK_INT<17){
                Method method = PowerManager.class.getDeclaredMethod("getSupportedWakeLockFlags");
                int supportedFlags = (Integer) method.invoke(mPowerManager);
                isSupport = ((supportedFlags & field) == field);
            }else{
                Method method = PowerManager.class.getDeclaredMethod("isWakeLockLevelSupported",new Class[]{int.class});
                isSupport = (Boolean)method.invoke(mPowerManager,new Object[]{field});
            }
            if(isSupport){
                proximityScreenOffWakeLock = mPowerManager.newWakeLock(field, "DemoAppProximityScreenOffWakeLock");
            }
        } catch (Exception e) {
            if(MessageLog.isDebug()) {
                MessageLog.d("SystemMediaPlayer","无法获取距离感应锁!");
            }
        }
        if(MessageLog.isDebug()) {
            MessageLog.d("SystemMediaPlayer","proximityWakeLock:"+proximityScreenOffWakeLock);
        }
        return proximityScreenOffWakeLock;
    }

    /**
     * 释放距离感应锁，优先等待距离感应恢复后再释放
     */
    private void releaseProximityWakeLock(PowerManager mPowerManager, PowerManager.WakeLock proximityScreenOffWakeLock) {
        // Does nothing unless a power manager exists and the lock is currently held.
        if (mPowerManager==null || proximityScreenOffWakeLock == null || !proximityScreenOffWakeLock.isHeld()) {
            return;
        }
        try {
            // Releasing with WAIT_FOR_PROXIMITY_NEGATIVE keeps the screen off until the sensor
            // reports far. If the reflective call fails, a plain release is used instead.
            java.lang.reflect.Field runCheckField = PowerManager.class.getField("WAIT_FOR_PROXIMITY_NEGATIVE");
            int field = runCheckField.getInt(mPowerManager);
            Method method = PowerManager.WakeLock.class.getDeclaredMethod("release",new Class[]{int.class});
            method.invoke(proximityScreenOffWakeLock,new Object[]{field});
        } catch (Exception e) {
            proximityScreenOffWakeLock.release();
        }
    }
}
