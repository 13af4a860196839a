/*
 * Tracks each attempt to open a chat page and reports one AppMonitor event per attempt. An attempt
 * is keyed by nick, or by the uid later mapped to that nick. The first start call registers the
 * measure point. Start and the step methods then create or update a Status in a shared static map,
 * and each step sets one bit in its step mask. Success or fail commits the collected dimensions
 * and measures and then removes the Status, so any later call for that key finds nothing and does
 * nothing.
 */
package com.taobao.message.wangxin.monitor;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WangxinJumpMonitor {
    /**
     * When non-null, every method of the outer class passes its signature and arguments to this
     * object, returns that result and skips its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Module and point names must match between the register call and every commit, so that events
     * land on the registered point.
     */
    public static final String APPMONITOR_MODULE = "im_wx";
    public static final String APPMONITOR_CHAIN_POINT = "chain_page_enter";

    /**维度**/
    public static final String DIMENSION_ENTER_TYPE = "enter_type";
    public static final String DIMENSION_JUMP_TYPE = "jump_type";
    public static final String DIMENSION_STEP = "jump_step";
    public static final String DIMENSION_CODE = "code";
    public static final String DIMENSION_SUB_CODE = "sub_code";
    public static final String DIMENSION_INFO = "info";
    public static final String DIMENSION_ENTER_PARAM_TYPE = "enter_param_type";

    /**度量**/
    public static final String MEASURE_SUCCESS_COUNT = "successCount";
    public static final String MEASURE_FAIL_COUNT = "failCount";
    public static final String MEASURE_JUMP_TIME = "jump_time";

    /**Step**/
    public static final int START = 1;
    public static final int START_LOGIN = 2;
    public static final int GET_CONTACT = 3;
    public static final int START_GET_JUMP_PARAM = 4;
    public static final int START_ASSEMLE_PARAM = 5;
    public static final int START_JUMP = 6;

    //错误分类
    public static final String BIZ_NOT_LOGIN = "2001";
    /**
     * Sub-codes passed to fail. startJump reports both of its failing jump types as
     * RUNTIME_ERROR_CODE with BIZ_PARAM_ERROR, and only the info text tells them apart.
     */
    public static final String BIZ_PARAM_ERROR = "2002";
    public static final String BIZ_WX_SKIP_STRATEGY = "2003";
    public static final String BIZ_WX_PAGE_ERROR = "2004";

    /**
     * Holds open attempts. The key is the uid from nickToUserId when the nick has one, otherwise
     * the key as given. Each lookup first calls nickToUserId.containsKey, which throws
     * NullPointerException for a null key, so only start, and startJump for JUMP_LIST, accept null
     * by substituting emptyNickError.
     */
    private static Map<String, Status> mStatuMap = new ConcurrentHashMap<>();
    /*
     *将昵称映射到uid*/
    private static Map<String,String> nickToUserId = new ConcurrentHashMap<String, String>();

    /**
     * Set only in init, so registration runs on the first start call. The other entry points never
     * check it and can record steps before that.
     */
    private static boolean isInit = false;

    private static void init() {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("init.()V", new Object[]{});
            return;
        }
        isInit = true;
        initJumpChain();
    }

    /**
     * Registers seven dimensions and three measures. Success and fail fill values under these same
     * names, and success leaves code, sub_code and info unset.
     */
    private static void initJumpChain(){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("initJumpChain.()V", new Object[]{});
            return;
        }
        DimensionSet set = DimensionSet.create().addDimension(DIMENSION_ENTER_TYPE)
                .addDimension(DIMENSION_ENTER_PARAM_TYPE)
                .addDimension(DIMENSION_STEP)
                .addDimension(DIMENSION_JUMP_TYPE)
                .addDimension(DIMENSION_CODE)
                .addDimension(DIMENSION_SUB_CODE)
                .addDimension(DIMENSION_INFO);

        AppMonitor.register(APPMONITOR_MODULE, APPMONITOR_CHAIN_POINT,
                MeasureSet.create().addMeasure(MEASURE_SUCCESS_COUNT)
                        .addMeasure(MEASURE_FAIL_COUNT)
                        .addMeasure(MEASURE_JUMP_TIME), set,true);
    }

    /**
     * Holds the state of one open attempt. It is created only by updateStatus and shared by
     * reference, so the step methods change the same object that success or fail later reads.
     * startTime is written only by start.
     */
    public static class Status{
        public long startTime;
        public long endTime;
        public long jumpTime;
        public boolean isByUserId = false;
        public int step;
        public JumpType jumpType = JumpType.JUMP_CHAT;
        public ParamType paramType = ParamType.BUNDLE_TYPE;
        public String info = "";

        private Status() {}
    }

    /**
     * start picks URL_TYPE or BUNDLE_TYPE from isUrl; the other two values reach a Status only
     * through startAssemleParam. The name goes into the enter_type dimension.
     */
    public enum ParamType{
        URL_TYPE,
        URL_TYPE1,
        URL_TYPE2,
        BUNDLE_TYPE
    }

    /**
     * Reported by name in jump_type. JUMP_LIST and JUMP_WAP_CHAT make startJump close the attempt
     * as a failure at once.
     */
    public enum JumpType{
        JUMP_LIST,
        JUMP_CHAT,
        JUMP_WAP_CHAT
    }


    /**
     * If a Status already exists for the key, its step bits and info are kept, while startTime,
     * isByUserId and paramType are overwritten. A null or empty nick is tracked under the key
     * emptyNickError, and its info records the missing input.
     */
    public static void start(String nick, boolean isByUserId, boolean isUrl){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("start.(Ljava/lang/String;ZZ)V", new Object[]{nick, isByUserId, isUrl});
            return;
        }
        if(!isInit){
            init();
        }
        TLog.loge(APPMONITOR_CHAIN_POINT,"start:" + nick);

        String userId = nick;
        if(TextUtils.isEmpty(nick)) {
            userId = "emptyNickError";
        }
        Status status = updateStatus(userId, START, System.currentTimeMillis(), isByUserId, isUrl);
        if("emptyNickError".equals(userId)){
            status.info += ( " input nick null.");
        }
    }

    /**
     * The nick mapping is never removed, since clear drops only the Status, so later attempts for
     * the same nick are also stored under the uid.
     */
    public static void getContact(String nick, String uid){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("getContact.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{nick, uid});
            return;
        }
        // Throws NullPointerException if nick or uid is null. From here on, calls passing this
        // nick use the uid key. A Status already stored under the nick moves to the uid.
        nickToUserId.put(nick, uid);
        // The move comes before updateStatus so that the GET_CONTACT bit lands on the Status that
        // start created, not on a fresh one under the uid.
        Status pending = mStatuMap.remove(nick);
        if(pending != null){
            mStatuMap.put(uid, pending);
        }
        updateStatus(nick, GET_CONTACT);
    }

    /**
     * Sets bit 2 (value 4). Like every step method, it creates a Status if none exists, and
     * startTime then stays 0.
     */
    public static void startLogin(String userId){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("startLogin.(Ljava/lang/String;)V", new Object[]{userId});
            return;
        }
        updateStatus(userId, START_LOGIN);
    }

    public static void startParseParam(String userId){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("startParseParam.(Ljava/lang/String;)V", new Object[]{userId});
            return;
        }
        updateStatus(userId, START_GET_JUMP_PARAM);
    }

    /**
     * Runs after start, so the caller's type replaces the value that start derived from isUrl.
     */
    public static void startAssemleParam(String userId, ParamType type){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("startAssemleParam.(Ljava/lang/String;Lcom/taobao/message/wangxin/monitor/WangxinJumpMonitor$ParamType;)V", new Object[]{userId, type});
            return;
        }
        Status status = updateStatus(userId, START_ASSEMLE_PARAM);
        status.paramType = type;
    }

    /**
     * For JUMP_CHAT the attempt stays open until success or fail. For the other two types fail
     * runs at once. Example: start("") then startJump("", JUMP_LIST) commits step 2|64 = 66 with
     * info "param null jump list append info: input nick null.". A null userId with any other type
     * throws in the map lookup.
     */
    public static void startJump(String userId, JumpType type){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("startJump.(Ljava/lang/String;Lcom/taobao/message/wangxin/monitor/WangxinJumpMonitor$JumpType;)V", new Object[]{userId, type});
            return;
        }
        if(type == JumpType.JUMP_LIST && TextUtils.isEmpty(userId)){
            userId = "emptyNickError";
        }
        Status status = updateStatus(userId, START_JUMP);
        status.jumpTime = System.currentTimeMillis();
        status.jumpType = type;
        if(type == JumpType.JUMP_LIST){
            fail(userId, MonitorConstant.RUNTIME_ERROR_CODE, BIZ_PARAM_ERROR, "param null jump list");
        }
        if(type == JumpType.JUMP_WAP_CHAT){
            fail(userId, MonitorConstant.RUNTIME_ERROR_CODE, BIZ_PARAM_ERROR, "wx sdk error jump wap");
        }
    }

    /**
     * Appends info without a separator to the open attempt. If there is none it does nothing. Only
     * fail reports this text.
     */
    public static void updateStatuInfo(String nick, String info){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("updateStatuInfo.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{nick, info});
            return;
        }
        String userId = nick;
        if(nickToUserId.containsKey(nick)){
            userId = nickToUserId.get(nick);
        }
        Status status = mStatuMap.get(userId);
        if(status != null){
            status.info += info;
        }
    }

    /**
     * Example: start at 1000 ms and success at 1350 ms commit jump_time 350, successCount 1 and
     * failCount 0. The Status is then removed, so a second success call is ignored.
     */
    public static void success(String nick){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("success.(Ljava/lang/String;)V", new Object[]{nick});
            return;
        }
        String userId = nick;
        if(nickToUserId.containsKey(nick)){
            userId = nickToUserId.get(nick);
        }
        Status status = mStatuMap.get(userId);
        if(status != null){
            status.endTime = System.currentTimeMillis();
            DimensionValueSet valueSet = DimensionValueSet.create();
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            fillBaseValueSet(status, valueSet,measureValueSet);

            measureValueSet.setValue(MEASURE_SUCCESS_COUNT,1.0)
                    .setValue(MEASURE_FAIL_COUNT,0.0);

            AppMonitor.Stat.commit(APPMONITOR_MODULE, APPMONITOR_CHAIN_POINT, valueSet, measureValueSet);

            clear(userId);
        }
    }

    /**
     * Commits nothing when no Status exists for the resolved key. The info dimension joins the
     * caller's text, " append info:" and the text gathered on the Status.
     */
    public static void fail(String nick, String code, String subCode, String info){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("fail.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{nick, code, subCode, info});
            return;
        }
        String userId = nick;
        if(nickToUserId.containsKey(nick)){
            userId = nickToUserId.get(nick);
        }
        Status status = mStatuMap.get(userId);
        if(status != null){
            status.endTime = System.currentTimeMillis();
            DimensionValueSet valueSet = DimensionValueSet.create();
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            fillBaseValueSet(status, valueSet,measureValueSet);
            valueSet.setValue(DIMENSION_CODE, code)
                    .setValue(DIMENSION_SUB_CODE, subCode)
                    .setValue(DIMENSION_INFO, info + " append info:" + status.info);

            measureValueSet.setValue(MEASURE_SUCCESS_COUNT,0.0)
                    .setValue(MEASURE_FAIL_COUNT,1.0);

            AppMonitor.Stat.commit(APPMONITOR_MODULE, APPMONITOR_CHAIN_POINT, valueSet, measureValueSet);

            clear(userId);
        }
    }

    /**
     * Any null argument skips its part. enter_type receives the ParamType name, enter_param_type
     * receives userId or nick, and step receives the bitmask as a decimal string. jump_time is
     * endTime minus startTime.
     */
    private static void fillBaseValueSet(Status status, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("fillBaseValueSet.(Lcom/taobao/message/wangxin/monitor/WangxinJumpMonitor$Status;Lcom/alibaba/mtl/appmonitor/model/DimensionValueSet;Lcom/alibaba/mtl/appmonitor/model/MeasureValueSet;)V", new Object[]{status, dimensionValueSet, measureValueSet});
            return;
        }
        if(status != null){
            if(dimensionValueSet != null) {
                dimensionValueSet.setValue(DIMENSION_ENTER_TYPE, status.paramType.name());
                dimensionValueSet.setValue(DIMENSION_ENTER_PARAM_TYPE, status.isByUserId ? "userId" : "nick");
                dimensionValueSet.setValue(DIMENSION_JUMP_TYPE, status.jumpType.name());
                dimensionValueSet.setValue(DIMENSION_STEP, "" + status.step);
            }
            if(measureValueSet != null){
                measureValueSet.setValue(MEASURE_JUMP_TIME, status.endTime - status.startTime);
            }
        }
    }

    /**
     * Called only by start. It runs the plain step update first and then overwrites the start
     * fields, even on an existing Status.
     */
    private static Status updateStatus(String userId, int step, long startTime, boolean isByUserId, boolean isUrl){
        if(null != $ipChange){
            return((Status) $ipChange.ipc$dispatch("updateStatus.(Ljava/lang/String;IJZZ)Lcom/taobao/message/wangxin/monitor/WangxinJumpMonitor$Status;", new Object[]{userId, step, startTime, isByUserId, isUrl}));
        }
        Status status = updateStatus(userId, step);
        status.startTime = startTime;
        status.isByUserId = isByUserId;
        status.paramType = isUrl ? ParamType.URL_TYPE : ParamType.BUNDLE_TYPE;

        return status;

    }

    /**
     * Resolves the nick through the mapping, stores a new Status if none is found, and ORs in 1 <<
     * step. Example: START gives 2, START_LOGIN makes it 6, and START_JUMP makes it 70. Repeating
     * a step leaves the mask unchanged.
     */
    private static Status updateStatus(String nick, int step){
        if(null != $ipChange){
            return((Status) $ipChange.ipc$dispatch("updateStatus.(Ljava/lang/String;I)Lcom/taobao/message/wangxin/monitor/WangxinJumpMonitor$Status;", new Object[]{nick, step}));
        }
        String userId = nick;
        if(nickToUserId.containsKey(nick)){
            userId = nickToUserId.get(nick);
        }
        Status status = mStatuMap.get(userId);
        if(status == null){
            status = new Status();
            mStatuMap.put(userId, status);
        }
        // each step sets its own bit
        status.step |= 1 << step ;
        return status;
    }

    /**
     * Receives the key already resolved by success or fail, and drops only the Status.
     */
    private static void clear(String userId){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("clear.(Ljava/lang/String;)V", new Object[]{userId});
            return;
        }
        mStatuMap.remove(userId);
    }


}
