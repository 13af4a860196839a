/*
 * Draws a line of filled dots as an indicator. The first showCount dots take colour E and the
 * remaining hideCount dots take colour G. The dots run down the view because mOrientation stays
 * VERTICAL. Calling update stores both counts and invalidates the view, so onDraw repaints with
 * them.
 */
package com.taobao.message.x.decoration.operationarea.frame

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.homeai.R
import com.taobao.message.uikit.util.DisplayUtil

class PointsView(context: Context):View(context) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mOrientation:Int = LinearLayout.VERTICAL
    /**
     * The radius is 2dp converted to pixels, and offset puts dot centres two diameters apart.
     */
    private val radius = DisplayUtil.dip2px(2.0f).toFloat()
    private val offset = radius * 4
    private var showCount = 0
    private var hideCount = 0

    init {
        mPaint.style = Paint.Style.FILL
        // This colour is overwritten for each dot in onDraw.
        mPaint.color = ContextCompat.getColor(context, R.color.G)
    }

    fun update(showCount:Int, hideCount:Int){
        if (ipChange != null) {
            ipChange!!.`ipc$dispatch`("update.(II)V", arrayOf(this,showCount,hideCount))
            return
        }
        this.showCount = showCount
        this.hideCount = hideCount
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (ipChange != null) {
            ipChange!!.`ipc$dispatch`("onDraw.(Landroid/graphics/Canvas;)V", arrayOf(this,canvas))
            return
        }
        super.onDraw(canvas)
        // The step is added before each draw, so the first centre sits one offset past padding +
        // radius. With a radius of 4px, the centres fall at paddingTop + 20, 36 and 52.
        var cx = (paddingLeft + radius)
        var cy = (paddingTop + radius)
        var total = showCount+hideCount
        // A total of zero or less makes the range empty, so nothing is drawn.
        for (i in 0..total-1) {
            if(i < showCount){
                mPaint.color = ContextCompat.getColor(context, R.color.E)
            }else{
                mPaint.color = ContextCompat.getColor(context, R.color.G)
            }
            if (mOrientation == LinearLayout.VERTICAL)
                cy += offset
            else
                cx += offset
            canvas.drawCircle(cx, cy, radius, mPaint)
        }
    }

    companion object{
        @JvmField var ipChange: IpChange? = null
    }
}
