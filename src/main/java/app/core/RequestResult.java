/*
 * Holds a request outcome, where only status 0 counts as success.
 */
package app.core;

/**
 * 描述网络请求结果的类型
 */
public class RequestResult {
    /**
     * 请求返回的状态，0为成功
     */
    public int status = -1;
    public String message;
    public long timestamp = 0;

    public boolean isSuccess() {
        return status == 0;
    }
}
