// Stand-in for the mini-app kernel's executor kinds (com.alibaba.ariver.kernel.common.service.executor.ExecutorType): the threads a bridge action can be run on.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI, SYNC, NORMAL, IO, NETWORK, IDLE, URGENT, URGENT_DISPLAY
}
