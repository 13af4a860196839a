/*
 * Loads navigation-bar menu items for the conversation, clears tips that are fatigued or switched
 * off, and publishes the items as InputMenuState. Bubble events from the view drive the rest: item
 * shows and clicks are tracked, clicks either navigate or dispatch an event, and tip shows raise
 * fatigue counters. The data stored in start is reused when a tip is shown, so a tip event that
 * arrives before any fetch has succeeded only counts the item's own rules.
 */
package com.taobao.message.x.decoration.inputmenu

import android.content.Context
import android.text.TextUtils
import com.taobao.android.nav.Nav
import com.taobao.message.chat.track.UTWrapper
import com.taobao.message.container.common.component.RuntimeContext
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.container.common.mvp.BaseReactPresenter
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.util.CollectionUtil
import com.taobao.message.x.decoration.inputmenu.fatigue.ResourceFatigueManager
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatigueRule
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcher
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherData
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.ResourceFetcherItem
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation
import com.taobao.statistic.CT

class InputMenuPresenter(
    private val conversation: Conversation,
    private val runtimeContext: RuntimeContext
) : BaseReactPresenter<InputMenuState>() {
    private val resourceFetcher = ResourceFetcher()

    /**
     * Read once at construction and defaults to true; when false, every tip is cleared in start
     * whatever its fatigue.
     */
    private val isTipEnable =
            ConfigManager.getInstance().configurableInfoProvider.getConfig("mpm_data_switch", "input_menu_tip_enable", true)

    /**
     * Stays null until the first non-empty fetch, and is then kept so tip-show events can count
     * against the list-level rules.
     */
    private var resourceFetcherData: ResourceFetcherData? = null

    override fun start() {
        resourceFetcher.fetchData(
            "navigation_bar",
            conversation.conversationIdentifier,
            { data: ResourceFetcherData? ->
                if (data != null && !CollectionUtil.isEmpty(data.getResourceFetcherItemList())) {
                    resourceFetcherData = data
                    // List-level fatigue is checked once, outside the loop, and when true it
                    // clears every tip.
                    val parentOverFatigue = isFatigue(data.getFatigueRuleList())
                    for (item in data.getResourceFetcherItemList()!!) {
                        // Hide the tip when fatigued or when tips are switched off
                        if (!TextUtils.isEmpty(item.tip)) {
                            // Example: the list is not fatigued but the item's rules are, so the
                            // tip is cleared; if neither is fatigued and the switch is off, the
                            // tip is cleared too.
                            if (parentOverFatigue || isFatigue(item.fatigueRuleList) || !isTipEnable) {
                                item.tip = null
                            }
                        }
                    }
                    setState(InputMenuState(data.getResourceFetcherItemList()))
                }
            })
    }

    override fun handleEvent(event: BubbleEvent<*>?): Boolean {
        when (event?.name) {
            "input_menu_item_show" -> {
                val item = event.`object` as ResourceFetcherItem
                val position = event.intArg0
                UTWrapper.recordClick(
                    runtimeContext.param.getString("mpm_page_name"),
                    CT.Button,
                    "autoList_Show",
                    runtimeContext.param.getString("bizType"),
                    getUTExt(position, item.content)
                )
                return true
            }
            "input_menu_item_click" -> {
                val item = event.`object` as ResourceFetcherItem
                val position = event.intArg0

                // Only a native action with askGroupOwner dispatches an event; any other native
                // value and every other type is opened as a URI, and a null actionValue does
                // nothing.
                when (item.actionType) {
                    "native" -> {
                        when (item.actionValue) {
                            "askGroupOwner" -> {
                                dispatch(BubbleEvent("event.message.input.addAtGroupOwner"))
                            }
                            else -> {
                                item.actionValue?.let { Nav.from(runtimeContext.context as Context).toUri(it) }
                            }
                        }
                    }

                    else -> {
                        item.actionValue?.let { Nav.from(runtimeContext.context as Context).toUri(it) }
                    }
                }

                UTWrapper.recordExpose(
                    runtimeContext.param.getString("mpm_page_name"),
                    "autoList_Click",
                    runtimeContext.param.getString("bizType"),
                    getUTExt(position, item.content)
                )
                return true
            }
            "input_menu_tip_show" -> {
                val item = event.`object` as ResourceFetcherItem
                // A single tip show counts once against the list-level rules and once against the
                // item's own rules.
                resourceFetcherData?.let { incFatigue(it.fatigueRuleList) }
                incFatigue(item.fatigueRuleList)
                return true
            }
        }
        // Unmatched events, including a null event, are passed to the base presenter.
        return super.handleEvent(event)
    }

    /**
     * Does nothing for a null or empty list; otherwise all rules share one counter keyed by the
     * first rule's fatigueKey.
     */
    private fun incFatigue(fatigueRuleList: List<FatigueRule>?) {
        if(!CollectionUtil.isEmpty(fatigueRuleList)) {
            val key = fatigueRuleList!![0].fatigueKey
            ResourceFatigueManager.incFatigue(key, fatigueRuleList)
        }
    }

    /**
     * Returns false for a null or empty list; otherwise asks the manager, using the first rule's
     * key.
     */
    private fun isFatigue(fatigueRuleList: List<FatigueRule>?): Boolean {
        var isFatigue = false

        if(!CollectionUtil.isEmpty(fatigueRuleList)) {
            val key = fatigueRuleList!![0].fatigueKey
            isFatigue = ResourceFatigueManager.isFatigue(fatigueRuleList, key)
        }

        return isFatigue
    }

    private fun getUTExt(locationNum: Int, summaryType: String): Map<String, String> {
        // LinkedHashMap keeps the extras in insertion order, and a missing spm becomes an empty
        // string.
        val ext: MutableMap<String, String> = LinkedHashMap()

        ext["spm"] = runtimeContext.param.getString("mpm_page_spm") ?: ""

        ext["bizType"] = conversation.conversationIdentifier.bizType
        ext["conversationId"] = conversation.conversationCode
        ext["targetId"] = conversation.conversationIdentifier.target.targetId

        ext["locationNum"] = locationNum.toString()
        ext["summaryType"] = summaryType
        return ext
    }
}
