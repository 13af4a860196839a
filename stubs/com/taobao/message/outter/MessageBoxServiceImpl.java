// Stand-in for com.taobao.message.outter.MessageBoxServiceImpl: the message box's service that the IM start registers; no file calls a member of it
package com.taobao.message.outter;

import com.taobao.message.biz.contacts.MessageBoxService;

public class MessageBoxServiceImpl implements MessageBoxService {
}
