/*
 * Event payload with its type, an optional value and optional arguments; the generated equals
 * compares args by array reference.
 */
package com.taobao.message.x.decoration.dinamicx

import app.media.BaseValue

data class DinamicXEvent(val eventType: String, val event: BaseValue?, val args: Array<*>?)
