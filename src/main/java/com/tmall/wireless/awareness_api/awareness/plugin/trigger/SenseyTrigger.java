/*
 * Turns sensor events from the shared DeviceService into rule firings. onTriggerInfoAdded parses
 * each rule's extData, registers the matching detector listener, stores a TriggerRule on the
 * info's tag and files the info in a per-type list in mTriggerMap. Each listener keeps the last
 * reported state so that only a change of state is reported, then calls triggerByType, which
 * filters rules by style, time window, count and fatigue before calling onTrigger; sound readings
 * are matched in their own loop. Removing the last rule of a type unregisters that type's source,
 * and mLock guards the map and lists throughout.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.trigger;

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

import tb.ActivityUtil;
import tb.DeviceService;
import tb.FlipDetector;
import tb.LightDetector;
import tb.MovementDetector;
import tb.OrientationDetector;
import tb.ProximityDetector;
import tb.ShakeDetector;
import tb.SoundLevelDetector;
import tb.TriggerInfo;

/**
 * @description 传感器触发器插件，支持方向、摇一摇、翻转、距离、光线和声音检测
 * @param startTime:  // 任务开始时间，默认不限制
 * @param endTime:  //  任务结束时间、默认不限制
 * @param type:  // 传感器类型，orientation 方向感应、shake 摇一摇、flip 手机翻转、proximity 距离传感器、light 光线传感器、sound 声音检测（也可用数字 1-6 表示）
 * @param style:  // 触发子类型，0 代表不限。对于orientation，1 手机左侧或右侧朝上，2 手机顶部或底部朝上；对于flip，1 面朝上，2 面朝下；对于proximity，1代表靠近手机 2 代表远离手机；对于light，1 光线弱，2 光线强；对于sound，这里是数值，代表如果噪声分贝高于style就触发。
 * @param fatigueTime:  // 防抖时间（秒）
 * @param maxTriggerCount:  // 最大触发次数
 */
@Keep
public class SenseyTrigger extends AbsTrigger {

    private static final String TAG = "SenseyTrigger";

    private final static String PARAM_TYPE = "type";
    private final static String PARAM_STYLE = "style";
    private final static String KEY_FATIGUE_TIME = "fatigueTime";
    private final static String KEY_MAX_TRIGGER = "maxTriggerCount";
    private final static String KEY_TIME_START = "startTime";
    private final static String KEY_TIME_END = "endTime";
    private final static String DEFAULT_TYPE = "empty";
    private final static String TYPE_ORIENTATION = "orientation";
    private final static String TYPE_ORIENTATION_INT = "1";
    private final static String TYPE_SHAKE = "shake";
    private final static String TYPE_SHAKE_INT = "2";
    private final static String TYPE_FLIP = "flip";
    private final static String TYPE_FLIP_INT = "3";
    private final static String TYPE_PROXIMITY = "proximity";
    private final static String TYPE_PROXIMITY_INT = "4";
    private final static String TYPE_LIGHT = "light";
    private final static String TYPE_LIGHT_INT = "5";
    private final static String TYPE_SOUND = "sound";
    private final static String TYPE_SOUND_INT = "6";
    private final static String TYPE_ROTATION_ANGLE = "rotationAngle";
    private final static String TYPE_ROTATION_ANGLE_INT = "7";
    private final static String TYPE_TILT_DIRECTION = "tiltDirection";
    private final static String TYPE_TILT_DIRECTION_INT = "8";

    /**
     * Maps canonical type names (orientation, shake, flip, proximity, light, sound) to their
     * rules. Numeric aliases are folded to the name before lookup, so "1" and "orientation" share
     * one list. Lists are created on first use by getTriggerListByType and are dropped only when
     * onAllTriggerRemoved clears the whole map.
     */
    private HashMap<String, List<TriggerInfo>> mTriggerMap = new HashMap<>();
    /**
     * Last reported orientation: 1 top, 2 bottom, 3 right, 4 left. The initial -1 matches none of
     * these, so the first reading of any direction fires.
     */
    private int mCurrentOrientationState = -1;
    /**
     * Last flip state: 1 face up, 2 face down, -1 before the first reading.
     */
    private int mCurrentFlipState = -1;
    /**
     * Last proximity state: 1 near, 2 far, -1 before the first reading.
     */
    private int mCurrentProximityState = -1;
    /**
     * Last light state: 1 dark, 2 bright, -1 before the first reading.
     */
    private int mCurrentLightState = -1;

    /**
     * When true, each reported event also shows a short Toast on mContext.
     */
    private boolean mDebug = false;

    /**
     * Outer lock for mTriggerMap and the rule lists. Code that also locks a list takes mLock
     * first, so there is one lock order throughout.
     */
    private Object mLock = new Object();

    /**
     * Per-rule limits and counters, stored on TriggerInfo.tag. onTriggerInfoAdded overwrites the
     * -1 defaults of the time fields and the count with extData values that default to 0. style is
     * filled only for sound rules, where it holds the level threshold; other types read style
     * straight from extData. triggerCount and lastTriggerTime are advanced only by triggerByType.
     */
    class TriggerRule {
        long fatigueTime = -1;
        int maxTriggerCount = -1;
        int triggerCount;
        long startTime = -1;
        long endTime = -1;
        long lastTriggerTime;
        int style = -1;
    }

    @Override
    public void init() {
    }

    @Override
    public void setup(Context context) {
        super.setup(context);

        // Initialises the singleton DeviceService with the context; every listener registration
        // and release in this class goes through that same instance.
        DeviceService.getInstance().init(context);
    }

    @Override
    public void onTriggerInfoAdded(TriggerInfo triggerInfo) {
        // Rules without extData, or whose type is missing (read as DEFAULT_TYPE), are dropped
        // without registering anything or being stored.
        if (triggerInfo.extData == null) {
            return;
        }
        JSONObject extData = triggerInfo.extData;
        final String type = extData.optString(PARAM_TYPE, DEFAULT_TYPE);

        if (type.equals(DEFAULT_TYPE)) {
            return;
        }
        TriggerRule triggerRule = new TriggerRule();
        // fatigueTime is given in seconds and kept in ms, so fatigueTime 5 becomes 5000. Missing
        // keys default to 0 here rather than to the -1 of TriggerRule.
        triggerRule.fatigueTime = extData.optLong(KEY_FATIGUE_TIME, 0) * 1000;
        triggerRule.maxTriggerCount = extData.optInt(KEY_MAX_TRIGGER, 0);
        triggerRule.startTime = extData.optLong(KEY_TIME_START, 0);
        triggerRule.endTime = extData.optLong(KEY_TIME_END, 0);

        final String typeName;
        // Both the name and its numeric alias map to the canonical typeName. The detector listener
        // is registered each time a rule of that type is added.
        if (type.equals(TYPE_ORIENTATION) || type.equals(TYPE_ORIENTATION_INT)) {
            typeName = TYPE_ORIENTATION;
            DeviceService.getInstance().registerOrientationListener(mOrientationListener);

        } else if (type.equals(TYPE_SHAKE) || type.equals(TYPE_SHAKE_INT)) {
            typeName = TYPE_SHAKE;
            DeviceService.getInstance().registerShakeListener(mShakeListener);

        } else if (type.equals(TYPE_FLIP) || type.equals(TYPE_FLIP_INT)) {
            typeName = TYPE_FLIP;
            DeviceService.getInstance().registerFlipListener(mFlipListener);

        } else if (type.equals(TYPE_PROXIMITY) || type.equals(TYPE_PROXIMITY_INT)) {
            typeName = TYPE_PROXIMITY;
            DeviceService.getInstance().registerProximityListener(mProximityListener);

        } else if (type.equals(TYPE_LIGHT) || type.equals(TYPE_LIGHT_INT)) {
            typeName = TYPE_LIGHT;
            DeviceService.getInstance().registerLightListener(15.0F, mLightListener);

        } else if (type.equals(TYPE_SOUND) || type.equals(TYPE_SOUND_INT)) {
            typeName = TYPE_SOUND;
            // A sound rule needs a style, which is its level threshold. Without one the method
            // returns before the listener is registered or the rule stored.
            if (!triggerInfo.extData.has(PARAM_STYLE)) {
                return;
            }
            triggerRule.style = triggerInfo.extData.optInt(PARAM_STYLE);
            DeviceService.getInstance().registerSoundLevelListener(mSoundLevelListener);

        } else if (type.equals(TYPE_ROTATION_ANGLE) || type.equals(TYPE_ROTATION_ANGLE_INT)) {
            // Rotation angle, tilt direction and unknown types return before the tag is set, so
            // such rules never enter mTriggerMap.
            return;
        } else if (type.equals(TYPE_TILT_DIRECTION) || type.equals(TYPE_TILT_DIRECTION_INT)) {
            return;
        } else {
            return;
        }

        // The tag must be set before the info is listed, because triggerByType and the sound
        // listener cast tag to TriggerRule for every listed info.
        triggerInfo.tag = triggerRule;

        addTriggerInfo2LocalMap(typeName, triggerInfo);

    }

    /**
     * Gets or creates the type's list and appends to it while holding mLock and then the list's
     * own lock. A rule added twice is listed twice.
     */
    private void addTriggerInfo2LocalMap(String typeName, TriggerInfo triggerInfo) {
        synchronized (mLock) {
            List<TriggerInfo> mTriggerInfos = getTriggerListByType(typeName);
            synchronized (mTriggerInfos) {
                mTriggerInfos.add(triggerInfo);
            }
        }
    }

    /**
     * Returns the list for typeName, creating and storing an empty synchronized list on the first
     * request, so callers never get null. A lookup for a type with no rules therefore also leaves
     * an empty entry in the map.
     */
    private List<TriggerInfo> getTriggerListByType(String typeName) {
        synchronized (mLock) {
            List<TriggerInfo> mTriggerInfos;
            if (mTriggerMap.containsKey(typeName)) {
                mTriggerInfos = mTriggerMap.get(typeName);
            } else {
                mTriggerInfos = Collections.synchronizedList(new ArrayList<TriggerInfo>());
                mTriggerMap.put(typeName, mTriggerInfos);
            }
            return mTriggerInfos;
        }
    }

    @Override
    public void onTriggerInfoRemoved(TriggerInfo triggerInfo) {
        // The whole removal runs under mLock, so no listener can iterate a list while it is
        // emptied and its source unregistered.
        synchronized (mLock) {
            if (triggerInfo.extData == null) {
                return;
            }
            // The type is re-derived from extData the same way as on add, so the info must carry
            // the same extData it was added with.
            String type = triggerInfo.extData.optString(PARAM_TYPE, DEFAULT_TYPE);

            final String typeName;
            if (type.equals(TYPE_ORIENTATION) || type.equals(TYPE_ORIENTATION_INT)) {
                typeName = TYPE_ORIENTATION;
            } else if (type.equals(TYPE_SHAKE) || type.equals(TYPE_SHAKE_INT)) {
                typeName = TYPE_SHAKE;
            } else if (type.equals(TYPE_FLIP) || type.equals(TYPE_FLIP_INT)) {
                typeName = TYPE_FLIP;
            } else if (type.equals(TYPE_PROXIMITY) || type.equals(TYPE_PROXIMITY_INT)) {
                typeName = TYPE_PROXIMITY;
            } else if (type.equals(TYPE_LIGHT) || type.equals(TYPE_LIGHT_INT)) {
                typeName = TYPE_LIGHT;
            } else if (type.equals(TYPE_SOUND) || type.equals(TYPE_SOUND_INT)) {
                typeName = TYPE_SOUND;
            } else if (type.equals(TYPE_ROTATION_ANGLE) || type.equals(TYPE_ROTATION_ANGLE_INT)
                    || type.equals(TYPE_TILT_DIRECTION) || type.equals(TYPE_TILT_DIRECTION_INT)) {
                return;
            } else {
                return;
            }

            // remove drops only the first entry equal to the info. If the info was never listed,
            // the list is unchanged, yet it may still be empty and lead to unregistering below.
            List<TriggerInfo> mTriggerInfos = getTriggerListByType(typeName);
            synchronized (mTriggerInfos) {
                mTriggerInfos.remove(triggerInfo);
            }

            // A type's source is released only once its list is empty, so other rules of the same
            // type keep receiving events. Sound releases its detector instead of unregistering a
            // listener.
            if (mTriggerInfos.size() == 0) {
                if (typeName.equals(TYPE_ORIENTATION) || typeName.equals(TYPE_ORIENTATION_INT)) {
                    DeviceService.getInstance().unregisterOrientationListener(mOrientationListener);
                } else if (typeName.equals(TYPE_SHAKE) || typeName.equals(TYPE_SHAKE_INT)) {
                    DeviceService.getInstance().unregisterShakeListener(mShakeListener);
                } else if (typeName.equals(TYPE_FLIP) || typeName.equals(TYPE_FLIP_INT)) {
                    DeviceService.getInstance().unregisterFlipListener(mFlipListener);
                } else if (typeName.equals(TYPE_PROXIMITY) || typeName.equals(TYPE_PROXIMITY_INT)) {
                    DeviceService.getInstance().unregisterProximityListener(mProximityListener);
                } else if (typeName.equals(TYPE_LIGHT) || typeName.equals(TYPE_LIGHT_INT)) {
                    DeviceService.getInstance().unregisterLightListener(mLightListener);
                } else if (typeName.equals(TYPE_SOUND) || typeName.equals(TYPE_SOUND_INT)) {
                    // 释放声音检测服务
                    DeviceService.getInstance().releaseSoundLevelDetector();
                } else if (typeName.equals(TYPE_ROTATION_ANGLE) || typeName.equals(TYPE_ROTATION_ANGLE_INT)
                        || typeName.equals(TYPE_TILT_DIRECTION) || typeName.equals(TYPE_TILT_DIRECTION_INT)) {
                    // 旋转角度和倾斜方向没有注册监听，无需释放
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onAllTriggerRemoved() {
        synchronized (mLock) {
            // Clears every list at once and unregisters all six sensor sources, whether or not
            // each one had rules.
            mTriggerMap.clear();
            DeviceService.getInstance().unregisterOrientationListener(mOrientationListener);
            DeviceService.getInstance().unregisterShakeListener(mShakeListener);
            DeviceService.getInstance().unregisterFlipListener(mFlipListener);
            DeviceService.getInstance().unregisterProximityListener(mProximityListener);
            DeviceService.getInstance().unregisterLightListener(mLightListener);
            DeviceService.getInstance().releaseSoundLevelDetector();
        }
    }

    @Override
    public void release() {
        // super.release() runs first, then the shared DeviceService is released.
        super.release();
        DeviceService.getInstance().release();
    }

    private ShakeDetector.Listener mShakeListener = new ShakeDetector.Listener() {
        // Time of the last reported shake, shared by all shake rules.
        private long lastShakeTime = 0;

        @Override
        public void onShake() {
            long currentTime = System.currentTimeMillis();
            // Shakes closer together than 3000 ms are dropped. For example, shakes at 1000, 3500
            // and 4100 ms report only at 1000 and 4100, since 3500 - 1000 = 2500 is below the
            // limit.
            if (currentTime - lastShakeTime >= 3000) {
                lastShakeTime = currentTime;
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_SHAKE);
                    jsonObject.put("property", "shake");
                }catch(JSONException e){
                    e.printStackTrace(); }

                // Shake passes style 0, so only rules with style 0 or no style match in
                // triggerByType.
                triggerByType(TYPE_SHAKE, jsonObject, 0);
                if (mDebug) {
                    Toast.makeText(mContext, "摇一摇", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private FlipDetector.Listener mFlipListener = new FlipDetector.Listener() {
        @Override
        public void onFaceUp() {
            // Reports only a change into face up. The state is stored after triggerByType whether
            // or not any rule fired, so repeated face-up readings stay silent.
            if (mCurrentFlipState != 1) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_FLIP);
                    jsonObject.put("property", "faceUp");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_FLIP, jsonObject, 1);
                mCurrentFlipState = 1;
                if (mDebug) {
                    Toast.makeText(mContext, "面朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFaceDown() {
            if (mCurrentFlipState != 2) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_FLIP);
                    jsonObject.put("property", "faceDown");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_FLIP, jsonObject, 2);
                mCurrentFlipState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "面朝下", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    private OrientationDetector.Listener mOrientationListener = new OrientationDetector.Listener() {
        @Override
        public void onTop() {
            // onTop fires when the state is not already 1, including the first reading after start.
            if (mCurrentOrientationState != 1) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_ORIENTATION);
                    jsonObject.put("property", "onTop");
                }catch(JSONException e){
                    e.printStackTrace(); }
                // Top and bottom both report style 2, while right and left report style 1, so a
                // rule cannot tell top from bottom or left from right; the property string in the
                // payload still differs.
                triggerByType(TYPE_ORIENTATION, jsonObject, 2);
                mCurrentOrientationState = 1;
                if (mDebug) {
                    Toast.makeText(mContext, "手机顶部朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onBottom() {
            if (mCurrentOrientationState != 2) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_ORIENTATION);
                    jsonObject.put("property", "onBottom");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_ORIENTATION, jsonObject, 2);
                mCurrentOrientationState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "手机底部朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onRight() {
            if (mCurrentOrientationState != 3) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_ORIENTATION);
                    jsonObject.put("property", "onRight");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_ORIENTATION, jsonObject, 1);
                mCurrentOrientationState = 3;
                if (mDebug) {
                    Toast.makeText(mContext, "手机右侧朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onLeft() {
            if (mCurrentOrientationState != 4) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_ORIENTATION);
                    jsonObject.put("property", "onLeft");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_ORIENTATION, jsonObject, 1);
                mCurrentOrientationState = 4;
                if (mDebug) {
                    Toast.makeText(mContext, "手机左侧朝上", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private ProximityDetector.Listener mProximityListener = new ProximityDetector.Listener() {
        @Override
        public void onNear() {
            // Near reports style 1 and far reports style 2; like the other listeners, it fires
            // only on a change of state.
            if (mCurrentProximityState != 1) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_PROXIMITY);
                    jsonObject.put("property", "near");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_PROXIMITY, jsonObject, 1);
                mCurrentProximityState = 1;
                if (mDebug) {
                    Toast.makeText(mContext, "靠听筒距离近", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFar() {
            if (mCurrentProximityState != 2) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_PROXIMITY);
                    jsonObject.put("property", "far");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_PROXIMITY, jsonObject, 2);
                mCurrentProximityState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "靠听筒距离远", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private LightDetector.Listener mLightListener = new LightDetector.Listener() {
        @Override
        public void onDark() {
            // Dark reports style 1 and bright reports style 2; the payload property for bright is
            // "light".
            if (mCurrentLightState != 1) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_LIGHT);
                    jsonObject.put("property", "dark");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_LIGHT, jsonObject, 1);
                mCurrentLightState = 1;
                if (mDebug) {
                    Toast.makeText(mContext, "光线弱", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onBright() {
            if (mCurrentLightState != 2) {
                JSONObject jsonObject =new JSONObject();
                try{
                    jsonObject.put(PARAM_TYPE, TYPE_LIGHT);
                    jsonObject.put("property", "light");
                }catch(JSONException e){
                    e.printStackTrace(); }

                triggerByType(TYPE_LIGHT, jsonObject, 2);
                mCurrentLightState = 2;
                if (mDebug) {
                    Toast.makeText(mContext, "光线强", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private SoundLevelDetector.Listener mSoundLevelListener = new SoundLevelDetector.Listener() {
        // Time of the last handled sound level, shared by all sound rules.
        long lastSoundTime = 0;
        @Override
        public void onSoundLevel(float v) {
            // Runs under mLock, which also guards adds and removes, so iterating the synchronized
            // list here needs no list lock.
            synchronized (mLock) {
                long now = System.currentTimeMillis();
                // Levels are handled at most once per 2000 ms. Readings in between are dropped
                // before any rule is checked, even if they exceed a threshold.
                if (now - lastSoundTime >= 2000) {

                    lastSoundTime = now;
                    JSONObject jsonObject =new JSONObject();
                    try{
                        jsonObject.put(PARAM_TYPE, TYPE_SOUND);
                        jsonObject.put("property", "");
                    }catch(JSONException e){
                        e.printStackTrace(); }

                    try {
                        List<TriggerInfo> mTriggerInfos = getTriggerListByType(TYPE_SOUND);
                        for(TriggerInfo info : mTriggerInfos){
                            TriggerRule triggerRule = (TriggerRule) info.tag;
                            // A rule fires when the level is strictly above its style: style 60
                            // fires for 60.5 but not for 60. This path checks only the threshold
                            // and ActivityUtil.shouldSkipTrigger(), and leaves triggerCount and
                            // lastTriggerTime unchanged.
                            if (triggerRule.style < v) {
                                try {

                                    // The one payload object is reused for every rule. id is
                                    // overwritten per rule, and toString() snapshots it into that
                                    // rule's triggerData before the next rule changes it.
                                    jsonObject.put("id", info.id);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                info.triggerData = jsonObject.toString();

                                if (!ActivityUtil.shouldSkipTrigger()) {
                                    // trigger task & execute action
                                    onTrigger(info);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // errors while triggering are ignored
                    }

                    if (mDebug) {
                        Toast.makeText(mContext, "声音分贝是 " + v, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
    private MovementDetector.Listener mMovementListener = new MovementDetector.Listener() {
    };


    /**
     * Fires every rule of the given type whose style accepts the event's style. For each candidate
     * it stamps the rule id into the shared payload and stores the serialized payload as
     * triggerData. Unless ActivityUtil.shouldSkipTrigger() says to skip, it then applies the
     * inherited time-window, count and fatigue checks. Any Throwable ends the whole pass silently.
     */
    private void triggerByType(String type, JSONObject jsonObject, int style) {
        try {
            synchronized (mLock) {
                List<TriggerInfo> mTriggerInfos = getTriggerListByType(type);

                synchronized (mTriggerInfos) {
                    for (TriggerInfo info : mTriggerInfos) {
                        // A style of 0, or no style, accepts every event of the type; otherwise
                        // the style must equal the event style. For example, a rule with style 1
                        // skips onBottom's style 2.
                        int extRule = info.extData.optInt(PARAM_STYLE, 0);
                        if (extRule != 0 && extRule != style) {
                            continue;
                        }
                        try {
                            jsonObject.put("id", info.id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // triggerData is written even for rules that the checks below then skip,
                        // so a skipped rule still holds the payload of the latest matching event.
                        info.triggerData = jsonObject.toString();

                        if (!ActivityUtil.shouldSkipTrigger()) {
                            // trigger task & execute action
                            TriggerRule triggerRule = (SenseyTrigger.TriggerRule) info.tag;

                            // The checks run in the order window, count, fatigue. A rule failing
                            // any of them is skipped without touching its counters, so a skipped
                            // event does not restart its fatigue period.
                            if (!checkTimeValid(triggerRule.startTime, triggerRule.endTime)) {
                                continue;
                            }

                            if (!checkTriggerTimeValid(triggerRule.maxTriggerCount, triggerRule.triggerCount)) {
                                continue;
                            }

                            if (!checkFatigueValid(System.currentTimeMillis(), triggerRule.lastTriggerTime, triggerRule.fatigueTime)) {
                                continue;
                            }

                            // The counters are advanced before onTrigger, so the next event is
                            // checked against this firing even if onTrigger throws.
                            triggerRule.lastTriggerTime = System.currentTimeMillis();
                            triggerRule.triggerCount ++;

                            onTrigger(info);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // errors while triggering are ignored
        }
    }
}
