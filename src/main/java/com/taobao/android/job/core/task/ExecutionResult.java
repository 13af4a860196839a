/*
 * Records the outcome of one task run under its key: the result value, a status code, a message
 * and an ExecutionSummary. The factories fill these in. success stores start and end times through
 * ExecutionSummary.ofTimes with an empty message. failure stores the given message and -1 for both
 * times. Equality and hashing look only at the key, so a success and a failure for the same key
 * compare equal.
 */
package com.taobao.android.job.core.task;

/**
 * an execution result of a {@link Task2}
 */
public final class ExecutionResult<T, R> {

    /**
     * isSuccess and isFailure test against these two codes, so any other code passed to the public
     * constructor makes both return false.
     */
    public final static int FAILED = 0;
    public final static int SUCCESS = 2;

    private final T key;

    private final R result;

    /**
     * Every constructor goes through the private one, which always overwrites this initial value.
     */
    private int status = SUCCESS;
    private final String message;
    private final ExecutionSummary summary;

    private ExecutionResult(T key, R result, int resultCode,String message, ExecutionSummary summary){
        this.key = key;
        this.result = result;
        this.status = resultCode;
        this.message=message;
        this.summary=summary;
    }

    /**
     * The message is set to the empty string.
     */
    public ExecutionResult(T key, R result, int resultCode, ExecutionSummary summary){
        this(key,result,resultCode,"",summary);
    }

    public static <T, R> ExecutionResult<T, R> success(T key, R result, long startTime, long endTime) {
        return new ExecutionResult<T, R>(key, result, SUCCESS, "", ExecutionSummary.ofTimes(startTime, endTime));
    }

    public static <T, R> ExecutionResult<T, R> failure(T key, R result,String message) {
        return new ExecutionResult<T, R>(key, result, FAILED,message,ExecutionSummary.ofTimes(-1,-1));
    }

    public T getKey() {
        return key;
    }

    public ExecutionSummary getSummary() {
        return summary;
    }

    public R getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess()
    {
        return SUCCESS == this.status;
    }

    public boolean isFailure() {
        return FAILED == this.status;
    }

    @Override
    public int hashCode() {
        // The hash uses only the key, to match equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Only the key is compared below, so result, status and message do not affect equality.
        ExecutionResult other = (ExecutionResult) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // The key is printed under the label "id".
        return "ExecutionResult [id=" + key + ", result=" + result + ", status=" + status + ", message=" +message +"]";
    }

}
