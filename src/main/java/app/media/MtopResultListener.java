/*
 * Callback interface with one hook that takes a string parameter map and one that takes an
 * MtopResponse.
 */
package app.media;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopResultListener {
    void onParamsReady(HashMap<String, String> hashMap);

    void onResponse(MtopResponse mtopResponse);
}
