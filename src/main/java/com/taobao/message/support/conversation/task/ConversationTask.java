package com.taobao.message.support.conversation.task;

/**
 * Task type codes for conversation tree operations.
 */

public class ConversationTask {
    /**
     * Keep these distinct. ConvFolderNodeDataAdapter dispatches on them.
     */
    public final static int TASK_READ = 10001;
    public final static int TASK_REMOVE = 10002;
    public final static int TASK_TRY_RECODE_TIME = 10003;
    public final static int TASK_STICK = 10004;
}
