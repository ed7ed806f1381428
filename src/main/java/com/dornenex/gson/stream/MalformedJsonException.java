/*
 * Checked IOException that signals malformed JSON input; the message and cause constructors can be
 * combined, and the cause is attached afterwards through initCause.
 */
package com.dornenex.gson.stream;

import java.io.IOException;

public final class MalformedJsonException extends IOException {
    public static final long serialVersionUID = 1L;

    public MalformedJsonException(String msg) {
      super(msg);
    }

    public MalformedJsonException(String msg, Throwable throwable) {
      // The cause is not passed to super, so it is set separately below; getCause() returns it
      // afterwards.
      super(msg);
      initCause(throwable);
    }

    public MalformedJsonException(Throwable throwable) {
      initCause(throwable);
    }
  }
