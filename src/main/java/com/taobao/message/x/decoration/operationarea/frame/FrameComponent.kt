/*
 * Builds a paged resource container: each non-empty update replaces the root's children with an
 * optional row of tabs above a gesture frame that holds a page indicator and a ViewPager fed from
 * the ContainerVO list. Tabs are built only when the list has more than one entry. Tab clicks and
 * page changes both go through switchTab, which keeps the tab highlight in step with the pager and
 * bubbles a tab-click event. Gestures on the frame bubble a scroll event carrying the current
 * page's containerCode. showSideTips later updates or hides the indicator.
 */
package com.taobao.message.x.decoration.operationarea.frame

import android.annotation.SuppressLint
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.taobao.message.container.annotation.annotaion.ExportComponent
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.kit.util.CollectionUtil
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.UIHandler
import com.taobao.message.uikit.util.DisplayUtil
import com.taobao.message.x.decoration.operationarea.model.ContainerVO

@ExportComponent(name = FrameComponent.NAME, preload = true)
class FrameComponent : BaseFrameComponent(), FrameContract.Interface {
    /**
     * Last list passed to updateImpl; switchTab and the gesture listener index into it by page
     * position, so it must line up with the pager pages and the tab children.
     */
    private var mData: List<ContainerVO> = mutableListOf()

    /**
     * These views are created again on every non-empty update, replacing the previous ones.
     */
    private var mVP: ViewPager? = null
    private var mTabLinearView: LinearLayout? = null
    private var mGestureFrame: GestureFrameLayout? = null
    private var mPoints: PointsView? = null

    override fun componentWillMount(props: FrameContract.Props?) {
        super.componentWillMount(props)
        // The root fills the parent's width while its height starts at 0.
        mRoot?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun updateImpl(list: MutableList<ContainerVO>, type: String) {
        // The list is stored even when empty, but an empty list skips the block below and leaves
        // the previous views in place.
        mData = list

        if (!CollectionUtil.isEmpty(mData)) {
            // The old tab row and gesture frame, which holds the old pager and indicator, are
            // detached first so repeated updates don't stack views.
            mTabLinearView?.let { mRoot?.removeView(it) }
            mGestureFrame?.let { mRoot?.removeView(it) }
            mTabLinearView = null
            mVP = ViewPager(runtimeContext.context)
            val adapter = FramePagerAdapter(this)
            adapter.setData(mData)
            mVP?.adapter = adapter

            mVP?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // Swipes and programmatic page changes both end here, so the tab highlight follows
                // the pager.
                override fun onPageSelected(position: Int) {
                    switchTab(position)
                }
            })

            var initSelectIndex = 0
            // With a single entry no tab row exists, and switchTab then does nothing, so no
            // tab-click event is sent.
            if (mData!!.size > 1) {
                mTabLinearView = LinearLayout(runtimeContext.context)
                mData!!.forEachIndexed { index, containerVO ->
                    val itemView = BottomLineText(
                        runtimeContext.context,
                        containerVO.title,
                        -0x10000,
                        -0x1000000
                    )
                    if (containerVO.focusOn) {
                        itemView.select()

                        // If several entries have focusOn the last one wins, and with none page 0
                        // is shown.
                        initSelectIndex = index

                    } else {
                        itemView.unSelect()
                    }

                    itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Finds the clicked tab's position by comparing each child with the
                            // clicked view instance.
                            for (index in 0..mTabLinearView?.childCount!! - 1) {
                                if (mTabLinearView?.getChildAt(index) == v) {
                                    switchTab(index)
                                }
                            }
                        }
                    })
                    mTabLinearView?.addView(itemView)
                    // Weight 1 on every tab splits the row evenly, for example three tabs each
                    // take a third of the width.
                    if (itemView.layoutParams is LinearLayout.LayoutParams) {
                        (itemView.layoutParams as LinearLayout.LayoutParams).weight = 1f
                        itemView.layoutParams.height = DisplayUtil.dip2px(40f)
                    }
                }
            }


            mGestureFrame = GestureFrameLayout(runtimeContext.context)
            mGestureFrame?.setOnGestureInvokeListener {
                val event = BubbleEvent<Any>(FrameContract.Event.EVENT_TAB_CONTAINER_SCROLLED)
                event.data = mutableMapOf()
                try {
                    // If the lookup throws, the failure is logged and the event is still
                    // dispatched, only without subContainerId.
                    event.data["subContainerId"] = mData[mVP!!.currentItem].containerCode
                } catch (e: Exception) {
                    MessageLog.e("AbsComponent", Log.getStackTraceString(e));
                }

                // it is the direction value passed in by the GestureFrameLayout callback.
                event.data["direction"] = it
                dispatch(event)
            }
            mPoints = PointsView(runtimeContext.context)
            val dotLayoutParam =
                FrameLayout.LayoutParams(DisplayUtil.dip2px(5f), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The 5dp-wide indicator sits on the right edge of the frame, over the pager.
            dotLayoutParam.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            dotLayoutParam.rightMargin = DisplayUtil.dip2px(2f)
            dotLayoutParam.topMargin = DisplayUtil.dip2px(15f)
            mGestureFrame?.addView(mPoints, dotLayoutParam)
            mGestureFrame?.addView(
                mVP,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The tab row is added before the gesture frame, so it comes first among the root's
            // children.
            if (mTabLinearView != null) {
                mRoot?.addView(
                    mTabLinearView,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(40f)
                    )
                )
            }
            mRoot?.addView(
                mGestureFrame,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Opens on the focused page chosen in the loop above.
            mVP?.currentItem = initSelectIndex
        }
    }

    private fun switchTab(position: Int) {
        if (mTabLinearView != null) {
            val tabItemView = mTabLinearView?.getChildAt(position)
            val containerVO = mData[position]
            //Switch display status
            val childCount = mTabLinearView?.childCount
            for (index in 0 until childCount!!) {
                val tabItem = mTabLinearView!!.getChildAt(index)
                if (tabItem is BottomLineText) {
                    tabItem.unSelect()
                }
            }
            if (tabItemView is BottomLineText) {
                tabItemView.select()
            }
            // For example, on page 0, tapping tab 2 calls setCurrentItem(2) and returns; ViewPager
            // then calls onPageSelected(2), which re-enters here with currentItem already 2 and
            // dispatches the click event once.
            if (mVP != null && mVP?.currentItem != position) {
                mVP?.setCurrentItem(position, true)
                return
            }

            val itemClickEvent = BubbleEvent<Any>(FrameContract.Event.EVENT_TAB_CLICK)
            itemClickEvent.data = mutableMapOf()
            itemClickEvent.data["subContainerId"] = containerVO.containerCode
            dispatch(itemClickEvent)

        }
    }

    fun showSideTips(
        subContainerId: String,
        visible: Boolean,
        extendStatus: String,
        extendHeight: Int,
        showCount: Int,
        allCount: Int
    ) {
        UIHandler.post {
            if (visible) {
                // The indicator gets the shown count and the remainder: showCount 3 of allCount 8
                // gives update(3, 5). When hidden, the counts are left unchanged.
                mPoints?.update(showCount, allCount - showCount)
            }
            mPoints?.visibility = (if (visible) View.VISIBLE else View.GONE)
        }
    }

    companion object {
        /**
         * This name is used both for the export annotation and for getName.
         */
        const val NAME = "component.mpm.resourceContainer"
    }

    override fun getName(): String {
        return NAME
    }

}
