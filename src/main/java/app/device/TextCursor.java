package app.device;

/**
 * Holds a string, its length and a read offset.
 */
public final class TextCursor {
  public final String text;
  public final int length;
  private int offset;

  public TextCursor(String text) {
    this.offset = 0;
    this.text = text;
    // Throws NullPointerException for null text. length is fixed at construction.
    this.length = text.length();
  }
}
