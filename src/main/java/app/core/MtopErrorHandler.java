package app.core;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * What the purchase page does when one of its order requests fails: each request (build, adjust,
 * create) has its own.
 */
public interface MtopErrorHandler {

    void onError(Context context, MtopResponse response);
}
