/*
 * Holds one process-wide slot for an optional ITaskReceiver and forwards task-begin notices and
 * custom-data requests to it. getInstance returns the single instance, which is built when the
 * class loads. setTaskReceiver stores or replaces the receiver; until one is set the beginTask
 * calls do nothing and getCustomData returns null. PipelineActionExecutor asks it for custom data
 * to turn an http(s) URL into a ready Intent.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class TaskReceiverMgr {
    public static transient volatile IpChange $ipChange;

    /**
     * Created eagerly at class load, so getInstance needs no locking and returns this object
     * whenever $ipChange is unset.
     */
    private static TaskReceiverMgr s_Instance = new TaskReceiverMgr();
    /**
     * Only the latest setTaskReceiver value is kept, and setting null turns forwarding off again.
     */
    private ITaskReceiver mReceiver;

    public static TaskReceiverMgr getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TaskReceiverMgr) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/dynamiccard/bc/action/TaskReceiverMgr;", new Object[0]);
        }
        return s_Instance;
    }

    /**
     * 任务开始,如页面跳转
     */
    public void beginTask(int destType, Object data,Runnable rejectRunnable){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("beginTask.(ILjava/lang/Object;Ljava/lang/Runnable;)V", new Object[]{this, new Integer(destType), data, rejectRunnable});
        } else if (mReceiver != null){
            mReceiver.onTaskBegin(destType,data,rejectRunnable);
        }
    }

    /**
     * 任务开始,如页面跳转
     * @param rejectRunnable 拒绝执行的回调
     */
    public void beginTask(Context context, int destType, Object data, Runnable rejectRunnable){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("beginTask.(Landroid/content/Context;ILjava/lang/Object;Ljava/lang/Runnable;)V", new Object[]{this, context, new Integer(destType), data, rejectRunnable});
        } else if (mReceiver != null){
            mReceiver.onTaskBegin(context, destType,data,rejectRunnable);
        }
    }

    public void setTaskReceiver(ITaskReceiver receiver){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTaskReceiver.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ITaskReceiver;)V", new Object[]{this, receiver});
        } else {
            mReceiver = receiver;
        }
    }

    /**
     * 获取定制化数据
     */
    public Object getCustomData(int type,Object... params){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getCustomData.(I[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, new Integer(type), params});
        }
        // The varargs array is passed on unchanged; PipelineActionExecutor calls with type 4 and
        // (context, url) and treats any non-Intent answer as none.
        if(mReceiver != null){
            return mReceiver.getCustomData(type,params);
        }
        return null;
    }
}
