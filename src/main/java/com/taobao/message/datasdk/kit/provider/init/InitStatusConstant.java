/*
 * Holds the string status values for module init and rebase progress: begin init, begin rebase, in
 * progress, success, failure and first-page success.
 */
package com.taobao.message.datasdk.kit.provider.init;

public class InitStatusConstant {

    public static final String STATUS_BEGIN_INIT = "BEGIN_INIT";

    public static final String STATUS_BEGIN_REBASE = "BEGIN_REBASE";

    public static final String STATUS_INITING = "INITING";

    public static final String STATUS_INIT_SUCCESS = "INIT_SUCCESS";

    public static final String STATUS_INIT_FAILED = "INIT_FAILED";

    public static final String STATUS_FIRST_PAGE_INIT_SUCCESS = "FIRST_PAGE_INIT_SUCCESS";

}
