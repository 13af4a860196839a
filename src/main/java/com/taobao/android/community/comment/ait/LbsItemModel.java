/*
 * Location item from the location picker. It carries an address, coordinates and a place id,
 * converts to an AitData location entry, and writes itself as a loc block.
 */
package com.taobao.android.community.comment.ait;

import com.taobao.android.community.comment.ait.model.AitData;

import java.io.Serializable;

/*
* @Description lbs定位-item
*/
public class LbsItemModel extends BaseItemModel  implements Serializable {
    public String address;
    public String lat;
    public String lng;
    public String poiId;

    public AitData.LbsItem toLBSItem(){
        AitData.LbsItem item = new AitData.LbsItem();
        item.name = displayName;
        item.address = address;
        item.lat = lat;
        item.lng = lng;
        item.poiId = poiId;

        return item;
    }

    @Override
    public String getAitDataBlockText() {
        // For the displayName "Cafe" this returns "[loc:Cafe]".
        return "[loc:"+displayName+"]";
    }

    @Override
    public String getId() {
        // String concatenation, not arithmetic: lat "30.1" and lng "120.2" give "30.1120.2".
        return lat+lng;
    }
}
