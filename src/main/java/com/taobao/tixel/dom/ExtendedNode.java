package com.taobao.tixel.dom;

/**
 * Declares no members of its own beyond Node2.
 */
public interface ExtendedNode extends Node2 {

}
