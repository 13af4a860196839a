// Stand-in for the SSO SDK's remote-parameter interface (sign-in service, not rebuilt): the app's and device's ids that an SSO request carries.
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {

    String getTtid();

    String getImei();

    String getImsi();

    String getServerTime();

    String getDeviceId();

    String getAppKey();

    String getApdid();

    String getUmidToken();

    String getAtlas();
}
