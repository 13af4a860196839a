package com.ali.edgecomputing;

/**
 * The edge computing's collection switches: motion sensors are read only while SENSOR_FETCH_OPEN
 * is on (it is off unless the host turns it on).
 */
public class DataCollector {
    public static volatile boolean SENSOR_FETCH_OPEN = false;
}
