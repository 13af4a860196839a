// Stand-in for com.taobao.message.biz.contacts.MessageBoxService: the message box's service, registered at the IM start; no file calls a member of it
package com.taobao.message.biz.contacts;

public interface MessageBoxService {
}
