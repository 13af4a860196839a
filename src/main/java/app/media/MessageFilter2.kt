/*
 * Check used by MessageFilterChain; accept returning true lets the FilterParam through.
 */
package app.media

interface MessageFilter2 {
    fun accept(param: FilterParam): Boolean
}
