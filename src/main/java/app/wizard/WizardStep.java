/*
 * Marks a card style as a wizard cell: getLayoutType reports CellType.WIZARD, and the style is
 * built for a view context with the base class's other two arguments null.
 */
package app.wizard;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;

public final class WizardStep extends CardStyle {
  public WizardStep(ViewContext context) {
    super(context, null, null);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  @Override
  public CellType getLayoutType() {
    return this.kind;
  }

  public final CellType kind = CellType.WIZARD;
}
