/*
 * Holds one public static, writable LoginParam that any caller in the process can read or replace.
 */
package com.ali.user.mobile.app;

import com.ali.user.mobile.model.LoginParam;

public class LoginContext {
    public static LoginParam sCurrentLoginParam;///current login param
}
