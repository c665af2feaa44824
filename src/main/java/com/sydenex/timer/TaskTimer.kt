/*
 * Runs callbacks posted through `handler` on a background HandlerThread, and after each run either
 * reposts the callback or lets it end. `start()` builds the thread and handler once per start/stop
 * cycle. `dispatchMessage` runs each message's callback and chooses the next delay: a
 * `DelayedTask` uses its own `startTime`, and any other Runnable uses `delay`. `active` pauses
 * dispatch. `onStop` runs on ON_DESTROY, clears pending work and resets both flags, so the next
 * `start()` begins from scratch.
 */
package com.sydenex.timer

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.SparseArray

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.task.DelayedTask

class TaskTimer : LifecycleObserver {

    /**
     * Repeat interval in milliseconds for plain Runnables. At 0, such a callback runs once and is
     * not reposted.
     */
    var delay: Long = 0
    @JvmOverloads
    constructor(delay: Long = 0){
        this.delay = delay
    }

    var started: Boolean = false
        private set
    /**
     * When false, dispatch drops each message without running or reposting it. That ends each
     * repeat chain, and setting it back to true does not revive those chains.
     */
    var active = true //当前的刷新的状态

    /**
     * Replaced on every fresh start, because a Thread can only be started once.
     */
    var thread = HandlerThread("LiveRoomTimer")


    val tasks = SparseArray<Runnable>()

    fun start(){
        active = true

        // A second call while started only re-enables `active` and creates no new thread.
        if (started) {
            return
        }
        started = true

        thread = HandlerThread("LiveRoomTimer")
        thread.start()
        handler = object : Handler(thread.looper) {
            // Overriding `dispatchMessage` bypasses `handleMessage`, so messages without a
            // callback do nothing.
            override fun dispatchMessage(msg: Message) {
                if (!active) {
                    return
                }
                val callback = msg.callback
                if (callback != null) {
                    callback.run()
                    if (callback is DelayedTask) {
                        //达到最大的次数,不处理
                        if (callback.retries == 3) {
                            return
                        }

                        val startTime = callback.startTime
                        if (startTime == 0L) {
                            //间隔为0的任务不再重复执行
                            callback.retries = 2
                        } else {
                            postDelayed(callback, startTime)
                        }
                    } else if (delay > 0) {
                        // For example, with delay = 500, a posted Runnable reruns about every 500
                        // ms until paused or stopped.
                        postDelayed(callback, delay)
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onStop() {
        tasks.clear()
        // Pending callbacks are removed before the looper quits.
        handler?.removeCallbacksAndMessages(null)

        thread.quit()
        try {
            thread.interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        active = false
        // Resetting this lets the next `start()` build a new thread and handler.
        started = false
    }

    /**
     * Stays null until the first `start()`.
     */
    var handler: Handler? = null
}
