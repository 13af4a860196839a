/*
 * Event parameter whose constructor accepts an action, a data context, a fields object and an
 * extras map. getParam returns null unless the static IpChange hook is set; in that case the call
 * and this instance are passed to the hook, and its result is returned.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;

import java.util.Map;

public class ActionParam2 extends BaseEvent {
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */


    public ActionParam2(ActionModel action, DataContext nodeModel, JSONObject fields, Map<String, Object> extra) {

    }

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return null;
    }
}
