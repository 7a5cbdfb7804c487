package app.feature.obvavex

import app.config.RemoteConfig

/** The ObvaVex feature of a remote config: its settings as that config gives them. */
class ObvaVex(val config: RemoteConfig) {
    val settings: ObvaVexConfiguration get() = config.getObvaVexSettings()
}
