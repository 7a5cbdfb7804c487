package app.navbar

/**
 * Builds the navigation bar config of this style; the work is done by
 * [TopBarModel.buildConfig$default], which takes every argument here as given.
 */
fun TopBarModel.buildConfig(
    title: String? = null,
    useStaticNavBar: Boolean = false,
    navBarInflater: NavBarInflater? = null,
    style: NavBarStyle? = null
): NavigationBarConfig = TopBarModel.`buildConfig$default`(this, title, useStaticNavBar, navBarInflater, style, 0, null)

/** A copy of this config with the given fields replaced. */
fun NavigationBarConfig.copy(
    defaultTitle: String? = this.defaultTitle,
    configuredTitle: String? = this.configuredTitle,
    logo: app.core.model.Icon2? = this.logo,
    hideTitle: Boolean = this.hideTitle,
    buttons: List<BarButton> = this.buttons,
    style: NavBarStyle? = this.style,
    hideBar: Boolean = this.hideBar,
    imageStyle: NavBarDefaults? = this.imageStyle,
    expandedImage: androidx.lifecycle.LiveData<String>? = this.expandedImage,
    customNavBar: NavBarInflater? = this.customNavBar
): NavigationBarConfig = NavigationBarConfig(
    defaultTitle, configuredTitle, logo, hideTitle, buttons, style, hideBar, imageStyle, expandedImage, customNavBar
)

/** The bar config of this style, titled [title]. */
fun TopBarModel.toNavigationBarConfig(title: String?): NavigationBarConfig = buildConfig(title)
