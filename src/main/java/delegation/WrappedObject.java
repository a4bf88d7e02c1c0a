package delegation;

public final class WrappedObject {
  final Object value;

  WrappedObject(Object value) {
    this.value = value;
  }
}
