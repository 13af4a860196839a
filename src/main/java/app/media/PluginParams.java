/*
 * Plain holder for a bridge call's plugin and method names, its JSON parameters and auth-related
 * values, with no behaviour.
 */
package app.media;

public class PluginParams  {

    public String apiName;
    public String methodName;
    public String methodParam;

    public String openAppKey;
    public String domain;
    public boolean needAuth;
    public boolean officialApp;
}
