/*
 * Integer codes for task kinds: lifecycle codes are single digits, while tree operations such as
 * listing, adding, notifying and fetching start at 100.
 */
package com.taobao.message.tree.task;

public final class TaskConstant {
    public static final int TASK_INIT=1;
    public static final int TASK_RELEASE=2;

    public static final int TASK_LIST=100;
    public static final int TASK_ADD_NODE=101;
    public static final int TASK_NOTIFY_REMOVED_NODE=102;
    public static final int TASK_NOTIFY_CHANGED_NODE=103;
    public static final int TASK_FETCH=104;
    public static final int TASK_LIST_ALL=105;
}
