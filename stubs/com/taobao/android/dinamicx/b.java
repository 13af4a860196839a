// Stand-in for the DinamicX engine's base event handler (com.taobao.android.dinamicx.b).
package com.taobao.android.dinamicx;

public abstract class b implements aa {
}
