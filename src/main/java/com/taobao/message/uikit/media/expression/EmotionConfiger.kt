/*
 * Decides whether the second system emotion set is used. It reads a rollout number from the config
 * center and passes it to the sampling manager against a base of 10000.
 */
package com.taobao.message.uikit.media.expression

import android.util.Log
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.apmmonitor.toolbox.SamplingManager
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.uibiz.system.emotion.SystemEmotionV2

object EmotionConfiger {

    private const val USE_EMOTION_V2 = "USE_EMOTION_V3"

    fun useEmotionV2(): Boolean {
        var currentMax = 0
        try {
            if (!haveSystemEmotionV2()) {
                MessageLog.e(TAG, "no system_emotion_v2 assets! use v1")
                return false
            }
            // The value counts parts of 10000, so "2500" logs 25.0% and leads to shouldAct(2500,
            // 10000, false). A missing key yields "0".
            currentMax = getConfig(USE_EMOTION_V2, "0").toInt()
            MessageLog.e(TAG,
                "use system_emotion_v2 currentMax is $currentMax,and percentage is " + currentMax / 100f + "% ")
        } catch (t: Throwable) {
            // A throw before the assignment completes, such as toInt on a non-numeric value,
            // leaves currentMax at 0, which still reaches shouldAct below.
            MessageLog.e(TAG, Log.getStackTraceString(t))
        }
        return SamplingManager.getInstance().shouldAct(currentMax, 10000, false)
    }

    private fun haveSystemEmotionV2(): Boolean {
        return SystemEmotionV2::class.java != null
    }

    private fun getConfig(key: String, defValue: String): String {
        return ConfigManager.getInstance().configCenter.getDataConfig(key, defValue)
    }

    const val TAG = "cbq@emotion"

}
