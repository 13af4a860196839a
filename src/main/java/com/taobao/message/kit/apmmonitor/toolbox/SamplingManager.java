/*
 * Decides whether this device falls in a sample of data out of bound. It uses the utdid-based
 * number from RandomUtil, so the decision is the same for a device on every call.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

import com.taobao.message.kit.util.MessageLog;

public class SamplingManager {
    private SamplingManager(){}
    public static class Holder{
        private static SamplingManager instance = new SamplingManager();

        private Holder(){}
    }

    public static SamplingManager getInstance(){
        return Holder.instance;
    }

    /**
     * @param data
     * @param bound
     * @return
     */
    public boolean shouldAct(String data, int bound){
        boolean res = false;
        try {
            // A null or non-numeric string ends in the catch and returns false.
            boolean isall = data.equals("10000");
            res = shouldAct(Integer.parseInt(data),bound,isall);
        }catch (Throwable e){
            MessageLog.e("mmonitors","SamplingManager parseInt err",e);
        }
        return res;
    }

    /**
     * data      == 10000  全量
     * data      >  0      采样
     * data      ==0       不采样
     * @param data  采样数
     * @param bound 随机数最大值
     * @param isall 是否为全量标识
     * @return
     */
    public boolean shouldAct(int data, int bound, boolean isall){
        boolean res = isall;
        //取随机数
        int random = RandomUtil.getUtdidModInRange(bound);
        // With bound 10000 and data 500, device number 320 acts, while 720, or -1 from a failure,
        // keeps the isall value.
        if( random > 0 && random <= data){
            res = true;
        }else if(random==0){
            res = false;
        }
        return res;
    }
}
