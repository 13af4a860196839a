/*
 * Abstract Taopai customizer that also acts as a ModuleProvider and must render itself as an
 * org.json JSONObject.
 */
package app.core;

import com.taobao.taopai.container.edit.module.ModuleProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import org.json.JSONObject;

public abstract class JsonCustomizer extends TaopaiCustomizer implements ModuleProvider {

  public abstract JSONObject toJson();

}
