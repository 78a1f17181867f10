package app.typed;

import descriptor.ObjectEncoder;

/**
 * Binds encoders to classes.
 *
 * @param <T> The type of the implementing class.
 */
public interface ResultBinder<T extends ResultBinder<T>> {
  /**
   * Binds an encoder to the given class.
   *
   * @param clazz   The class object of the destination type.
   * @param encoder The encoder for objects of the given class.
   * @param <U>     The type handled by the encoder.
   */
  <U> T bind(Class<U> clazz, ObjectEncoder<? super U> encoder);
}
