/*
 * Callback with two hooks: one receives an MtopResponse, the other a map of string parameters.
 */
package app.core;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public interface ResultCallback3 {

    void handleResponse(MtopResponse response);

    void handleParams(HashMap<String, String> params);
}
