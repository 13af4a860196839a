/*
 * Immutable outcome of a resource call: an integer code plus a message. Codes 1 and 2 are success
 * and skip. Negative codes are failures, grouped as -1 to -4 general, -10 no backend, and -11 and
 * below for backend setup failures.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ResourceResult {
    public static transient volatile IpChange $ipChange;
    public final static int SUCCESS = 1;

    /**
     * 业务方跳过AB处理，由于不是异常状况，不需要返回为异常
     */
    public final static int SKIP = 2;

    /**
     * 特定平台库调用地回调
     */
    public final static int FAILED = -1;
    /**
     * 特定平台库调用抛异常
     */
    public final static int EXCEPTION = -2;
    public final static int OTHER = -3;
    /**
     * Set by ResourceManager when its gate is closed, never by a backend.
     */
    public final static int SWITCH_CLOSED = -4;
    public final static int UNABLE = -10;

    //华为
    public final static int UNABLE_HUAWEI_REGISTER_FAILED = -11;
    //小米
    public final static int UNABLE_MI_SDKUNDER17 = -21;
    public final static int UNABLE_MI_INIT_FAILED = -22;
    public final static int UNABLE_MI_CHECK_PERMISSION_FAILED = -23;
    //MTK
    public final static int UNABLE_MTK_SO_LOADED_FAILED = -31;
    public final static int UNABLE_MTK_INIT_FAILED = -32;


    public final int errorCode;
    public final String errorMessage;

    /**
     * The single-argument form uses an empty message.
     */
    public ResourceResult(int errorCode){
        this(errorCode,"");
    }
    public ResourceResult(int errorCode,String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess(){
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("a.()Z",new Object[]{this});
        }

        // Compares against the literal 1, which equals SUCCESS.
        return errorCode == 1;
    }

    public boolean isSkipped(){
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("b.()Z",new Object[]{this});
        }

        return errorCode == SKIP;
    }
}
