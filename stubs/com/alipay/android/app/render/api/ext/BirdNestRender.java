// Stand-in for the cashier's render engine (com.alipay.android.app.render.api.ext.BirdNestRender): the engine that draws the cashier's template pages; it is in no file, so this one draws nothing.
package com.alipay.android.app.render.api.ext;

public class BirdNestRender {
}
