package com.renmetix.androidcore.engine.media

import app.core.AppComponents
import app.core2.RetrofitFactory

/** The app's Retrofit factory (built with the platform's auth), under the name the Glide module reads. */
internal val AppComponents.retrofitFactory: RetrofitFactory get() = platformServices
