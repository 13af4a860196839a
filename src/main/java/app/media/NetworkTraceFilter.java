/*
 * Extension contract that lets the host app shape network tracing. The collectors here consult
 * isUrlBlocked before sending each event, and the SYNC thread type asks for the marked calls to
 * run synchronously.
 */
package app.media;

import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.tracedebug.core.TraceDebugMode;

import java.util.List;

public interface NetworkTraceFilter extends Extension {

    List<TraceDebugMode> getTraceModes();

    @ThreadType(ExecutorType.SYNC)
    long getMaxCacheSize();

    @ThreadType(ExecutorType.SYNC)
    long getSampleIntervalMs();

    @ThreadType(ExecutorType.SYNC)
    boolean isUrlBlocked(String url);

    @ThreadType(ExecutorType.SYNC)
    boolean isUrlAllowed(String url);
}
