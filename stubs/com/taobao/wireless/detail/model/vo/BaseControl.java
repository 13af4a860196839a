// Stand-in for the detail SDK's control model base (com.taobao.wireless.detail.model.vo.BaseControl): the base of the detail page's control value object; no caller uses a member of it.
package com.taobao.wireless.detail.model.vo;

public class BaseControl {
}
