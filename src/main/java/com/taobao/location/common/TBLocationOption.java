package com.taobao.location.common;

/**
 * How a location is asked for (handed with each request to the location service).
 */
public class TBLocationOption {
}
