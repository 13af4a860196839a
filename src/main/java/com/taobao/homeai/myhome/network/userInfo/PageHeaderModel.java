/*
 * Page header data: a lapp total held as a string, an album guide flag, lapp images, feed tabs,
 * the user's profile and statistics entries.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class PageHeaderModel implements IMTOPDataObject {

    public String lappTotal;
    public boolean showAlbumGuide;
    public ArrayList<LappPics> lappPics;
    public List<FeedsTag>      tabs;
    public UserInfo            userInfo;

    // 数据统计
    public List<StatisticsInfo> statisticsInfo;

    public class LappPics implements IMTOPDataObject {
      public String image;
    }

}
