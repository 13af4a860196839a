/*
 * Plain holder for the settings GodEyeManager.init reads; every field starts empty except
 * userNick, which starts as "-".
 */
package app.core;

public class LogConfig {

    public String appKey = "";
    public String uploadUrl = "";
    public String ttid = "";
    public String userNick = "-";
    public String processName = "";

}
