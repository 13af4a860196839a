package app.media;

import com.taobao.taopai.custom.api.TaopaiCustomizer;

/**
 * The default provider's media capture customizer (feature 0): it changes nothing of the
 * recording screen.
 */
public class MediaCapCustomizer extends TaopaiCustomizer {
}
