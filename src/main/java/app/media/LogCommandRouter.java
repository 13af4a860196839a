/*
 * Contract for dispatching AbstractLogCommand objects plainly, with a data page and TraceRecord
 * payload, or with a callback, and for exposing a handler and the JointPointListener.
 */
package app.media;

import app.core.TraceRecord;
import com.taobao.tao.log.godeye.api.command.a;
import com.taobao.tao.log.godeye.api.command.c;

public interface LogCommandRouter {

    /**
     * 执行命令
     */
    void execute(AbstractLogCommand command);

    /**
     * 带数据执行命令
     */
    void executeWithData(AbstractLogCommand command, String dataPage, TraceRecord logPayload);

    /**
     * 执行命令并获得回调
     */
    void executeWithCallback(final AbstractLogCommand command, c callback);

    /**
     * 获取命令handler
     */
    a getHandler();

    /**
     * 获取命令监听器
     */
    JointPointListener getPointListener();

}
