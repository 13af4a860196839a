// Stand-in for the remote configuration SDK's listener type (com.taobao.orange.ConfigListener): what a caller registers to hear of a namespace's update; its kinds below say what they are told.
package com.taobao.orange;

public interface ConfigListener {
}
