/*
 * Draws a vertical tab label: centered 15sp text over a 1dp underline set 2dp below it in
 * selectColor. select and unSelect swap the text color and show or hide that underline, which
 * starts hidden.
 */
package com.taobao.message.x.decoration.operationarea.frame

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.taobao.message.uikit.util.DisplayUtil

class BottomLineText(context: Context, val text: String, val selectColor: Int, val unSelectColor: Int) : LinearLayout(context) {
    val tv: TextView = TextView(context)
    val line: View = View(context)

    fun select() {
        tv.setTextColor(selectColor)
        line.visibility = View.VISIBLE
    }

    /**
     * Uses INVISIBLE, not GONE, so the underline keeps its space and the text does not shift when
     * selection changes.
     */
    fun unSelect() {
        tv.setTextColor(unSelectColor)
        line.visibility = View.INVISIBLE
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        line.visibility = View.INVISIBLE
        line.setBackgroundColor(selectColor)
        this.tv.textSize = 15F
        this.tv.text = text
        tv.gravity = Gravity.CENTER
        // the underline is added once the text is laid out, so it can match the text width
        tv.post {
            val params = LayoutParams(tv.width, DisplayUtil.dip2px(1F))
            params.topMargin = DisplayUtil.dip2px(2F)
            addView(line, params)
        }
        // Added right away, so the text comes before the posted underline in child order.
        addView(tv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
