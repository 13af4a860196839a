/*
 * Contract for turning one JSON response object into another JSON object.
 */
package app.core;

import org.json.JSONObject;

public interface JsonTransformer extends Component2 {
    JSONObject transformJson(JSONObject response);
}
