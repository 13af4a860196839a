package com.alibaba.marvel.java;

/** Told of an engine statistic event and its values. */
public interface OnStatListener {
    void onStat(String event, java.util.Map<String, String> params);
}
