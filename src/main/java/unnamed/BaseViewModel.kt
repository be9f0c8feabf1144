/*
 * Base for view models that collect Rx subscriptions and dispose of them together.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the view model's subscriptions and disposes them when it is cleared.
 */
open class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * Subclasses add their subscriptions here.
     */
    fun disposables(): CompositeDisposable = disposables

    override fun onCleared() {
        // dispose, not clear, so the container refuses later additions and disposes them at once.
        disposables.dispose()
        super.onCleared()
    }
}
