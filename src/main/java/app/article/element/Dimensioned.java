/*
 * Contract for media that report a pixel height and width.
 */
package app.article.element;

public interface Dimensioned {
  int getHeight();

  int getWidth();
}
