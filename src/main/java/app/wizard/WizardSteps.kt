package app.wizard

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged

/** Runs when the wizard moves on from this step: the step writes what it collected ([BaseStep.prepare]). */
suspend fun BaseStep.onNext() = prepare()

/** The LiveData transformations the wizard uses, under their Java facade's name. */
internal object Transformations {
    fun <X> distinctUntilChanged(source: LiveData<X>): LiveData<X> = source.distinctUntilChanged()
}
