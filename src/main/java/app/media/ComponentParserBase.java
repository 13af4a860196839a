package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;
import com.tmall.wireless.tangram3.structure.card.c;
import com.tmall.wireless.tangram3.structure.card.q;
import com.tmall.wireless.tangram3.structure.card.r;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The feed parser: each container of the JSON array becomes a card, each of its items a cell
 * bound to its component info. Subclasses choose the keys.
 */
public abstract class ComponentParserBase implements ProcessorFactory {

    @Override
    public List<Card> parseChildren(JSONArray cellJsonArray, ParseContext parseContext) {
        List<Card> cards = new ArrayList<>();
        if (cellJsonArray == null) {
            return cards;
        }
        for (int i = 0; i < cellJsonArray.size(); i++) {
            Object item = cellJsonArray.get(i);
            if (item instanceof JSONObject) {
                Card card = parseCell((JSONObject) item, parseContext);
                if (card != null) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    /** Parses one container into its card. */
    public Card parseCell(JSONObject containerJson, ParseContext parseContext) {
        if (containerJson == null) {
            return null;
        }
        String type = getContainerType(containerJson);
        Card card;
        if ("container-waterfall".equals(type)) {
            card = new r();
        } else if ("container-twoColumn".equals(type) || "container-threeColumn".equals(type)) {
            card = new c();
        } else {
            card = new q();
        }
        card.a = type;
        card.b_3 = containerJson.containsKey("id") ? containerJson.getString("id") : containerJson.getString("identify");
        card.t = containerJson;
        card.s = this;
        card.parseContext = parseContext;
        card.r = parseContext != null ? parseContext.dataManager : null;
        card.style = parseStyle(new StyleContext(), containerJson.getJSONObject("style"));
        parseComponent(card, containerJson, parseContext, parseComponentInfos(containerJson));
        return card;
    }

    public abstract void bindCell(BaseCell cell, JSONObject json);

    public abstract void parseComponent(Card card, JSONObject containerJson, ParseContext parseContext, Map<String, ComponentInfo3> componentInfos);

    public abstract Map<String, ComponentInfo3> parseComponentInfos(JSONObject json);

    public boolean isSupportedType(String type) {
        return true;
    }

    public String getContainerType(JSONObject containerJson) {
        return containerJson.getString("type");
    }

    public String getCellType(JSONObject cellJson) {
        return cellJson.getString("type");
    }

    /** Parses one item into a cell of the card and adds it there; null for no item. */
    public BaseCell parseSingleComponent(JSONObject json, Card card, ParseContext parseContext, Map<String, ComponentInfo3> componentInfos) {
        if (json == null) {
            return null;
        }
        BaseCell cell = new BaseCell();
        cell.d = card;
        cell.c = card.b_3;
        cell.o = parseContext != null ? parseContext.dataManager : null;
        bindCell(cell, json);
        cell.k = componentInfos != null ? componentInfos.get(cell.b) : null;
        if (cell.k == null) {
            cell.k = ComponentStore3.getInstance().getComponents().get(cell.b);
        }
        card.getCells().add(cell);
        return cell;
    }

    public void setHeader(BaseCell cell, Card card) {
        card.header = cell;
    }

    public void setFooter(BaseCell cell, Card card) {
        card.footer = cell;
    }

    public StyleContext parseStyle(StyleContext style, JSONObject json) {
        if (json != null) {
            style.data = json;
            style.bgImage = json.getString("bgImage");
        }
        return style;
    }
}
