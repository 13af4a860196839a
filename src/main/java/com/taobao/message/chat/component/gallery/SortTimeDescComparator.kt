/*
 * Orders messages by sortTimeMicrosecond, larger first, so sorting yields newest first; a null
 * message or null time throws NullPointerException.
 */
package com.taobao.message.chat.component.gallery

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message

import java.util.Comparator

object SortTimeDescComparator : Comparator<Message> {
    override fun compare(m1: Message?, m2: Message?): Int {
        val f = m1?.sortTimeMicrosecond
        val mf = m2?.sortTimeMicrosecond
        if (f!! < mf!!) {
            return 1
        } else if (f == mf) {
            return 0
        }
        return -1
    }
}
