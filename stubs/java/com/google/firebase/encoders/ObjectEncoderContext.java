// Stand-in for Firebase's com.google.firebase.encoders.ObjectEncoderContext (the context an object encoder
// writes its fields to; nothing is encoded here).
package com.google.firebase.encoders;

public interface ObjectEncoderContext {
}
