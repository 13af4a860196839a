/*
 * Public data fields describing a button: background colour, logo, url, disabled flag and a Unit.
 */
package com.taobao.detail.domain.component;

import com.taobao.detail.domain.base.Unit;

public class Button extends BaseComponent {
  public String  bgcolor;
  public String  logo;
  public Unit    beforeApi;
  public boolean disable;
  public String  url;
}
