package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateParserTest {

    private final VariableResolver resolver = new VariableResolver() {
        @Override
        public String resolve(String variable) {
            if ("${url.host}".equals(variable)) {
                return "m.example.com";
            }
            if ("${queryParams.id}".equals(variable)) {
                return "$7\\";
            }
            return null;
        }
    };

    @Test
    public void variablesAreReplacedThroughNestedObjectsAndArrays() {
        JSONObject template = JSON.parseObject("{\"host\":\"https://${url.host}/p\",\"n\":3,"
                + "\"${cookie.none}\":\"dropped\",\"nested\":{\"id\":\"${queryParams.id}\",\"other\":\"${other.x}\"},"
                + "\"list\":[\"${url.host}\",null,{\"env\":\"a${env}b\"}]}");

        JSONObject result = TemplateParser.resolveObject(template, resolver);

        assertEquals("https://m.example.com/p", result.getString("host"));
        assertEquals("3", result.get("n"));
        assertFalse("a key that resolves to nothing is dropped", result.containsKey(""));
        assertEquals(4, result.size());
        assertEquals("$7\\", result.getJSONObject("nested").getString("id"));
        assertEquals("${other.x}", result.getJSONObject("nested").getString("other"));
        assertEquals(2, result.getJSONArray("list").size());
        assertEquals("m.example.com", result.getJSONArray("list").getString(0));
        assertEquals("ab", result.getJSONArray("list").getJSONObject(1).getString("env"));
    }
}
