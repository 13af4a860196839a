/*
 * Callback with two steps: one receives a map of string parameters, the other an MtopResponse.
 */
package app.media;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public interface ResponseListener {
    void onParamsReady(HashMap<String, String> hashMap);

    void onResponse(MtopResponse mtopResponse);
}
