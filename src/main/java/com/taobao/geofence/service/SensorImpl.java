/*
 * Holds the sensor kinds as an enum. Each constant carries a lowercase string key, returned by
 * getKey.
 */
package com.taobao.geofence.service;

public class SensorImpl {

    public static enum SensorEnum{
        Motion("motion"),
        LOCATION("location")
        ;
        private String key = null;

        SensorEnum(String key){
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }


}
