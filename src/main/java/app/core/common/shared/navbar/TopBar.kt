package app.core.common.shared.navbar

import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.navbar.buildConfig

/** The bar config of [style] titled [title]; [useStaticNavBar] asks for the static bar (see [TopBarModel.buildConfig]). */
fun createTopBar(style: TopBarModel, title: String?, useStaticNavBar: Boolean): NavigationBarConfig =
    style.buildConfig(title = title, useStaticNavBar = useStaticNavBar)
