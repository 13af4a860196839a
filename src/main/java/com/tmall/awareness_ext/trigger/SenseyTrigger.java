/*
 * Turns phone sensor events into rule triggers: each added TriggerInfo is parsed into a
 * TriggerState, filed under its canonical type name in a shared map, and the matching detector on
 * the SensorHelper singleton is started. Detector callbacks build a JSON result, and most of them
 * hand it to triggerByType, which picks triggers by style and dispatches those that pass the
 * time-window, count and fatigue checks through onTrigger. The sound callback instead compares
 * each trigger's stored style with the measured level itself. mLock guards the map and is always
 * taken before a list's own lock; removing the last trigger of a type stops its detector, and
 * onAllTriggerRemoved stops all of them.
 */
package com.tmall.awareness_ext.trigger;

import android.content.Context;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.tmall.awareness_sdk.rule.AbsTrigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tb.FlipDetector;
import tb.LightDetector;
import tb.MovementDetector;
import tb.OrientationDetector;
import tb.ProximityDetector;
import tb.SensorHelper;
import tb.ShakeDetector;
import tb.SoundLevelDetector;
import tb.ActivityUtil;
import tb.TriggerInfo;

/**
 * 传感器事件触发器
 * <p>
 * 接口：trigger({"type": 交互方式, "style": 类型})
 * <p>
 * 交互方式：type 可指定以下值
 * "orientation" 或 "1"：手机朝向变化触发，顶部或底部朝上为 2，右侧或左侧朝上为 1
 * "shake" 或 "2"：摇一摇触发
 * "flip" 或 "3"：手机翻转触发，面朝上为 1，面朝下为 2
 * "proximity" 或 "4"：靠近或远离听筒触发，近为 1，远为 2
 * "light" 或 "5"：环境光明暗变化触发，光线弱为 1，光线强为 2
 * "sound" 或 "6"：声音分贝大于 style 时触发
 * "rotationAngle" 或 "7"、"tiltDirection" 或 "8"：未实现
 * <p>
 * style 为 0 或未指定时，该类型的所有事件都会触发。
 */

@Keep
public class SenseyTrigger extends AbsTrigger {

    private static final String TAG = "SenseyTrigger";

    //########################################## 摇一摇 -SRart- ##########################################//

    //摇一摇
    private static final String TYPE_SHAKE = "shake";
    /**
     * Each type has a name and a numeric string, and params may use either; the registry keys and
     * the "type" field of emitted events always use the name form.
     */
    private static final String TYPE_SHAKE_INT = "2";

    //########################################## 摇一摇 -END- ##########################################//

    //########################################## 手机翻转 -SRart- ##########################################//

    //手机翻转
    private static final String TYPE_FLIP = "flip";
    private static final String TYPE_FLIP_INT = "3";

    //########################################## 手机翻转 -END- ##########################################//

    //########################################## 手机转动角度 -START- ##########################################//
    //手机转动角度
    private static final String TYPE_ORIENTATION = "orientation";
    private static final String TYPE_ORIENTATION_INT = "1";

    //########################################## 手机转动角度 -END- ##########################################//

    //########################################## 手机距离 -START- ##########################################//

    //手机距离感应
    private static final String TYPE_PROXIMITY = "proximity";
    private static final String TYPE_PROXIMITY_INT = "4";

    //########################################## 手机距离 -END- ##########################################//

    //########################################## 手机亮光 -START- ##########################################//

    private static final String TYPE_LIGHT = "light";
    private static final String TYPE_LIGHT_INT = "5";

    //########################################## 手机亮光 -END- ##########################################//

    //########################################## 声音大小 -START- ##########################################//

    private static final String TYPE_SOUND = "sound";
    private static final String TYPE_SOUND_INT = "6";

    //########################################## 声音大小 -END- ##########################################//

    //########################################## 转动角度 -START- ##########################################//
    private static final String TYPE_ROTATION_ANGLE = "rotationAngle";
    private static final String TYPE_ROTATION_ANGLE_INT = "7";
    //########################################## 转动角度 -END- ##########################################//

    //########################################## 手机倾斜角度 -START- ##########################################//
    private static final String TYPE_TILT_DIRECTION = "tiltDirection";
    private static final String TYPE_TILT_DIRECTION_INT = "8";
    //########################################## 手机倾斜角度 -END- ##########################################//

    //########################################## 普通 SDK 内部参数 -START- ##########################################//
    //默认值
    private static final String DEFAULT_TYPE = "empty";
    /**
     * Read from the trigger params in seconds and stored in TriggerState in milliseconds by
     * onTriggerInfoAdded.
     */
    private static final String KEY_FATIGUE_TIME = "fatigueTime";
    private static final String KEY_MAX_TRIGGER = "maxTriggerCount";
    private static final String KEY_TIME_START = "startTime";
    private static final String KEY_TIME_END = "endTime";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_STYLE = "style";
    //########################################## 普通 SDK 内部参数 -END- ##########################################//

    //单个 trigger 的配置及触发记录
    class TriggerState {
        /**
         * The -1 defaults here are replaced by onTriggerInfoAdded, which stores 0 for any of
         * fatigueTime, maxTriggerCount, startTime or endTime missing from params.
         */
        long fatigueTime = -1;
        long lastTriggerTime;
        int maxTriggerCount = -1;
        int triggerCount;
        long startTime = -1;
        long endTime = -1;
        /**
         * Only the sound type sets this, as the level threshold; other types keep -1 here because
         * triggerByType reads the style from params instead.
         */
        int style = -1;
    }

    //保存注册的 trigger
    private HashMap<String, List<TriggerInfo>> mTriggerMap = new HashMap<>();

    //记录手机当前状态， -1表示未知状态
    private int mCurrentOrientationState = -1;
    /**
     * These hold the last reported reading so each listener fires only on a change; the starting
     * -1 matches no reading, so the first reading after start always fires.
     */
    private int mCurrentFlipState = -1;
    private int mCurrentProximityState = -1;
    private int mCurrentLightState = -1;

    /**
     * When true, every event that gets past its debounce or change check also shows a short Toast
     * describing it.
     */
    private boolean mDebug = false;

    /**
     * Outer lock for the trigger map, the sound debounce and every list scan; code that also locks
     * a list takes this one first, so the two locks are always acquired in the same order.
     */
    private Object mLock = new Object();

    @Override
    public void init() {

    }

    /**
     * Initialises the shared SensorHelper with the context; the start*Detection calls in
     * onTriggerInfoAdded and the stop calls later go to this same singleton.
     */
    @Override
    public void setup(Context context) {
        super.setup(context);

        //启动传感器
        SensorHelper.getInstance().init(context);
    }

    //#################################### 摇一摇 ###########################################

    private ShakeDetector.ShakeListener mShakeListener = new ShakeDetector.ShakeListener() {

        // Time of the last shake that was passed on, kept in this listener instance rather than
        // per trigger, so the debounce is shared by all shake triggers.
        private long lastShakeTime = 0;

        @Override
        public void onShake() {
            final long timeNow = System.currentTimeMillis();

            // Debounce of 3000 ms measured from the last accepted shake, not the last ignored one,
            // because the early return skips the update below: shakes at 10000, 12500 and 13000 ms
            // fire, are ignored and fire again.
            if (timeNow - lastShakeTime < 3000) {
                return;
            }

            lastShakeTime = timeNow;

            JSONObject params = new JSONObject();
            try {
                params.put(PARAM_TYPE, TYPE_SHAKE);
                params.put("property", "shake");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With requestStyle 0, only shake triggers whose style is 0 or absent match in
            // triggerByType.
            triggerByType(TYPE_SHAKE, params, 0);

            if (mDebug) {
                Toast.makeText(mContext, "摇一摇", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //#################################### 翻转手机 ###########################################

    private FlipDetector.FlipListener mFlipListener = new FlipDetector.FlipListener() {
        @Override
        public void onFaceUp() {
            // Fires only on a change to face-up, so repeated face-up readings produce one event;
            // the state is set after dispatch.
            if (mCurrentFlipState != 1) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_FLIP);
                    params.put("property", "faceUp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //上
                triggerByType(TYPE_FLIP, params, 1);
                mCurrentFlipState = 1;

                if (mDebug) {
                    Toast.makeText(mContext, "面朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFaceDown() {
            if (mCurrentFlipState != 2) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_FLIP);
                    params.put("property", "faceDown");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //下
                triggerByType(TYPE_FLIP, params, 2);
                mCurrentFlipState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "面朝下", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    //#################################### 光线感应 ###########################################

    private LightDetector.LightListener mLightListener = new LightDetector.LightListener() {

        @Override
        public void onDark() {
            // Same change-only rule as flip: dark is state and style 1, and a run of dark readings
            // dispatches once.
            if (mCurrentLightState != 1) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_LIGHT);
                    params.put("property", "dark");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                triggerByType(TYPE_LIGHT, params, 1);
                mCurrentLightState = 1;
                if (mDebug) {
                    Toast.makeText(mContext, "光线弱", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onLight() {
            // Light is state and style 2; after onDark has run, the first onLight dispatches again
            // to triggers with style 0 or 2.
            if (mCurrentLightState != 2) {
                JSONObject params = new JSONObject();

                try {
                    params.put(PARAM_TYPE, TYPE_LIGHT);
                    params.put("property", "light");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                triggerByType(TYPE_LIGHT, params, 2);
                mCurrentLightState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "光线强", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //#################################### 移动传感器 ###########################################

    private MovementDetector.MovementListener mMovementListener = new MovementDetector.MovementListener() {
    };

    //#################################### 手机方向 ###########################################

    private OrientationDetector.OrientationListener mOrientationListener = new OrientationDetector.OrientationListener() {

        @Override
        public void onTopSideUp() {
            // Fires when the state is not already 1, including the first reading after start, as
            // the other three sides do.
            if (mCurrentOrientationState != 1) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_ORIENTATION);
                    params.put("property", "onTop");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The state tracks four sides, but top and bottom both dispatch style 2 and right
                // and left style 1: turning from top to bottom changes the state from 1 to 2, so a
                // style-2 trigger fires again and a style-1 trigger does not.
                triggerByType(TYPE_ORIENTATION, params, 2);
                mCurrentOrientationState = 1;
                if (mDebug) {
                    Toast.makeText(mContext, "手机顶部朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onBottomSideUp() {
            if (mCurrentOrientationState != 2) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_ORIENTATION);
                    params.put("property", "onBottom");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                triggerByType(TYPE_ORIENTATION, params, 2);
                mCurrentOrientationState = 2;

                if (mDebug) {
                    Toast.makeText(mContext, "手机底部朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onRightSideUp() {
            if (mCurrentOrientationState != 3) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_ORIENTATION);
                    params.put("property", "onRight");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Right side up dispatches style 1, as left side up does, so a style-1 trigger
                // fires when the phone turns from right to left.
                triggerByType(TYPE_ORIENTATION, params, 1);
                mCurrentOrientationState = 3;

                if (mDebug) {
                    Toast.makeText(mContext, "手机右侧朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onLeftSideUp() {
            if (mCurrentOrientationState != 4) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_ORIENTATION);
                    params.put("property", "onLeft");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                triggerByType(TYPE_ORIENTATION, params, 1);
                mCurrentOrientationState = 4;

                if (mDebug) {
                    Toast.makeText(mContext, "手机左侧朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //#################################### 手机接近 ###########################################

    private ProximityDetector.ProximityListener mProximityListener = new ProximityDetector.ProximityListener() {

        @Override
        public void onNear() {
            // Near is state and style 1; it dispatches only when the last reading was not near.
            if (mCurrentProximityState != 1) {

                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_PROXIMITY);
                    params.put("property", "near");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                triggerByType(TYPE_PROXIMITY, params, 1);
                mCurrentProximityState = 1;

                if (mDebug) {
                    Toast.makeText(mContext, "靠听筒距离近", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFar() {
            // Far is state and style 2, with the same change-only rule as onNear.
            if (mCurrentProximityState != 2) {
                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_PROXIMITY);
                    params.put("property", "far");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                triggerByType(TYPE_PROXIMITY, params, 2);
                mCurrentProximityState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "靠听筒距离远", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    //#################################### 对话声音大小 ###########################################

    private SoundLevelDetector.SoundLevelListener mSoundLevelListener = new SoundLevelDetector.SoundLevelListener() {

        // Time of the last accepted sound event, read and written only while holding mLock.
        long lastSoundTime = 0;

        @Override
        public void onSoundDetected(float soundLevel) {
            synchronized (mLock) {

                final long timeNow = System.currentTimeMillis();

                // Debounce of 2000 ms across all sound triggers: a reading 1500 ms after the last
                // accepted one is dropped, and it does not restart the window.
                if (timeNow - lastSoundTime < 2000) {
                    return;
                }

                lastSoundTime = timeNow;

                JSONObject params = new JSONObject();
                try {
                    params.put(PARAM_TYPE, TYPE_SOUND);
                    params.put("property", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // Creates an empty list for the sound type if none exists, so a reading with
                    // no sound triggers just loops over nothing.
                    List<TriggerInfo> soundSenseyTriggers = getTriggerListByType(TYPE_SOUND);
                    // The list is scanned without its own lock; adds and removes also run under
                    // mLock, which is held here, so the list cannot change during the scan.
                    for (TriggerInfo info : soundSenseyTriggers) {
                        TriggerState triggerState = (TriggerState) info.extra;

                        // The threshold compares strictly: with style 60, a level of 72.5 fires
                        // and a level of exactly 60 does not; a trigger with style 0 fires on any
                        // positive level.
                        if (triggerState.style < soundLevel) {
                            try {
                                // The same params object is reused for every matching trigger, so
                                // "id" is overwritten and resultData is serialised at once to
                                // capture this trigger's id.
                                params.put("id", info.id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            info.resultData = params.toString();
                            // This path calls onTrigger without the time-window, count and fatigue
                            // checks of triggerByType and does not update triggerCount or
                            // lastTriggerTime.
                            if (!ActivityUtil.isBlocked()) {
                                onTrigger(info);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }

                // Shown only for readings that passed the debounce, whether or not any trigger
                // matched.
                if (mDebug) {
                    Toast.makeText(mContext, "声音分贝是 " + soundLevel, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //#################################### trigger 生命周期 ###########################################

    @Override
    public void onTriggerInfoAdded(TriggerInfo triggerInfo) {
        // A trigger without params is not registered and no detector starts for it.
        if (null == triggerInfo.params) {
            return;
        }

        JSONObject triggerParam = triggerInfo.params;

        // A missing "type" reads as the default and is dropped like an explicit "empty".
        final String type = triggerParam.optString(PARAM_TYPE, DEFAULT_TYPE);
        if (type.equals(DEFAULT_TYPE)) {
            return;
        }

        TriggerState triggerState = new TriggerState();
        // Seconds to milliseconds: a fatigueTime of 30 becomes 30000, and a missing value gives 0.
        triggerState.fatigueTime = triggerParam.optLong(KEY_FATIGUE_TIME, 0) * 1000;
        triggerState.maxTriggerCount = triggerParam.optInt(KEY_MAX_TRIGGER, 0);
        triggerState.startTime = triggerParam.optLong(KEY_TIME_START, 0);
        triggerState.endTime = triggerParam.optLong(KEY_TIME_END, 0);
        String typeKey = "";

        if (type.equals(TYPE_ORIENTATION) || type.equals(TYPE_ORIENTATION_INT)) {

            typeKey = TYPE_ORIENTATION;
            // The detector starts for every added trigger of this type, each time with the same
            // listener object.
            SensorHelper.getInstance().startOrientationDetection(mOrientationListener);

        } else if (type.equals(TYPE_SHAKE) || type.equals(TYPE_SHAKE_INT)) {

            typeKey = TYPE_SHAKE;
            SensorHelper.getInstance().startShakeDetection(mShakeListener);

        } else if (type.equals(TYPE_FLIP) || type.equals(TYPE_FLIP_INT)) {

            typeKey = TYPE_FLIP;
            SensorHelper.getInstance().startFlipDetection(mFlipListener);

        } else if (type.equals(TYPE_PROXIMITY) || type.equals(TYPE_PROXIMITY_INT)) {

            typeKey = TYPE_PROXIMITY;
            SensorHelper.getInstance().startProximityDetection(mProximityListener);

        } else if (type.equals(TYPE_LIGHT) || type.equals(TYPE_LIGHT_INT)) {

            typeKey = TYPE_LIGHT;

            SensorHelper.getInstance().startLightDetection(15.0f, mLightListener);

        } else if (type.equals(TYPE_SOUND) || type.equals(TYPE_SOUND_INT)) {
            typeKey = TYPE_SOUND;
            //取出触发阈值
            if (triggerInfo.params.has(PARAM_STYLE)) {
                int style = triggerInfo.params.optInt(PARAM_STYLE);
                triggerState.style = style;

                //注册
                SensorHelper.getInstance().startSoundLevelDetection(mSoundLevelListener);

            } else {
                return;
            }
        } else if (type.equals(TYPE_ROTATION_ANGLE) || type.equals(TYPE_ROTATION_ANGLE_INT)) {

            //未实现的
            return;
        } else if (type.equals(TYPE_TILT_DIRECTION) || type.equals(TYPE_TILT_DIRECTION_INT)) {
            //未实现的
            return;
        } else {
            return;
        }

        // Must be set before the trigger joins the map, because both dispatch paths cast extra to
        // TriggerState for every listed trigger.
        triggerInfo.extra = triggerState;

        //将此 trigger 添加到本地缓存中
        addTriggerInfo2LocalMap(typeKey, triggerInfo);

        final String tag = "onTriggerInfoAdded: " + typeKey;
    }

    /**
     * Adds the trigger to its type's list, creating the list if needed; the same TriggerInfo added
     * twice appears twice and would be dispatched twice per event.
     */
    private void addTriggerInfo2LocalMap(final String type, TriggerInfo triggerInfo) {

        synchronized (mLock) {
            List<TriggerInfo> triggerInfoList = getTriggerListByType(type);
            final List<TriggerInfo> finalTriggerInfoList = triggerInfoList;
            synchronized (finalTriggerInfoList) {
                finalTriggerInfoList.add(triggerInfo);
            }
        }
    }

    /**
     * Returns the list for a type, creating and storing an empty synchronized list on first use,
     * so callers never receive null and lookups for unused types leave an empty entry behind.
     */
    private List<TriggerInfo> getTriggerListByType(final String type) {
        List<TriggerInfo> triggerInfoList;
        synchronized (mLock) {
            if (mTriggerMap.containsKey(type)) {
                triggerInfoList = mTriggerMap.get(type);
            } else {
                triggerInfoList = Collections.synchronizedList(new ArrayList<TriggerInfo>());
                mTriggerMap.put(type, triggerInfoList);
            }
        }

        return triggerInfoList;
    }

    /**
     * Maps the type to the same canonical key as onTriggerInfoAdded, removes the trigger and stops
     * the detector once that type's list is empty; unknown or unimplemented types return without
     * change.
     */
    @Override
    public void onTriggerInfoRemoved(TriggerInfo triggerInfo) {
        synchronized (mLock) {
            if (null == triggerInfo.params) {
                return;
            }
            final String type = triggerInfo.params.optString(PARAM_TYPE, DEFAULT_TYPE);

            String typeKey = "";

            if (type.equals(TYPE_ORIENTATION) || type.equals(TYPE_ORIENTATION_INT)) {
                typeKey = TYPE_ORIENTATION;

            } else if (type.equals(TYPE_SHAKE) || type.equals(TYPE_SHAKE_INT)) {
                typeKey = TYPE_SHAKE;

            } else if (type.equals(TYPE_FLIP) || type.equals(TYPE_FLIP_INT)) {
                typeKey = TYPE_FLIP;

            } else if (type.equals(TYPE_PROXIMITY) || type.equals(TYPE_PROXIMITY_INT)) {
                typeKey = TYPE_PROXIMITY;

            } else if (type.equals(TYPE_LIGHT) || type.equals(TYPE_LIGHT_INT)) {
                typeKey = TYPE_LIGHT;

            } else if (type.equals(TYPE_SOUND) || type.equals(TYPE_SOUND_INT)) {
                typeKey = TYPE_SOUND;

            } else if (type.equals(TYPE_ROTATION_ANGLE) || type.equals(TYPE_ROTATION_ANGLE_INT)) {
                //未实现的
                return;
            } else if (type.equals(TYPE_TILT_DIRECTION) || type.equals(TYPE_TILT_DIRECTION_INT)) {
                //未实现的
                return;
            } else {
                return;
            }

            final String threadSafeType = typeKey;

            // If no list existed for this key, an empty one is created here, the remove does
            // nothing and the detector stop below still runs.
            List<TriggerInfo> triggerInfoList = getTriggerListByType(threadSafeType);
            final List<TriggerInfo> finalTriggerInfoList = triggerInfoList;
            synchronized (finalTriggerInfoList) {
                // List.remove drops only the first equal entry, so a trigger added twice needs two
                // removals.
                finalTriggerInfoList.remove(triggerInfo);
            }

            final String tag = "onTriggerInfoRemoved: " + finalTriggerInfoList.size() + "  , type is : " + threadSafeType;

            // The detector stays running while any trigger of the type remains; only the last
            // removal stops it.
            if (finalTriggerInfoList.size() == 0) {
                if (threadSafeType.equals(TYPE_ORIENTATION) || threadSafeType.equals(TYPE_ORIENTATION_INT)) {
                    SensorHelper.getInstance().stopOrientationDetection(mOrientationListener);

                } else if (threadSafeType.equals(TYPE_SHAKE) || threadSafeType.equals(TYPE_SHAKE_INT)) {
                    SensorHelper.getInstance().stopShakeDetection(mShakeListener);

                } else if (threadSafeType.equals(TYPE_FLIP) || threadSafeType.equals(TYPE_FLIP_INT)) {
                    SensorHelper.getInstance().stopFlipDetection(mFlipListener);

                } else if (threadSafeType.equals(TYPE_PROXIMITY) || threadSafeType.equals(TYPE_PROXIMITY_INT)) {
                    SensorHelper.getInstance().stopProximityDetection(mProximityListener);

                } else if (threadSafeType.equals(TYPE_LIGHT) || threadSafeType.equals(TYPE_LIGHT_INT)) {
                    SensorHelper.getInstance().stopLightDetection(mLightListener);

                } else if (threadSafeType.equals(TYPE_SOUND) || threadSafeType.equals(TYPE_SOUND_INT)) {
                    // The sound stop takes no listener, unlike the other types.
                    SensorHelper.getInstance().stopSoundLevelDetection();

                } else if (threadSafeType.equals(TYPE_ROTATION_ANGLE) || threadSafeType.equals(TYPE_ROTATION_ANGLE_INT)) {
                    //未实现的
                } else if (threadSafeType.equals(TYPE_TILT_DIRECTION) || threadSafeType.equals(TYPE_TILT_DIRECTION_INT)) {
                    //未实现的
                }
            }
        }
    }

    @Override
    public void onAllTriggerRemoved() {
        // Runs under mLock, so no dispatch or sound scan can be iterating a list while the map is
        // cleared.
        synchronized (mLock) {
            // The registry is cleared and every detection is stopped; the mCurrent*State
            // values keep their last readings.
            SensorHelper.getInstance().stopOrientationDetection(mOrientationListener);
            SensorHelper.getInstance().stopShakeDetection(mShakeListener);
            SensorHelper.getInstance().stopFlipDetection(mFlipListener);
            SensorHelper.getInstance().stopProximityDetection(mProximityListener);
            SensorHelper.getInstance().stopLightDetection(mLightListener);
            SensorHelper.getInstance().stopSoundLevelDetection();
            mTriggerMap.clear();
        }

    }

    /**
     * Calls the base release first, then stops the SensorHelper singleton that setup initialised.
     */
    @Override
    public void release() {
        super.release();

        SensorHelper.getInstance().stop();
    }

    /**
     * 按type触发某个 Trigger 事件
     *
     * @param type         触发器类型
     * @param params       事件参数
     * @param requestStyle 事件类型，只触发 style 为 0 或与之相同的 trigger
     */
    private void triggerByType(final String type, JSONObject params, int requestStyle) {

        // Any Throwable raised while dispatching ends the loop and is discarded, so triggers later
        // in the list are not reached for that event.
        try {
            synchronized (mLock) {
                // Holding mLock and then the list's lock matches the order used in
                // addTriggerInfo2LocalMap and onTriggerInfoRemoved.
                final List<TriggerInfo> triggerList = getTriggerListByType(type);
                synchronized (triggerList) {
                    for (TriggerInfo triggerInfo : triggerList) {
                        // The style comes from params with a default of 0: a trigger with style 0
                        // or no style matches every event of its type, and one with style 2
                        // matches only requestStyle 2.
                        final int style = triggerInfo.params.optInt(PARAM_STYLE, 0);

                        if (style == 0 || style == requestStyle) {
                            try {
                                // The shared params object gets this trigger's id just before
                                // toString, so each trigger's resultData carries its own id.
                                params.put("id", triggerInfo.id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            triggerInfo.resultData = params.toString();

                            // When ActivityUtil.isBlocked() returns true, resultData is still
                            // updated, but the trigger is not dispatched and its count and last
                            // trigger time stay as they were.
                            if (!ActivityUtil.isBlocked()) {
                                TriggerState triggerState = (TriggerState) triggerInfo.extra;
                                // All three checks must pass: the start and end window, the
                                // current count against maxTriggerCount, and the current time
                                // against lastTriggerTime plus fatigueTime in milliseconds.
                                if (checkTimeValid(triggerState.startTime, triggerState.endTime)
                                        && checkTriggerTimeValid(triggerState.maxTriggerCount, triggerState.triggerCount)
                                        && checkFatigueValid(System.currentTimeMillis(), triggerState.lastTriggerTime, triggerState.fatigueTime)) {
                                    // Count and last time change only for a trigger that is
                                    // dispatched, so events that are filtered out or blocked
                                    // neither use up the count limit nor restart the fatigue
                                    // period.
                                    triggerState.lastTriggerTime = System.currentTimeMillis();
                                    triggerState.triggerCount++;
                                    onTrigger(triggerInfo);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            //感应 crash handle
        }

    }
}
