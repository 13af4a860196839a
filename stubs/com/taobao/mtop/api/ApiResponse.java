// Stand-in for the MTop SDK's API reply body (com.taobao.mtop.api.ApiResponse): the data the detail page's coupon and description replies carry; no caller reads a member of it.
package com.taobao.mtop.api;

public class ApiResponse {
}
