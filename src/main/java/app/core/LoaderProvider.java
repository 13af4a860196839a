/*
 * Supplies the material file, image loader and text loader as a LoaderFactory. Each is created
 * once in the constructor and returned as the same instance on every call.
 */
package app.core;

import android.support.annotation.NonNull;

import com.taobao.ugcvision.core.loader.IMaterialLoader;
import com.taobao.ugcvision.core.loader.LoaderFactory;
import com.taobao.ugcvision.core.loader.MaterialFile;
import com.taobao.ugcvision.core.loader.TextLoader;

public class LoaderProvider implements LoaderFactory {
  private MaterialFile elementLoader;
  private IMaterialLoader materialLoader;
  private TextLoader transitionLoader;

  public LoaderProvider() {
    elementLoader = new MaterialDirectory();
    materialLoader = new BitmapMaterialLoader();
    transitionLoader = new TextTypefaceCache();
  }

  public void setTransitionLoader(TextLoader transitionLoader) {
    this.transitionLoader = transitionLoader;
  }

  @NonNull
  @Override
  public MaterialFile getMaterialFile() {
    return elementLoader;
  }

  @NonNull
  @Override
  public IMaterialLoader getImageLoader() {
    return materialLoader;
  }

  @NonNull
  @Override
  public TextLoader getTextLoader() {
    return transitionLoader;
  }
}
