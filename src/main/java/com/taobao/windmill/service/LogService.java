package com.taobao.windmill.service;

/** The host's log service, as the mini-app kernel looks it up. */
public interface LogService {
}
