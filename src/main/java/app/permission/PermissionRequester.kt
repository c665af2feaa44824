/*
 * Wraps Android runtime permission requests in an RxJava Observable. request first checks every
 * permission with ContextCompat and emits true at once when all are granted. Otherwise it hands
 * the emitter to a headless RequestFragment on the activity. That fragment issues the system
 * request under a fresh code and completes the emitter when the answer arrives.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Asks the user for runtime permissions. The observable of [request] emits once: true when every
 * permission is granted.
 */
class PermissionRequester(val context: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            emitter.onNext(true)
            emitter.onComplete()
        } else {
            requestFragment().request(arrayOf(*permissions), emitter)
        }
    }

    fun requestPermissions(vararg permissions: String): Observable<Boolean> = request(*permissions)

    private fun requestFragment(): RequestFragment {
        val manager = context.supportFragmentManager
        // An existing fragment under TAG is reused. commitNow adds a new one synchronously, so it
        // is attached before request calls requestPermissions on it.
        return manager.findFragmentByTag(TAG) as RequestFragment?
            ?: RequestFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    /**
     * The headless fragment that receives the answers of the permission requests.
     */
    class RequestFragment : Fragment() {

        /**
         * Maps each outstanding request code to the emitter waiting for it. An entry is removed
         * when its answer arrives.
         */
        private val pending = HashMap<Int, ObservableEmitter<Boolean>>()
        private var nextCode = 1

        fun request(permissions: Array<String>, emitter: ObservableEmitter<Boolean>) {
            // Codes start at 1 and increase with each request, so overlapping requests through the
            // same fragment get distinct codes.
            val code = nextCode++
            pending[code] = emitter
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Answers for unknown codes are ignored. An empty grantResults, which Android reports
            // for a cancelled request, counts as denied.
            val emitter = pending.remove(requestCode) ?: return
            emitter.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            emitter.onComplete()
        }
    }

    companion object {
        private const val TAG = "PermissionRequester"
    }
}
