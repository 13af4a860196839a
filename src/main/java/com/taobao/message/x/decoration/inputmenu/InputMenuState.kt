/*
 * Holds the item list the presenter publishes, with fatigued or disabled tips already cleared.
 */
package com.taobao.message.x.decoration.inputmenu

import com.taobao.message.container.common.mvp.BaseState
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem

data class InputMenuState(val resourceFetcherItems: List<ResourceFetcherItem>) : BaseState()
