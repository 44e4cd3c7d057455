/*
 * IOException subtype that adds nothing but the optional message.
 */
package unnamed;

import java.io.IOException;

public final class ZStreamException extends IOException {
  public ZStreamException() {}
  
  public ZStreamException(String message) {
    super(message);
  }
}
