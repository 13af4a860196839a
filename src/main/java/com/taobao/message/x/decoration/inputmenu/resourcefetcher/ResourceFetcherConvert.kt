/*
 * Turns the MTOP response value into the cached ResourceFetcherDataWithCache model used by
 * ResourceFetcher. Resource entries become ResourceFetcherItem objects that carry their own
 * fatigue rules, and top-level fatigue rules are converted the same way. The result is stamped
 * with the current time as its fetchTime, which ResourceFetcher later subtracts from the clock and
 * compares with cacheTime.
 */
package com.taobao.message.x.decoration.inputmenu.resourcefetcher

import com.taobao.message.kit.util.TimeStamp
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatiguePeriodBehavior
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatiguePeriodEntity
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatiguePeriodTarget
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatiguePeriodType
import com.taobao.message.x.decoration.inputmenu.fatigue.model.FatigueRule
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.mtop.data.MtopFatigueRule
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.mtop.data.MtopResource
import com.taobao.message.x.decoration.inputmenu.resourcefetcher.mtop.data.MtopResponseValue

class ResourceFetcherConvert {

    /**
     * 疲劳度规则转换接口
     */
    private fun convertFatigueList(fatigueList: List<MtopFatigueRule>?) : List<FatigueRule>? {
        // A null input list gives null rather than an empty list, so callers receive null fatigue
        // rules.
        return fatigueList?.map {
            FatigueRule(
                enabled =  it.enabled,
                fatigueKey = it.fatigueKey,
                frequency = it.frequency,
                period = it.period,
                periodBehavior = when(it.periodBehavior){
                                    "EXPOSURE" -> FatiguePeriodBehavior.EXPOSURE
                                    else -> FatiguePeriodBehavior.EXPOSURE
                                },
                periodEntity = when(it.periodEntity){
                                    "CUSTOM" -> FatiguePeriodEntity.CUSTOM
                                    else -> FatiguePeriodEntity.CUSTOM
                                },
                periodTarget = when(it.periodTarget){
                        "USER" -> FatiguePeriodTarget.USER
                        else -> FatiguePeriodTarget.USER
                     },
                periodType = when(it.periodType){
                                "DAY" -> FatiguePeriodType.DAY
                                "WEEK" -> FatiguePeriodType.WEEK
                                "MONTH" -> FatiguePeriodType.MONTH
                                else -> FatiguePeriodType.DAY
                            }
            )
        }
    }

    /**
     * Each item reads title, icon and action from bizData.liveData; tips is optional, so showTime
     * and showContent are null when it is absent.
     */
    private fun convertResourceFetcherItem(resourceList: List<MtopResource>?) : List<ResourceFetcherItem>{
        return resourceList?.run {
            map {
                ResourceFetcherItem(
                title = it.bizData.liveData.content,
                iconUrl = it.bizData.liveData.iconUrl,
                actionType = it.bizData.liveData.actionType,
                actionValue = it.bizData.liveData.actionValue,
                showTime = it.bizData.liveData.tips?.showTime,
                showContent = it.bizData.liveData.tips?.content,
                fatigueRule = convertFatigueList(it.fatigueRuleList)
                )
            }
        }?: arrayListOf()
    }

    /**
     * fetchTime is taken at conversion time, not when the request was sent.
     */
    fun convertResourceFetcherDataWithCache(value : MtopResponseValue): ResourceFetcherDataWithCache{
        return ResourceFetcherDataWithCache(value.containerCode, convertFatigueList(value.fatigueRuleList),
                    convertResourceFetcherItem(value.resourceList), value.cacheTime, TimeStamp.getCurrentTimeStamp())
    }
}
