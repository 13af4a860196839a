// Stand-in for the image picker SDK's network adapter (com.taobao.android.pissarro.adaptive.network.NetworkAdapter): the host's way of making the SDK's calls (only handed over here).
package com.taobao.android.pissarro.adaptive.network;

public interface NetworkAdapter {
}
