package unnamed;

import java.io.IOException;

public final class SmsIOException extends IOException {
  public SmsIOException() {}
  
  public SmsIOException(String message) {
    super(message);
  }
}
