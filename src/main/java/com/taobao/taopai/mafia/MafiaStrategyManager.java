/*
 * Wraps MafiaEngine feature-switch lookups for the "taopai" group behind one shared instance. Each
 * feature getter passes its own fixed key to fetchStrategy. fetchStrategy builds a MafiaModel with
 * the stored application context, runs MafiaEngine.syncStart with the force flag, and copies the
 * strategy result and the default-result flag into a new StrategyResult.
 */
package com.taobao.taopai.mafia;

import android.content.Context;

import com.taobao.mafia.engine.MafiaEngine;
import com.taobao.mafia.engine.model.MafiaModel;
import com.taobao.mafia.engine.model.external.MafiaResult;

public class MafiaStrategyManager {
    /**
     * mafia请求使用的group
     */
    public static final String GROUP_NAME = "taopai";

    /**
     * Created lazily in getInstance, so the context of the first caller is the one whose
     * application context is kept.
     */
    private static MafiaStrategyManager sInstance;
    private Context context;

    private MafiaStrategyManager(Context context) {
        // Keeps the application context instead of the caller's, so an Activity passed in is not
        // held for the life of the singleton.
        this.context = context.getApplicationContext();
    }

    public static MafiaStrategyManager getInstance(Context context) {
        // Checked again inside the lock so that two threads that both saw null still create only
        // one instance.
        if (sInstance == null) {
            synchronized (MafiaStrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new MafiaStrategyManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取结果，表明当前指定项，某个特性是否支持
     * @param key 当前待获取的key
     * @param force 传给MafiaEngine.syncStart的强制标志
     * @return 返回的结果对象，isSupport为true时，表明支持此特性
     */
    public StrategyResult fetchStrategy(String key, boolean force){
        // The fourth MafiaModel argument is always true, and the group is always GROUP_NAME.
        MafiaResult mafiaResult = MafiaEngine.syncStart(new MafiaModel(GROUP_NAME, key, context, true), force);
        // A new result is built on every call and nothing is cached, so each getter call queries
        // the engine again.
        StrategyResult resultModel = new StrategyResult();
        resultModel.isSupport = mafiaResult.getStrategyResult();
        resultModel.isDefaultValue = mafiaResult.isDefaultResult();
        return resultModel;
    }

    /**
     * 获取影片特效功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getEffect(){
        // All seven getters pass force as true; only direct callers of fetchStrategy can pass
        // false.
        return fetchStrategy("taopai_android_effect", true);
    }

    /**
     * 获取脸型功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getFaceShape(){
        return fetchStrategy("taopai_android_face_shape", true);
    }

    /**
     * 获取美颜功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getFaceBeauty(){
        return fetchStrategy("taopai_android_face_beauty", true);
    }

    /**
     * 获取滤镜功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getFilter(){
        return fetchStrategy("taopai_android_filter", true);
    }

    /**
     * 获取贴纸功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getSticker(){
        return fetchStrategy("taopai_android_sticker", true);
    }

    /**
     * 获取音频功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getAudio(){
        return fetchStrategy("taopai_android_audio", true);
    }

    /**
     * 获取字幕功能是否有权限
     * @return StrategyResult
     */
    public StrategyResult getSubtitles(){
        return fetchStrategy("taopai_android_subtitles", true);
    }

    /**
     * mafia返回的结果对象
     */
    public static class StrategyResult{
        public boolean isSupport;       //true，表明此功能开启
        public boolean isDefaultValue;  //true，表明返回的是默认结果

        @Override
        public String toString() {
            // Prints as "ResultModel{isSupport=true, isDefaultValue=false}", and MafiaMainActivity
            // shows this text after the feature label.
            return "ResultModel{" +
                    "isSupport=" + isSupport +
                    ", isDefaultValue=" + isDefaultValue +
                    '}';
        }
    }
}
