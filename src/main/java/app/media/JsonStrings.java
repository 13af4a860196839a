/*
 * Turns "a":"b" into "a": "b"; a colon before a number or object is left unchanged.
 */
package app.media;

public class JsonStrings {

	public static final String addSpaceAfterColons(String data) {
		return data.replace("\":\"", "\": \"");
	}

}
