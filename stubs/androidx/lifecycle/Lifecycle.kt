// Stand-in for AndroidX Lifecycle (not served here): the ViewModel, viewModelScope, MutableLiveData
// and process-lifecycle members that the app calls.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class ViewModel {
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}

val ViewModel.viewModelScope: CoroutineScope
    get() = scope

fun interface Observer<T> {
    fun onChanged(value: T)
}

open class MutableLiveData<T>() {
    private val observers = ArrayList<Observer<in T?>>()

    /** Set on the main thread; each observer gets the new value. */
    var value: T? = null
        set(value) {
            field = value
            observers.forEach { it.onChanged(value) }
        }

    constructor(value: T) : this() {
        this.value = value
    }

    fun postValue(value: T?) {
        Handler(Looper.getMainLooper()).post { this.value = value }
    }

    fun observeForever(observer: Observer<in T?>) {
        observers.add(observer)
        value?.let { observer.onChanged(it) }
    }
}

interface LifecycleObserver

class Lifecycle {
    private val observers = ArrayList<LifecycleObserver>()

    /**
     * Observers are stored but never called here; AndroidX dispatches lifecycle events to them.
     */
    fun addObserver(observer: LifecycleObserver) {
        observers.add(observer)
    }
}

class ProcessLifecycleOwner private constructor() {
    val lifecycle = Lifecycle()

    companion object {
        private val owner = ProcessLifecycleOwner()

        fun get() = owner
    }
}
