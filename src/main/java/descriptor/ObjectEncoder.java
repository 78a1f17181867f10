package descriptor;

import com.google.firebase.encoders.Encoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Fixes the second type parameter of Encoder to ObjectEncoderContext.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
