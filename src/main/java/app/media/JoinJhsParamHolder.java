/*
 * Wraps the JoinJhsParams given to the constructor and returns it from getParam; the field is
 * public, so reassigning it changes what getParam returns.
 */
package app.media;

import com.taobao.android.detail.sdk.event.params.JoinJhsParams;

/**
 * 携带param传递的event。
 */
public class JoinJhsParamHolder extends BaseEvent {

    public JoinJhsParams joinJhsParams;

    public JoinJhsParamHolder(JoinJhsParams joinJhsParams){
        this.joinJhsParams = joinJhsParams;
    }

    @Override
    public Object getParam() {
        return joinJhsParams;
    }

}
