// Stand-in for the mini-app kernel's executor service (com.alibaba.ariver.kernel.common.service.executor.RVExecutorService): the executor of each kind of thread, as the engine's host registers it in RVProxy.
package com.alibaba.ariver.kernel.common.service.executor;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.concurrent.Executor;

public interface RVExecutorService extends Proxiable {
    Executor getExecutor(ExecutorType type);
}
