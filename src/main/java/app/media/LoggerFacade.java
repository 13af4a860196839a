package app.media;

public class LoggerFacade {

    private static LogSink logger;

    /**
     *
     * @param msg 日志消息
     * @param arg 参数
     */
    public static void log(String msg, Object... arg) {
        // Calls are dropped silently until a sink is set.
        if (logger != null) {
            logger.log(msg, arg);
        }
    }

    /**
     * 设置APM日志记录器
     * 
     * @param logger logger
     */
    public static void setLogger(LogSink logger) {
        // Null turns logging off.
        LoggerFacade.logger = logger;
    }

}
