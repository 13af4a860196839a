/*
 * Builds one page per ContainerVO as a vertical LinearLayout that holds one CellComponent view for
 * each of its ResourceVO entries, assembled through the parent group. setData must run before the
 * pager calls getCount or instantiateItem, because list has no value until then. The layout that
 * instantiateItem returns is both the page's key object and its view, which is what destroyItem
 * and isViewFromObject rely on. Every method except destroyItem first hands its call to the
 * companion ipChange when that is set.
 */
package com.taobao.message.x.decoration.operationarea.frame

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.message.container.common.component.AbsComponentGroup
import com.taobao.message.x.decoration.operationarea.cell.CellComponent
import com.taobao.message.x.decoration.operationarea.cell.CellContract
import com.taobao.message.x.decoration.operationarea.model.ContainerVO
import com.taobao.message.x.decoration.operationarea.model.ResourceVO

class FramePagerAdapter(parent: AbsComponentGroup<*>): PagerAdapter() {

    /**
     * Reading this before setData throws UninitializedPropertyAccessException.
     */
    lateinit var list: List<ContainerVO>
    val parent: AbsComponentGroup<*> = parent

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // When ipChange is set, the call goes to ipc$dispatch with a method signature string and
        // the arguments, and its result is returned instead of running the body.
        if (ipChange != null) {
            return ipChange!!.`ipc$dispatch`("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", arrayOf(this, container, position))
        }

        var vo = list[position]
         var layout = LinearLayout(container.context)
        layout.orientation = LinearLayout.VERTICAL
        for (resourceVO: ResourceVO in vo.resourceList) {
            val component = CellComponent()
            val props = CellContract.Props()
            props.vo = resourceVO
            // The component is assembled into the parent group with its props before its uiView is
            // read and added.
            parent.assembleComponent(component, props)
            layout.addView(component.uiView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // The page fills the width and takes its children's height.
        container.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Returning the view itself as the key lets isViewFromObject match by equality.
        return layout
    }

    private fun bundle2Map(bundle: Bundle): Map<String, Any> {
        if (ipChange != null) {
            return ipChange!!.`ipc$dispatch`("bundle2Map.(Landroid/os/Bundle;)Ljava/util/Map;", arrayOf(this, bundle)) as Map<String, Any>
        }

        val map: MutableMap<String, Any> = HashMap()
        // Each key is copied, and the !! throws NullPointerException if any bundle value is null.
        for (key: String in bundle.keySet()) {
            map[key] = bundle[key]!!
        }

        return map
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The obj is the LinearLayout built in instantiateItem, so the cast holds.
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        if (ipChange != null) {
            return ipChange!!.`ipc$dispatch`("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", arrayOf(this, view, obj))as Boolean
        }
        return view == obj
    }

    override fun getCount(): Int {
        if (ipChange != null) {
            return ipChange!!.`ipc$dispatch`("getCount.()I", arrayOf(this))as Int
        }
        return this.list.size
    }

    fun setData(list:List<ContainerVO>){
        if (ipChange != null) {
            ipChange!!.`ipc$dispatch`("setData.(Ljava/util/List;)V", arrayOf(this, list))
            return
        }
        // Only the reference is stored, so later changes to the caller's list show up in getCount.
        this.list = list
    }

    companion object{
        @JvmField var ipChange: IpChange? = null
    }
}
