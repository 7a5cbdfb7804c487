package app.navbar;

import x.r.e0_2;

/**
 * Holds the navigation bar configuration wrapper passed in at construction.
 */
public final class BarConfigHolder {

    public final e0_2<NavigationBarConfig> barConfig;

    public BarConfigHolder(e0_2<NavigationBarConfig> barConfig) {
        super();
        this.barConfig = barConfig;
    }
}
