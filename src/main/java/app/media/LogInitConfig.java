package app.media;

/**
 * Every field defaults to a non-null string. filterLevel defaults to "-".
 */
public class LogInitConfig {

    /**
     * app key
     */
    public String appKey = "";

    /**
     * app secret
     */
    public String appSecret = "";

    /**
     * 渠道号
     */
    public String channel = "";

    /**
     * 日志级别，默认值为 -
     */
    public String filterLevel = "-";

    /**
     * 初始化运行的进程名
     */
    public String processName = "";
}
