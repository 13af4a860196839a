package com.taobao.android;

/**
 * Lets EventDelegateWrapper be passed where a Marker2 is expected.
 */
public interface MarkedListener extends Marker2
{
    // Empty marker interface.
}
