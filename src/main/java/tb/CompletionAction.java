package tb;

import io.reactivex.functions.Action;

/**
 * What runs when a stream completes, under the short name the code subscribes with.
 */
public interface CompletionAction extends Action {
}
