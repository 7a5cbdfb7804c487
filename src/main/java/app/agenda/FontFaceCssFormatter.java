package app.agenda;

public final class FontFaceCssFormatter extends b0.u.c.j implements b0.u.b.l<String, CharSequence> {
  public static final FontFaceCssFormatter INSTANCE = new FontFaceCssFormatter();

  public FontFaceCssFormatter() {
    super(1);
  }

  @Override
  public Object j(Object o) {
    String str = (String) o;
    b0.u.c.i.e(str, "fontName");
    // Builds one @font-face rule whose src points at the font resource with the same name.
    return b0.z.j.t(b0.z.j.R("@font-face {\n        font-family: " + str + ";\n        src: url('o4c-html-resource://?name=" + str + "&type=font')\n      }\n      "), "    ");
  }
}
