/*
 * After tipsDelayShowTime milliseconds, showTips shows a tip as two popups over an anchor view: an
 * arrow image centred just above it, and a text bubble stacked above the arrow. Both popups close
 * after tipsShowTime. All of the work is posted to UIHandler. Each popup's content is measured
 * with unspecified specs first, because the offsets need its size. A volatile flag is set by the
 * text popup's dismiss listener and read by the timed close task.
 */
package com.taobao.message.x.decoration.kit

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.taobao.homeai.R
import com.taobao.message.kit.util.UIHandler
import com.taobao.message.uikit.util.DisplayUtil
import app.media.Callback

class TipsWindow constructor(private val context: Activity, private val attachView: View, private val tips: String, private val tipsShowTime: Long, private val tipsDelayShowTime: Long = 1000) {

    @Volatile
    private var tipIsDismiss = false

    fun showTips(callback: Callback<Unit>?) {
        UIHandler.postDelayed({

            // Bails out when the host activity is finishing, or when the anchor's own context is
            // an activity that is finishing; an anchor whose context is not an activity passes.
            if (context.isFinishing || !(attachView.context as? Activity?).let { it?.isFinishing != true }) return@postDelayed
            // arrow popup, centred horizontally above the anchor view
            var imageIcon = ImageView(context)
            imageIcon.setImageDrawable(context.resources.getDrawable(R.drawable.input_menu_tip_arrow_bg))
            var tipArrowWindow = PopupWindow(imageIcon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tipArrowWindow.isOutsideTouchable = true
            tipArrowWindow.setBackgroundDrawable(ColorDrawable())
            tipArrowWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown places the popup below the anchor, so a y offset of minus anchor
            // height, minus arrow height, minus 5dp puts the arrow's bottom 5dp above the anchor's
            // top. An anchor 100px wide and an icon 20px wide give an x offset of 40.
            tipArrowWindow.showAsDropDown(attachView, (attachView.measuredWidth - imageIcon.measuredWidth) / 2, -attachView.measuredHeight - imageIcon.measuredHeight - DisplayUtil.dip2px(context, 5f))


            // text popup, placed above the arrow
            var contentView = LayoutInflater.from(context).inflate(R.layout.input_menu_tip_view, null, false)
            var textView = contentView.findViewById<TextView>(R.id.text)
            textView.setText(tips)
            var tipViewWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tipViewWindow.isOutsideTouchable = true
            tipViewWindow.setBackgroundDrawable(ColorDrawable())
            tipViewWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            var length = attachView.measuredWidth;
            // Also subtracting the bubble's own height puts the bubble's bottom on the arrow's
            // top.
            tipViewWindow.showAsDropDown(attachView, (length - contentView.measuredWidth) / 2, -attachView.measuredHeight - imageIcon.measuredHeight - contentView.measuredHeight - DisplayUtil.dip2px(context, 5f))

            // Cleared before the close task is scheduled, so the task starts from a popup that is
            // showing.
            tipIsDismiss = false
            UIHandler.postDelayed({
                // Skipped once the text popup has already closed, for example after an outside
                // touch.
                if (!tipIsDismiss && !context.isFinishing) {
                    tipArrowWindow?.dismiss()
                    tipViewWindow?.dismiss()
                }
            }, tipsShowTime)

            tipViewWindow.setOnDismissListener {
                tipIsDismiss = true
            }
            // Runs as soon as both popups are shown, not when they close, and never runs after the
            // early return.
            callback?.invoke()
        }, tipsDelayShowTime)
    }

}
