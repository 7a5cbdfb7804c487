/*
 * Holds the LiveData through which a NavigationBarConfig is published; it only keeps that
 * reference.
 */
package app.navbar;

import androidx.lifecycle.MutableLiveData;

public final class BarConfigHolder {

    public final MutableLiveData<NavigationBarConfig> barConfig;

    public BarConfigHolder(MutableLiveData<NavigationBarConfig> barConfig) {
        super();
        this.barConfig = barConfig;
    }
}
