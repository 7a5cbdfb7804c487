/*
 * Value object for a wizard's navigation bar: up-icon and title visibility, live flags for showing
 * the forward action and for marking it final, forward and back click callbacks, two titles and a
 * style. A mask-taking constructor fills unspecified fields with defaults, and copy rebuilds an
 * instance field by field under a mask. equals, hashCode and toString each cover all nine fields.
 */
package app.navbar;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WizardNavBarConfig {
    /**
     * True hides the up icon; the mask constructor defaults it to false.
     */
    public final boolean hideUpNavigationIcon;
    /**
     * The mask constructor defaults this to a new LiveData holding true.
     */
    public final LiveData<Boolean> showForwardNavigation;
    /**
     * The mask constructor defaults this to a new LiveData holding false.
     */
    public final LiveData<Boolean> forwardNavigationIsFinal;
    /**
     * The mask constructor defaults this to NavCallbackStub.noOpClickCallback, which does nothing.
     */
    public final Function1<View, Unit> forwardNavigationCallback;
    /**
     * The mask constructor defaults this to NavCallbackStub.noOpBackCallback, which does nothing.
     */
    public final Function1<View, Unit> backwardNavigationCallback;
    /**
     * Null under the mask constructor's default.
     */
    public final String defaultTitle;
    /**
     * True under the mask constructor's default, so the title stays hidden unless false is passed
     * with bit 64 clear.
     */
    public final boolean hideTitle;
    /**
     * Null under the mask constructor's default.
     */
    public final String configuredTitle;
    /**
     * Has no default: the mask constructor always passes the given style through.
     */
    public final NavBarStyle style;

    // Fields whose bit is set in the mask are taken from the given config; the others are taken from
    // the arguments.
    public static WizardNavBarConfig copy(WizardNavBarConfig config, boolean hideUpNavigationIcon, LiveData showForwardNavigation, LiveData forwardNavigationIsFinal, Function1 forwardNavigationCallback, Function1 backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, NavBarStyle style, int mask) {
        // Mask bits follow field order: 1, 2, 4, 8, 16, 32, 64, 128, 256. A set bit takes that
        // field from config. Example: mask 3 keeps hideUpNavigationIcon and showForwardNavigation
        // from config and takes the others from the arguments.
        boolean newHideUpNavigationIcon = (mask & 1) != 0 ? config.hideUpNavigationIcon : hideUpNavigationIcon;
        LiveData newShowForwardNavigation;
        if ((mask & 2) != 0) {
            newShowForwardNavigation = config.showForwardNavigation;
        } else {
            newShowForwardNavigation = showForwardNavigation;
        }
        LiveData newForwardNavigationIsFinal;
        if ((mask & 4) != 0) {
            newForwardNavigationIsFinal = config.forwardNavigationIsFinal;
        } else {
            newForwardNavigationIsFinal = forwardNavigationIsFinal;
        }
        Function1 newForwardNavigationCallback;
        if ((mask & 8) != 0) {
            newForwardNavigationCallback = config.forwardNavigationCallback;
        } else {
            newForwardNavigationCallback = forwardNavigationCallback;
        }
        Function1 newBackwardNavigationCallback;
        if ((mask & 16) != 0) {
            newBackwardNavigationCallback = config.backwardNavigationCallback;
        } else {
            newBackwardNavigationCallback = backwardNavigationCallback;
        }
        // newStyle starts as the argument and is replaced by config.style only when bit 256 is
        // set, the same rule the other fields follow.
        NavBarStyle newStyle = style;
        String newDefaultTitle = (mask & 32) != 0 ? config.defaultTitle : defaultTitle;
        boolean newHideTitle = (mask & 64) != 0 ? config.hideTitle : hideTitle;
        String newConfiguredTitle = (mask & 128) != 0 ? config.configuredTitle : configuredTitle;
        if ((mask & 256) != 0) {
            newStyle = config.style;
        }
        // A new instance is always returned. With mask 511 every field comes from config, so the
        // result equals config without being it; with mask 0 every field comes from the arguments.
        return new WizardNavBarConfig(newHideUpNavigationIcon, newShowForwardNavigation, newForwardNavigationIsFinal, newForwardNavigationCallback, newBackwardNavigationCallback, newDefaultTitle, newHideTitle, newConfiguredTitle, newStyle);
    }

    /**
     * Stores the arguments as given. Narrowing the callbacks from Function1<? super View, Unit> to
     * Function1<View, Unit> is sound, since anything accepting a View supertype accepts a View.
     */
    public WizardNavBarConfig(boolean hideUpNavigationIcon, LiveData<Boolean> showForwardNavigation, LiveData<Boolean> forwardNavigationIsFinal, Function1<? super View, Unit> forwardNavigationCallback, Function1<? super View, Unit> backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, NavBarStyle style) {
        this.hideUpNavigationIcon = hideUpNavigationIcon;
        this.showForwardNavigation = showForwardNavigation;
        this.forwardNavigationIsFinal = forwardNavigationIsFinal;
        this.forwardNavigationCallback = (Function1<View, Unit>) forwardNavigationCallback;
        this.backwardNavigationCallback = (Function1<View, Unit>) backwardNavigationCallback;
        this.defaultTitle = defaultTitle;
        this.hideTitle = hideTitle;
        this.configuredTitle = configuredTitle;
        this.style = style;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise the object must be a WizardNavBarConfig whose
        // nine fields all match, with LiveData values and callbacks compared through their own
        // equals.
        if (this != obj) {
            if (obj instanceof WizardNavBarConfig) {
                WizardNavBarConfig other = (WizardNavBarConfig) obj;
                return this.hideUpNavigationIcon == other.hideUpNavigationIcon && Intrinsics.areEqual(this.showForwardNavigation, other.showForwardNavigation) && Intrinsics.areEqual(this.forwardNavigationIsFinal, other.forwardNavigationIsFinal) && Intrinsics.areEqual(this.forwardNavigationCallback, other.forwardNavigationCallback) && Intrinsics.areEqual(this.backwardNavigationCallback, other.backwardNavigationCallback) && Intrinsics.areEqual(this.defaultTitle, other.defaultTitle) && this.hideTitle == other.hideTitle && Intrinsics.areEqual(this.configuredTitle, other.configuredTitle) && Intrinsics.areEqual(this.style, other.style);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, booleans counting 1 or 0 and
        // null references 0, so equal configs hash equally. Example: all flags false and all
        // references null give 0.
        int hideUpNavigationIcon = this.hideUpNavigationIcon ? 1 : 0;
        int result = hideUpNavigationIcon * 31;
        LiveData<Boolean> showForwardNavigation = this.showForwardNavigation;
        int styleHash = 0;
        int hashCode = (result + (showForwardNavigation != null ? showForwardNavigation.hashCode() : 0)) * 31;
        LiveData<Boolean> forwardNavigationIsFinal = this.forwardNavigationIsFinal;
        int hashCode2 = (hashCode + (forwardNavigationIsFinal != null ? forwardNavigationIsFinal.hashCode() : 0)) * 31;
        Function1<View, Unit> forwardNavigationCallback = this.forwardNavigationCallback;
        int hashCode3 = (hashCode2 + (forwardNavigationCallback != null ? forwardNavigationCallback.hashCode() : 0)) * 31;
        Function1<View, Unit> backwardNavigationCallback = this.backwardNavigationCallback;
        int hashCode4 = (hashCode3 + (backwardNavigationCallback != null ? backwardNavigationCallback.hashCode() : 0)) * 31;
        String defaultTitle = this.defaultTitle;
        int hashCode5 = (hashCode4 + (defaultTitle != null ? defaultTitle.hashCode() : 0)) * 31;
        int hideTitle = this.hideTitle ? 1 : 0;
        int withHideTitle = (hashCode5 + hideTitle) * 31;
        String configuredTitle = this.configuredTitle;
        int hashCode6 = (withHideTitle + (configuredTitle != null ? configuredTitle.hashCode() : 0)) * 31;
        NavBarStyle navBarStyle = this.style;
        if (navBarStyle != null) {
            styleHash = navBarStyle.hashCode();
        }
        return hashCode6 + styleHash;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order; LiveData values and callbacks print
        // through their own toString.
        StringBuilder builder = new StringBuilder("WizardNavBarConfig(hideUpNavigationIcon=");
        builder.append(this.hideUpNavigationIcon);
        builder.append(", showForwardNavigation=");
        builder.append(this.showForwardNavigation);
        builder.append(", forwardNavigationIsFinal=");
        builder.append(this.forwardNavigationIsFinal);
        builder.append(", forwardNavigationCallback=");
        builder.append(this.forwardNavigationCallback);
        builder.append(", backwardNavigationCallback=");
        builder.append(this.backwardNavigationCallback);
        builder.append(", defaultTitle=");
        builder.append(this.defaultTitle);
        builder.append(", hideTitle=");
        builder.append(this.hideTitle);
        builder.append(", configuredTitle=");
        builder.append(this.configuredTitle);
        builder.append(", style=");
        builder.append(this.style);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Defaulting constructor: each set bit replaces its argument with a default, from bit 1 for
     * hideUpNavigationIcon through bit 128 for configuredTitle. Example: mask 24 swaps both
     * callbacks for the do-nothing stubs and keeps every other argument.
     */
    public WizardNavBarConfig(boolean hideUpNavigationIcon, LiveData showForwardNavigation, LiveData forwardNavigationIsFinal, Function1 forwardNavigationCallback, Function1 backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, NavBarStyle style, int mask) {
        // Each defaulted LiveData is a new object on every call, while the stub callbacks are
        // shared. Two configs built with defaulted flags therefore hold different LiveData
        // objects, and since LiveData keeps identity equality, they are not equal.
        this((mask & 1) != 0 ? false : hideUpNavigationIcon, (mask & 2) != 0 ? new MutableLiveData(Boolean.TRUE) : showForwardNavigation, (mask & 4) != 0 ? new MutableLiveData(Boolean.FALSE) : forwardNavigationIsFinal, (mask & 8) != 0 ? NavCallbackStub.noOpClickCallback : forwardNavigationCallback, (mask & 16) != 0 ? NavCallbackStub.noOpBackCallback : backwardNavigationCallback, (mask & 32) != 0 ? null : defaultTitle, (mask & 64) != 0 ? true : hideTitle, (mask & 128) != 0 ? null : configuredTitle, style);
    }
}
