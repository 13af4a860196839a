// Stand-in for com.taobao.share.taopassword.genpassword.model.PasswordMediaNode, a class that the first commit uses and holds in no file of its package, written from its callers: A generated share password's media, handed to app/core's `TaoPasswordCallback` (no caller reads a member of it).
package com.taobao.share.taopassword.genpassword.model;

/** A generated share password's media, handed to app/core's `TaoPasswordCallback` (no caller reads a member of it). */
public class PasswordMediaNode {
}
