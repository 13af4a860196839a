// Stand-in for the DinamicX engine's user context (com.taobao.android.dinamicx.v): what the host hands to each render.
package com.taobao.android.dinamicx;

public class v {
}
