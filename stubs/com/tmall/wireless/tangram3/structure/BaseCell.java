// Stand-in for the Tangram layout engine's cell (com.tmall.wireless.tangram3.structure.BaseCell): a cell's data (l) as JSON.
package com.tmall.wireless.tangram3.structure;

import com.alibaba.fastjson.JSONObject;

public class BaseCell {
    public JSONObject l;
}
