/*
 * Nav bar style whose transparent flag is set to true, so isBarShown returns true and getBarSize
 * gives 126.
 */
package app.navbar;

import app.agenda.ViewContext;

public class StaticNavBar extends NavBarStyle {

    public final boolean transparent;

    public StaticNavBar(ViewContext context) {
        super(context);
        this.transparent = true;
    }

    @Override
    public boolean isBarShown() {
        return this.transparent;
    }
}
