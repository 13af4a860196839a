package com.alibaba.ut.abtest.event;

/**
 * The kind of an A/B test SDK event (Event2).
 */
public enum EventType {
}
