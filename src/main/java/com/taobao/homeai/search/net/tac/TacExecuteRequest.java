/*
 * Request object for the mtop call named by API_NAME, carrying serviceCode and msCodes strings.
 * paramMap starts as an empty HashMap that callers fill with string parameters.
 */
package com.taobao.homeai.search.net.tac;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TacExecuteRequest implements IMTOPDataObject {

  public String msCodes;

  /**
   * The version and the ecode and session flags are private and have no accessors in this class.
   */
  private String VERSION = "1.0";
  private boolean NEED_ECODE = false;
  private boolean NEED_SESSION = false;
  public String API_NAME = "mtop.taobao.aihome.tac.execute";
  public String serviceCode;
  public HashMap<String, String> paramMap = new HashMap<String, String>();


  public String getMsCodes() {
    return msCodes;
  }

  public void setMsCodes(String msCodes) {
    this.msCodes = msCodes;
  }

  public HashMap<String, String> getParamMap() {
    return paramMap;
  }

  /**
   * Replaces the whole map, so passing null leaves paramMap null.
   */
  public void setParamMap(HashMap<String, String> paramMap) {
    this.paramMap = paramMap;
  }
}
