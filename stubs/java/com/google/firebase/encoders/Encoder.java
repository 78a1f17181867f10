// Stand-in for Firebase's com.google.firebase.encoders.Encoder (writes a value through a context; unused here).
package com.google.firebase.encoders;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
