/*
 * Hides the dinamic engine's loading indicator on each update that reaches onUpdate.
 */
package app.core;

public class HideLoadingSubscriber extends BaseSubscriber {
	@Override
	public void onUpdate(Event3 params) {
		engine.getDinamicEngine().showLoading(false);
	}
}
