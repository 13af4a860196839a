/*
 * Empty class with no fields or methods.
 */
package com.taobao.message.uibiz.chat.drawermenu.model;

public class MPDrawerMenuModel {

}
