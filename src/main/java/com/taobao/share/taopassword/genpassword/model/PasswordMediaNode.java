package com.taobao.share.taopassword.genpassword.model;

/** A generated share password's media, handed to app/core's `TaoPasswordCallback` (no caller reads a member of it). */
public class PasswordMediaNode {
}
