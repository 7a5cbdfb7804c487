package app.wizard;

import b0.u.c.i;

import app.agenda.ViewContext;
import app.core.model.CardStyle;
import app.core.model.CellType;

/**
 * Every instance reports CellType.WIZARD as its layout type.
 */
public final class WizardStep extends CardStyle {
  public WizardStep(ViewContext context) {
    super(context, null, null);
    i.e(context, "context");
  }

  @Override
  public CellType getLayoutType() {
    return this.kind;
  }

  public final CellType kind = CellType.WIZARD;
}
