package com.taobao.tao.sku.uimodel;

import java.io.Serializable;
import java.util.List;

/**
 *区域选择器三级模型
 *   <div class="province-data-list-entry">
            <div class="province-data-header">
                北京
            </div>
            <div class="province-data-content">
                <ul class="city-list">
                    <li class="city-list-entry" data-selected="selected" data-query="0" data-leaf="true">
                        <div class="city-money">
                            0元购服务
                        </div>
                        北京
                    </li>
                </ul>
            </div>
        </div>
 */
public class AreaNewItemVO implements Serializable {
    /**
     * Each node holds its children in branches, forming the nested province and city tree sketched
     * in the markup above.
     */
    public List<AreaNewItemVO> branches;
    public String text;
    public String query;
    /**
     * Mirrors the data-leaf attribute shown in the markup above.
     */
    public boolean leaf;
}
