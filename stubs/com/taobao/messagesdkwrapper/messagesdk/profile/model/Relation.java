// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation: the account's relation to another account (friend, follow) as the native IM engine gives it
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

public class Relation {
}
