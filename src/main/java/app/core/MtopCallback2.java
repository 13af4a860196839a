package app.core;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer of a trade page's request: a failure ({@code parseFailed} when the body could not be
 * read) or the page model the answer updated. {@code extHeaders} are the answer's headers.
 */
public interface MtopCallback2 {

    void onError(int requestType, MtopResponse response, Object baseOutDo, boolean parseFailed, Map<String, ? extends Object> extHeaders);

    void onSuccess(int requestType, MtopResponse response, Object baseOutDo, ComponentData data, Map<String, ? extends Object> extHeaders);
}
