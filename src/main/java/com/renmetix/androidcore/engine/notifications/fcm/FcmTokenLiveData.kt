package com.renmetix.androidcore.engine.notifications.fcm

import androidx.lifecycle.MutableLiveData

/**
 * The push token of this install, one for the process: the instance the system runs
 * (CoreFirebaseMessagingService.onNewToken) feeds the same LiveData that CoreActivity observes
 * through any other instance's tokenLiveData.
 */
object FcmTokenLiveData {
    @JvmField
    val token = MutableLiveData<String>()
}
