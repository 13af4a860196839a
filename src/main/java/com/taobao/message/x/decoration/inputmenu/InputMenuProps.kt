/*
 * Holds the single title string given to the input menu as immutable props.
 */
package com.taobao.message.x.decoration.inputmenu

data class InputMenuProps(val title: String)
