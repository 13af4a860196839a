package com.taobao.android.job.core.task;

/**
 * Unchecked, so task code can throw it without declaring it in any signature.
 */
public class TaskExecutionException extends RuntimeException
{
    /**
     * Constructs a <code>TaskExecutionException</code> with the
     * specified error message.
     *
     * @param message the detailed error message.
     */
    public TaskExecutionException(String message)
    {
        super(message);
    }

    public TaskExecutionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
