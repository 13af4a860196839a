// Stand-in for the Weex engine's start settings (com.taobao.weex, short name d, InitConfig): the runtime's host hands them in and the runtime only keeps them.
package com.taobao.weex;

public class d {
}
