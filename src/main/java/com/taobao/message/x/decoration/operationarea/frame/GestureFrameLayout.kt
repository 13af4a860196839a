/*
 * Watches touches passing through the frame and sorts each press by its vertical travel into a
 * swipe up, a swipe down or a click. The result goes to a listener as one of the TYPE strings. The
 * view only observes: outside the dispatch path it returns the superclass's intercept result, so
 * events still reach the children.
 */
package com.taobao.message.x.decoration.operationarea.frame

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

import com.android.alibaba.ip.runtime.IpChange

class GestureFrameLayout(context: Context) :FrameLayout(context) {

    private var dY = 0f
    private var gestureListener: ((String) -> Unit)? = null
    companion object{
        @JvmField var ipChange: IpChange? = null
        const val TYPE_UP = "up"
        const val TYPE_DOWN = "down"
        const val TYPE_CLICK = "click"
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (ipChange != null) {
            return ipChange!!.`ipc$dispatch`("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", arrayOf(this, event))as Boolean
        }

        when(event.action){
            MotionEvent.ACTION_DOWN ->{
                // rawY is a screen coordinate, so the measurement does not depend on the view's
                // own position.
                dY = event.rawY
            }

            MotionEvent.ACTION_UP ->{
                var dYCurr = event.rawY
                var dif = dYCurr - dY
                // Travel is in raw pixels. For example, a press at 400 that is released at 320
                // gives dif = -80, which reports "up". Travel from 15 to 50 pixels reports
                // nothing.
                if(Math.abs(dif)>50){
                    gestureListener?.invoke(if(dif < 0) TYPE_UP else TYPE_DOWN)
                }else if (Math.abs(dif)<15){
                    gestureListener?.invoke(TYPE_CLICK)
                }
            }
        }

        return super.onInterceptTouchEvent(event)

    }

    /**
     * gesture listener invoke
     */
    fun setOnGestureInvokeListener(l: (String) -> Unit) {
        if (ipChange != null) {
            ipChange!!.`ipc$dispatch`("setOnGestureInvokeListener.(Ltb/gtl;)V", arrayOf(this, l))
            return
        }

        // Only one listener is kept, and a new call replaces it.
        this.gestureListener = l
    }



}
