// Stand-in for the image picker SDK's network response listener (com.taobao.android.pissarro.adaptive.network.ResponseListener): the SDK's side of a request the host's network adapter makes (only handed over here).
package com.taobao.android.pissarro.adaptive.network;

public interface ResponseListener {
}
