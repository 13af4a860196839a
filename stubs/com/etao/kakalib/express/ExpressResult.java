// Stand-in for the scan SDK's parcel trace line (com.etao.kakalib.express.ExpressResult): when a parcel passed a point and what happened there.
package com.etao.kakalib.express;

import java.io.Serializable;

public class ExpressResult implements Serializable {

    public String time;
    public String desc;

    @Override
    public String toString() {
        return time + " " + desc;
    }
}
