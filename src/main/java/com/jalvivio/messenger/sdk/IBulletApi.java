package com.jalvivio.messenger.sdk;

/**
 * The Bullet messenger SDK's entry, made by BulletApiFactory: whether the messenger app is
 * installed and new enough, and sending it a share request.
 */
public interface IBulletApi {
    boolean isBulletAppInstalled();

    int getSdkVersion();

    boolean isBulletAppSupport();

    boolean sendReq(BaseReq req);
}
