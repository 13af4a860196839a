// Stand-in for the instant-patch runtime's IpChange: the program installs no patch, so every $ipChange stays null.
package com.android.alibaba.ip.runtime;

public interface IpChange {

    Object ipc$dispatch(String methodSignature, Object... args);
}
