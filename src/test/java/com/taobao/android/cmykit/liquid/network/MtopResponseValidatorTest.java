package com.taobao.android.cmykit.liquid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import mtopsdk.mtop.domain.MtopResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtopResponseValidatorTest {

    private static MtopResponse reply(String data) {
        MtopResponse response = new MtopResponse();
        String body = "{\"api\":\"mtop.ihome.feeds\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}";
        response.setBytedata(body.getBytes(StandardCharsets.UTF_8));
        return response;
    }

    @Test
    public void aSuccessfulEntryPassesAndItsDataIsHandedOn() {
        MtopResponse response = reply("{\"tacData\":{\"success\":true,\"data\":{\"data\":[{\"componentInfo\":[],\"items\":[1]}],\"page\":2}}}");
        MtopResponseValidator validator = new MtopResponseValidator("tacData");

        IHomeMtopValidResult result = validator.validate(response);
        JSONObject data = validator.parseResponse(response);

        assertEquals(1, result.resultCode);
        assertNull(result.errorInfo);
        assertEquals(2, data.optInt("page"));
    }

    @Test
    public void failuresAreReportedWithTheirCodes() {
        MtopResponseValidator validator = new MtopResponseValidator("tacData");

        IHomeMtopValidResult refused = validator.validate(reply("{\"tacData\":{\"success\":false,\"errorCode\":\"NO_ITEMS\",\"errorMsg\":\"empty\"}}"));
        assertEquals(-2, refused.resultCode);
        assertEquals("NO_ITEMS", refused.errorInfo.errorCode);
        assertEquals("empty", refused.errorInfo.errorMsg);
        assertNull(validator.parseResponse(reply("{\"tacData\":{\"success\":false,\"data\":{}}}")));

        assertEquals(-3, validator.validate(reply("{\"tacData\":{\"success\":true}}")).resultCode);

        // Every item is checked, so the last bad one decides the code.
        IHomeMtopValidResult badItems = validator.validate(reply(
                "{\"tacData\":{\"success\":true,\"data\":{\"data\":[{\"componentInfo\":\"x\"},{\"items\":{}}]}}}"));
        assertEquals(-5, badItems.resultCode);
        assertEquals("tac_items_fail", badItems.errorInfo.errorCode);

        assertEquals(-999, validator.validate(reply("{\"other\":{}}")).resultCode);
        assertEquals(-999, validator.validate(new MtopResponse("ANDROID_SYS_NO_NETWORK", "no network")).resultCode);
    }
}
