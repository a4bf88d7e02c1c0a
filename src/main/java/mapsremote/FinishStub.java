/*
 * Abstract callback with a single method that takes no arguments, for subclasses to implement.
 */
package mapsremote;

public abstract class FinishStub {
  public abstract void onFinish();
}
