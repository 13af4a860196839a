package app.media;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Turns a feed's JSON array of containers into its cards.
 */
public interface ProcessorFactory {
    List<Card> parseChildren(JSONArray cards, ParseContext parseContext);
}
