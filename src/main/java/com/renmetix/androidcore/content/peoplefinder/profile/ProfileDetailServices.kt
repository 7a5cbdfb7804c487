package com.renmetix.androidcore.content.peoplefinder.profile

import app.core.AppComponents
import com.renmetix.androidcore.content.peoplefinder.RootNodeLoader

/** Loads the screen's root context. */
internal val AppComponents.coreDataStore: RootNodeLoader get() = RootNodeLoader(this)
