/*
 * Collector that records nothing. collect returns null, so callers must accept a null map.
 */
package app.media;

import android.view.View;

import java.util.Map;

public class NoopUiCollector implements UiCollector {
    @Override
    public Map<String, Object> collect() {
        return null;
    }

    @Override
    public void analyze(View decor) {

    }
}
