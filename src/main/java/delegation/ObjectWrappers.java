package delegation;

public final class ObjectWrappers {
  public static WrappedObject wrap(Object value) {
    return new WrappedObject(value);
  }

  public static Object unwrap(WrappedObject wrapped) {
    return wrapped.value;
  }
}
