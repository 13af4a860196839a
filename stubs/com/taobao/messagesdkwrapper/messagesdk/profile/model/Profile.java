// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile: a user profile from the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

public class Profile {
}
