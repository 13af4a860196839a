/*
 * Maps names to LUEExecutor instances in both directions, and can create an executor on first
 * lookup by reflection from a registered class name, caching it for later calls.
 */
package app.media;

import com.alibaba.liquidue.model.LUEExecutor;

import java.util.HashMap;

public class ExecutorRegistry {
  private HashMap<String, LUEExecutor> executorsByName = new HashMap();
  private HashMap<LUEExecutor, String> namesByExecutor = new HashMap();
  private HashMap<String, String> classNamesByName = new HashMap();

  public void register(String name, LUEExecutor executor) {
    executorsByName.put(name, executor);
    namesByExecutor.put(executor, name);
  }

  public void registerClassName(String name, String executorClassName) {
    classNamesByName.put(name, executorClassName);
  }

  /**
   * Direct registrations win over class names. Reflection needs a public no-argument constructor;
   * a failed instantiation prints the error and returns null, and it is retried on the next call
   * because nothing was cached.
   */
  public LUEExecutor get(String name) {
    if (executorsByName.containsKey(name)) {
      return executorsByName.get(name);
    } else if (classNamesByName.containsKey(name)) {
      String className = classNamesByName.get(name);
      LUEExecutor executor = null;

      try {
        executor = (LUEExecutor) Class.forName(className).newInstance();
        register(name, executor);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return executor;
    } else {
      return null;
    }
  }

  public String getName(LUEExecutor executor) {
    return namesByExecutor.get(executor);
  }
}
