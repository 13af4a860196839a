package com.taobao.windmill.service;

/** The host's log service for the mini-app engine. */
public interface WMLLogService {
}
