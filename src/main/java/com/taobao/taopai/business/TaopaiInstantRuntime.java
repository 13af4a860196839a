/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.taobao.taopai.business;

public abstract class TaopaiInstantRuntime {
}
