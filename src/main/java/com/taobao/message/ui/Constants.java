/*
 * Carries a ModuleTag annotation naming a precompile module class; the class itself has no
 * members.
 */
package com.taobao.message.ui;

import com.taobao.message.container.annotation.annotaion.ModuleTag;

@ModuleTag(name = "com.taobao.message.ui.precompile.MessageUI")
public class Constants {
}
