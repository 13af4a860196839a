package com.taobao.pha.core.controller;

/**
 * Drives one PHA page; routes are built for it.
 */
public class PageController {
}
