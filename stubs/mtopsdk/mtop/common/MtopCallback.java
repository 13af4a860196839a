// Stand-in for the mtop SDK's mtopsdk.mtop.common.MtopCallback: the listener kinds of an mtop call; MtopFinishListener hears when a call ends.
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object requestContext);
    }
}
