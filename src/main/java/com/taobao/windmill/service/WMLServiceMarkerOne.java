/*
 * Declares an empty interface, used only as a type marker.
 */
package com.taobao.windmill.service;

public interface WMLServiceMarkerOne { }
