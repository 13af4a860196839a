package app.media;

import com.alibaba.fastjson.JSONObject;

/**
 * The style of a card or cell as its JSON gives it: the background image and the raw style data.
 */
public class StyleContext {
    public String bgImage;
    public JSONObject data;
}
