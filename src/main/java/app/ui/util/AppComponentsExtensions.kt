package app.ui.util

import android.content.Context
import app.core.AppComponents
import com.renmetix.androidcore.CoreApplication

/** The application's services, which CoreApplication builds in onCreate. */
fun Context.getAppComponents(): AppComponents = (applicationContext as CoreApplication).appComponents

@JvmName("appComponentsOf")
fun getAppComponents(context: Context): AppComponents = context.getAppComponents()

@get:JvmName("appComponentsProperty")
val Context.appComponents: AppComponents
    get() = getAppComponents()
