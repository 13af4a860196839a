// Stand-in for the remote-config SDK's update listener under its short name (com.taobao.orange.d): an OConfigListener.
package com.taobao.orange;

public interface d extends OConfigListener {
}
