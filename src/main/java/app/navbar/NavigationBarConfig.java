/*
 * Immutable snapshot of what a navigation bar shows. It holds the default and configured titles, a
 * logo, buttons, a style, hide flags, an image style, an observable expanded image and an optional
 * custom inflater. Instances come from the full constructor, from the mask constructor that nulls
 * selected arguments, or from copy, which mixes the fields of an existing config with new values.
 * equals, hashCode and toString cover all ten fields, so configs built from equal parts compare
 * equal. runAll tells every button to dismiss.
 */
package app.navbar;

import androidx.lifecycle.LiveData;

import app.core.model.Icon2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class NavigationBarConfig {

    public final String defaultTitle;
    public final String configuredTitle;
    public final Icon2 logo;
    public final boolean hideTitle;
    public final List<BarButton> buttons;
    public final NavBarStyle style;
    public final boolean hideBar;
    public final NavBarDefaults imageStyle;
    public final LiveData<String> expandedImage;
    public final NavBarInflater customNavBar;

    // Masked fields are copied from the source; unmasked logo, style, image style,
    // expanded image and custom bar fall back to null.
    public static NavigationBarConfig copy(
            NavigationBarConfig navigationBarConfig,
            String defaultTitle,
            String configuredTitle,
            Icon2 logo,
            boolean hideTitle,
            List buttons,
            NavBarStyle style,
            boolean hideBar,
            NavBarDefaults imageStyle,
            LiveData expandedImage,
            NavBarInflater navBarInflater,
            int mask) {
        // Each set bit picks the source value: 1 defaultTitle, 2 configuredTitle, 4 logo, 8
        // hideTitle, 16 buttons, 32 style, 64 hideBar, 128 imageStyle, 256 expandedImage, 512
        // customNavBar. Example: mask 17 (1+16) keeps the source's defaultTitle and buttons, takes
        // configuredTitle, hideTitle and hideBar from the arguments, and leaves the other five
        // fields null.
        String newDefaultTitle;
        if ((mask & 1) != 0) {
            newDefaultTitle = navigationBarConfig.defaultTitle;
        } else {
            newDefaultTitle = defaultTitle;
        }

        String newConfiguredTitle;
        if ((mask & 2) != 0) {
            newConfiguredTitle = navigationBarConfig.configuredTitle;
        } else {
            newConfiguredTitle = configuredTitle;
        }

        Icon2 newLogo = null;
        if ((mask & 4) != 0) {
            newLogo = navigationBarConfig.logo;
        }

        boolean newHideTitle;
        if ((mask & 8) != 0) {
            newHideTitle = navigationBarConfig.hideTitle;
        } else {
            newHideTitle = hideTitle;
        }

        List newButtons;
        if ((mask & 16) != 0) {
            newButtons = navigationBarConfig.buttons;
        } else {
            newButtons = buttons;
        }

        NavBarStyle newStyle;
        if ((mask & 32) != 0) {
            newStyle = navigationBarConfig.style;
        } else {
            newStyle = null;
        }

        boolean newHideBar;
        if ((mask & 64) != 0) {
            newHideBar = navigationBarConfig.hideBar;
        } else {
            newHideBar = hideBar;
        }

        NavBarDefaults newImageStyle = null;
        if ((mask & 128) != 0) {
            newImageStyle = navigationBarConfig.imageStyle;
        }

        LiveData newExpandedImage = null;
        if ((mask & 256) != 0) {
            newExpandedImage = navigationBarConfig.expandedImage;
        }

        NavBarInflater newCustomNavBar = null;
        if ((mask & 512) != 0) {
            newCustomNavBar = navigationBarConfig.customNavBar;
        }

        // The result is a new object and the source is untouched; values taken from the source,
        // such as the buttons list or the LiveData, are shared by reference.
        return new NavigationBarConfig(newDefaultTitle, newConfiguredTitle, newLogo, newHideTitle, newButtons, newStyle, newHideBar, newImageStyle, newExpandedImage, newCustomNavBar);
    }

    public NavigationBarConfig(
            String defaultTitle,
            String configuredTitle,
            Icon2 logo,
            boolean hideTitle,
            List<? extends BarButton> buttons,
            NavBarStyle style,
            boolean hideBar,
            NavBarDefaults imageStyle,
            LiveData<String> expandedImage,
            NavBarInflater customNavBar) {
        super();
        this.defaultTitle = defaultTitle;
        this.configuredTitle = configuredTitle;
        this.logo = logo;
        this.hideTitle = hideTitle;
        // Unchecked cast; the list is stored as given, so changes made through the caller's
        // reference show in buttons.
        this.buttons = (List<BarButton>) buttons;
        this.style = style;
        this.hideBar = hideBar;
        this.imageStyle = imageStyle;
        this.expandedImage = expandedImage;
        this.customNavBar = customNavBar;
    }

    /**
     * Calls dismiss on each button in list order; buttons must not be null here, or iterator()
     * throws.
     */
    public void runAll() {
        Iterator<BarButton> iterator = this.buttons.iterator();

        while (iterator.hasNext()) {
            iterator.next().dismiss();
        }
    }

    public NavigationBarConfig(
            String defaultTitle,
            String configuredTitle,
            Icon2 icon,
            boolean title,
            List buttons,
            NavBarStyle style,
            boolean bar,
            NavBarDefaults defaultStyle,
            LiveData image,
            NavBarInflater customInflater,
            int savedId) {
        // A set bit nulls the matching argument, or forces bar to false for bit 64. Bits 8, 16 and
        // 32 have no effect here, so title, buttons and style always pass through. Example:
        // savedId 5 (1+4) nulls defaultTitle and icon and keeps everything else.
        this((savedId & 1) != 0 ? null : defaultTitle,
                (savedId & 2) != 0 ? null : configuredTitle,
                (savedId & 4) != 0 ? null : icon,
                title,
                buttons,
                style,
                (savedId & 64) != 0 ? false : bar,
                (savedId & 128) != 0 ? null : defaultStyle,
                (savedId & 256) != 0 ? null : image,
                (savedId & 512) != 0 ? null : customInflater);
    }

    @Override
    public boolean equals(Object object) {
        // Identity is checked first. Otherwise any object that is not a NavigationBarConfig,
        // including null, is unequal, and two configs are equal only when all ten fields match.
        if (this != object) {
            if (object instanceof NavigationBarConfig) {
                NavigationBarConfig other = (NavigationBarConfig) object;
                if (Objects.equals(this.defaultTitle, other.defaultTitle) &&
                        Objects.equals(this.configuredTitle, other.configuredTitle) &&
                        Objects.equals(this.logo, other.logo) &&
                        this.hideTitle == other.hideTitle &&
                        Objects.equals(this.buttons, other.buttons) &&
                        Objects.equals(this.style, other.style) &&
                        this.hideBar == other.hideBar &&
                        Objects.equals(this.imageStyle, other.imageStyle) &&
                        Objects.equals(this.expandedImage, other.expandedImage) &&
                        Objects.equals(this.customNavBar, other.customNavBar)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0 and
        // booleans as 1 or 0, which keeps it consistent with equals; overflow wraps. Example: when
        // every field is null or false, the result is 0.
        int result = (this.defaultTitle != null ? this.defaultTitle.hashCode() : 0) * 31;
        result = (result + (this.configuredTitle != null ? this.configuredTitle.hashCode() : 0)) * 31;
        result = (result + (this.logo != null ? this.logo.hashCode() : 0)) * 31;
        result = (result + (this.hideTitle ? 1 : 0)) * 31;
        result = (result + (this.buttons != null ? this.buttons.hashCode() : 0)) * 31;
        result = (result + (this.style != null ? this.style.hashCode() : 0)) * 31;
        result = (result + (this.hideBar ? 1 : 0)) * 31;
        result = (result + (this.imageStyle != null ? this.imageStyle.hashCode() : 0)) * 31;
        result = (result + (this.expandedImage != null ? this.expandedImage.hashCode() : 0)) * 31;
        return result + (this.customNavBar != null ? this.customNavBar.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; buttons and style print through their own
        // toString.
        return "NavigationBarConfig(defaultTitle=" + this.defaultTitle + ", configuredTitle=" + this.configuredTitle + ", logo=" + this.logo + ", hideTitle=" + this.hideTitle + ", buttons=" + this.buttons + ", style=" + this.style + ", hideBar=" + this.hideBar + ", imageStyle=" + this.imageStyle + ", expandedImage=" + this.expandedImage + ", customNavBar=" + this.customNavBar + ")";
    }
}
