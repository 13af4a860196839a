// the player SDK's component holder type (com.taobao.avplayer.core.component.IComponentHolder, in no file): what the client's ComponentHolder is; no member is called on it.
package com.taobao.avplayer.core.component;

public interface IComponentHolder {
}
