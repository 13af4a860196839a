/*
 * Turns an MtopResponse into a NetworkResponse by copying the response code, return code and
 * return message, and decoding the body bytes as UTF-8 text. The static convert is the entry point
 * used by the request callbacks; it delegates to the private buildResult on the converter it is
 * given.
 */
package com.taobao.android.tao.pissarro;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.adaptive.network.NetworkAdapter;
import com.taobao.android.pissarro.adaptive.network.NetworkResponse;

import java.io.UnsupportedEncodingException;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopResponseConverter implements NetworkAdapter {

  public static transient volatile IpChange $ipChange;

  public static NetworkResponse convert(MtopResponseConverter converter, MtopResponse response) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (NetworkResponse) ipChange
          .ipc$dispatch("a.(Lcom/taobao/android/tao/pissarro/c;Lmtopsdk/mtop/domain/MtopResponse;)Lcom/taobao/android/pissarro/adaptive/network/c;", new Object[]{converter, response});
    }
    // converter must be non-null, or this throws NullPointerException.
    return converter.buildResult(response);
  }

  private NetworkResponse buildResult(MtopResponse response) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (NetworkResponse) ipChange
          .ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)Lcom/taobao/android/pissarro/adaptive/network/c;", new Object[]{this, response});
    }
    NetworkResponse result = new NetworkResponse();
    result.setResponseCode(response.getResponseCode());
    result.setRetCode(response.getRetCode());
    result.setRetMsg(response.getRetMsg());
    // With a null body, data is simply left unset on the result.
    if (response.getBytedata() != null) {
      try {
        result.setData(new String(response.getBytedata(), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
