/*
 * Serializable picture entry holding an image string plus its width and height, built from post
 * pictures.
 */
package com.taobao.homeai.myhome.rule.vo;

import android.support.annotation.Keep;

import com.taobao.homeai.myhome.datatype.PostInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PicItemVO implements Serializable {
    public int height;
    public String image;
    public int width;


    /**
     * Copies each PostInfo.Pic into a new PicItemVO, keeping list order; an empty input list gives
     * an empty result.
     */
    public static List<PicItemVO> getPicItemVos(List<PostInfo.Pic> imgList) {
        List<PicItemVO> piList = new ArrayList<>();
        for (PostInfo.Pic pic : imgList) {
            PicItemVO temp = new PicItemVO();
            temp.image = pic.image;
            temp.height = pic.height;
            temp.width = pic.width;
            piList.add(temp);
        }
        return piList;
    }

}
