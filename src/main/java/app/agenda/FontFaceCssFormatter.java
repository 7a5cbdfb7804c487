/*
 * Turns a font name into an @font-face CSS rule indented by four spaces, whose source url points
 * at a custom resource scheme with the font name as a parameter.
 */
package app.agenda;

public final class FontFaceCssFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final FontFaceCssFormatter INSTANCE = new FontFaceCssFormatter();

  public FontFaceCssFormatter() {
    super(1);
  }

  @Override
  public Object invoke(Object o) {
    String str = (String) o;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "fontName");
    return kotlin.text.StringsKt.prependIndent(kotlin.text.StringsKt.trimIndent("@font-face {\n        font-family: " + str + ";\n        src: url('o4c-html-resource://?name=" + str + "&type=font')\n      }\n      "), "    ");
  }
}
