// Stand-in for AndroidX WorkManager (not served here): enqueued work runs on the main looper after
// its initial delay, once its network constraint holds. Only the network constraint is enforced.
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

enum class NetworkType { NOT_REQUIRED, CONNECTED }

class Constraints(val requiredNetworkType: NetworkType) {
    class Builder {
        private var networkType = NetworkType.NOT_REQUIRED

        fun setRequiredNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }
        /**
         * These three setters and the next one ignore their argument and return the builder
         * unchanged, so charging, idle, battery and storage needs never delay work here, unlike
         * WorkManager, which holds work until they are met.
         */
        fun setRequiresCharging(requiresCharging: Boolean) = this
        fun setRequiresDeviceIdle(requiresDeviceIdle: Boolean) = this
        fun setRequiresBatteryNotLow(requiresBatteryNotLow: Boolean) = this
        fun setRequiresStorageNotLow(requiresStorageNotLow: Boolean) = this
        fun build() = Constraints(networkType)
    }
}

class Data(private val values: Map<String, String?>) {
    fun getString(key: String): String? = values[key]

    class Builder {
        private val values = HashMap<String, String?>()

        fun putString(key: String, value: String?) = apply { values[key] = value }
        fun build() = Data(values.toMap())
    }
}

class WorkerParameters(val inputData: Data)

abstract class Worker(context: Context, params: WorkerParameters) {
    val applicationContext: Context = context.applicationContext
    val inputData = params.inputData

    abstract fun doWork(): Result

    enum class Result {
        SUCCESS, FAILURE;

        companion object {
            fun success() = SUCCESS
            fun failure() = FAILURE
        }
    }
}

class OneTimeWorkRequest(
    val workerClass: Class<out Worker>,
    val constraints: Constraints,
    val initialDelayMillis: Long,
    val inputData: Data
) {
    class Builder(private val workerClass: Class<out Worker>) {
        private var constraints = Constraints(NetworkType.NOT_REQUIRED)
        private var initialDelayMillis = 0L
        private var inputData = Data(emptyMap())

        fun setConstraints(constraints: Constraints) = apply { this.constraints = constraints }
        fun setInitialDelay(duration: Long, timeUnit: TimeUnit) = apply { initialDelayMillis = timeUnit.toMillis(duration) }
        fun setInputData(inputData: Data) = apply { this.inputData = inputData }
        fun build() = OneTimeWorkRequest(workerClass, constraints, initialDelayMillis, inputData)
    }
}

inline fun <reified W : Worker> OneTimeWorkRequestBuilder() = OneTimeWorkRequest.Builder(W::class.java)

class WorkManager private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())

    fun enqueue(requests: List<OneTimeWorkRequest>) {
        requests.forEach { runAfter(it, it.initialDelayMillis) }
    }

    private fun runAfter(request: OneTimeWorkRequest, delayMillis: Long) {
        handler.postDelayed({
            if (request.constraints.requiredNetworkType == NetworkType.CONNECTED && !isConnected()) {
                // Unmet network needs are polled every 30 seconds, so work can start up to that
                // long after the network returns, whereas WorkManager starts it when the
                // constraint becomes met.
                runAfter(request, NETWORK_RETRY_MILLIS)
            } else {
                request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
                    .newInstance(context, WorkerParameters(request.inputData))
                    .doWork()
            }
        }, delayMillis)
    }

    private fun isConnected() =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    companion object {
        private const val NETWORK_RETRY_MILLIS = 30_000L

        /**
         * Each call builds a new instance, unlike WorkManager's getInstance, which returns a
         * shared one.
         */
        fun getInstance(context: Context) = WorkManager(context.applicationContext)
    }
}
