/*
 * Component props carrying an action type, with local and remote constants.
 */
package com.taobao.message.x.decoration.resource

data class ResourceAllocationProps(
    val actionType: String
) {
    companion object {
        const val ACTION_TYPE_LOCAL = "local"
        const val ACTION_TYPE_REMOTE = "remote"
    }
}
