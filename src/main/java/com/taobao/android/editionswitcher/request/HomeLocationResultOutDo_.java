/*
 * Wraps the home location response. HomeLocationClient passes this class when it starts the
 * request and reads getData() in onSuccess to get the result for its listener.
 */
package com.taobao.android.editionswitcher.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class HomeLocationResultOutDo_ extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private HomeLocationResult data;

    @Override
    public HomeLocationResult getData() {
        IpChange ipChange = $ipChange;
        return (HomeLocationResult) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("getData.()Lcom/taobao/android/editionswitcher/request/HomeLocationResult;", new Object[]{this}) : this.data);
    }

    public void setData(HomeLocationResult homeLocationResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/editionswitcher/request/HomeLocationResult;)V", new Object[]{this, homeLocationResult});
        } else {
            this.data = homeLocationResult;
        }
    }
}
