/*
 * Logs each request and response pair passed to onMtopCallback, tagged with the simple name of the
 * most recently resumed activity. onActivityResumed2 stores that name in a field, so entries
 * logged before any resume carry a null name. onMtopCallback applies two log switches and builds a
 * LogBean. formatResponse then fills in the bean's message and status before the bean goes to the
 * shared LogPrinter queue. As in the base class, a non-null $ipChange takes over each method.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tools.looker.LogSwitchManager;
import com.taobao.tools.looker.core.LogBean;
import com.taobao.tools.looker.core.LogPrinter;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopRequestLogger extends PageLifecycleBase {
    public static transient volatile IpChange $ipChange;
    /**
     * Simple name of the last resumed activity; pausing does not clear it, so it holds until the
     * next resume.
     */
    private String activityName;

    @Override
    public void onActivityResumed2(Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }
        activityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onMtopCallback(MtopRequest request, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopRequest;Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this,request,response});
            return;
        }

        // API names containing "aihome" are gated by the bt_log_tac switch and all others by
        // bt_log_not_tac, so an "aihome" call is dropped only while the first switch is off.
        if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_log_tac) && request.getApiName().contains("aihome")) {
            return;
        }
        if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_log_not_tac) && !request.getApiName().contains("aihome")) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        if(request != null){
            buffer.append("请求参数:" + request.toString());
        }
        LogBean bean = new LogBean("Mtop请求",
                activityName, buffer.toString(), "");
        // The short form joins the return code and the request text, for example "SUCCESS:"
        // followed by the request's toString.
        bean.definedSimpleString = response.getRetCode() + ":" + request.toString();
        bean.message = formatResponse(response, bean);
        LogPrinter.getInstance().enqueue(bean);
    }

    private String formatResponse(MtopResponse response, LogBean bean) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Lcom/taobao/tools/looker/core/LogBean;)Ljava/lang/String;",new Object[]{this,response,bean});
        }

        try {
            if (response.getDataJsonObject() == null || response.getDataJsonObject().toString().length() == 0) {
                // Status is set in order: a missing or empty data object marks ALARM, then any
                // return code other than "SUCCESS" overwrites it with ERROR, so ERROR wins when
                // both apply.
                bean.status = LogBean.STATUS.ALARM;
            }
            if (!"SUCCESS".equals(response.getRetCode())) {
                bean.status = LogBean.STATUS.ERROR;
            }
            StringBuilder buffer = new StringBuilder(128);
            buffer.append("\n返回结果:\n");
            buffer.append("retCode=").append(response.getRetCode());
            buffer.append(",retMsg=").append(response.getRetMsg());
            buffer.append(",mappingCode=").append(response.mappingCode);
            buffer.append(",mappingCodeSuffix=").append(response.mappingCodeSuffix);
            buffer.append(",responseCode=").append(response.getResponseCode());
            buffer.append(",headerFields=").append(response.getHeaderFields());
            // A null data object prints as the word null; otherwise its JSON is reformatted with
            // tab indents and starts on a new line.
            buffer.append(",\ndata=").append(response.getDataJsonObject() == null ? null : "\n" + JsonFormatter2.format(response.getDataJsonObject().toString()));
            buffer.append("]");
            return buffer.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return super.toString();
        }
    }

}
