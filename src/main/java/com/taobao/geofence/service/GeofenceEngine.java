/*
 * Geofence engine contract, declaring only the enum of initialization sources.
 */
package com.taobao.geofence.service;

public interface GeofenceEngine {

    public enum InitSource {
        clientPullInit, engineInit
    }

}
