/*
 * Abstract base declaring drawing, measuring, styling, animation and reflective-instantiation
 * hooks. It also holds a static shared ScriptContext and a helper that rejects classes that cannot
 * be constructed.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Typeface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class RenderScriptBase {
  public static ScriptContext sharedContext;

  /**
   * Interfaces also carry the abstract modifier. Testing for an interface first gives them the
   * interface-specific message, and only real abstract classes reach the second check.
   */
  public static void checkInstantiable(Class clazz) {
    int modifiers = clazz.getModifiers();
    if (Modifier.isInterface(modifiers)) {
      throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + clazz.getName());
    }
    if (Modifier.isAbstract(modifiers)) {
      throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + clazz.getName());
    }
  }

  public abstract Path createPath(float x, float y, float w, float h);

  public abstract float measureWidth(Object object);

  public abstract Object createInstance(Class clazz) throws IllegalAccessException, InvocationTargetException;

  public abstract void setStyle(int style);

  public abstract void setTypeface(Typeface typeface, boolean flag);

  public abstract void setAnimatedValue(Object target, float value);
}
