package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DataModel;

/**
 * Turns a data model, or one changed component of it, back into the JSON a request sends.
 */
public interface ComponentConverterApi {

    JSONObject convert(DataModel model);

    JSONObject convert(DataModel model, IDMComponent component);
}
