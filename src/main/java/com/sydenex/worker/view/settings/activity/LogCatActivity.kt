/*
 * Lists the app's log files and shows one in a dialog whose text can be copied. onCreate attaches
 * the RecyclerView to adapter, then runs LogFileListLoader on an io thread and gives the resulting
 * list to adapter on the main thread. A tap passes the tapped item's File to showLog, which reads
 * that file on an io thread and builds the dialog on the main thread. Both streams are bound to
 * this activity's lifecycle through LifecycleScopes.
 */
package com.sydenex.worker.view.settings.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.network.LifecycleScopes
import app.settings.account.LogCopyDialogListener
import app.settings.account.LogFileListLoader
import app.settings.account.LogFileReader
import com.sydenex.model.AdapterBean
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.view.settings.adapter.LogCatAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * 查看日志：崩溃日志列表（最新的在前），点击查看内容并可复制
 */
class LogCatActivity : ToolbarActivity() {
    /**
     * The click listener and the list loader in onCreate share this one adapter, so every loaded
     * item must carry a File as its value.
     */
    val adapter = LogCatAdapter()

    override fun getLayoutId(): Int = R.layout.activity_log_cat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("查看日志")
        val recyclerView = findViewById<RecyclerView>(R.id.rv_log_cat)
        recyclerView.layoutManager = CustomLinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The tapped item's value is cast to File, so an item holding anything else throws
        // ClassCastException here.
        adapter.setOnItemClickListener { _, _, position ->
            showLog(adapter.getItem(position).value as File)
        }
        // 读取日志文件列表
        Flowable.fromCallable(LogFileListLoader.instance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle<Any>(this))
            .subscribe { adapter.setList(@Suppress("UNCHECKED_CAST") (it as List<AdapterBean<Any>>)) }
    }

    /**
     * 读取并显示一个日志文件
     */
    fun showLog(file: File) {
        // LogFileReader runs on the io scheduler, and its result reaches the subscriber as Any,
        // which is then cast to String.
        Flowable.fromCallable(LogFileReader(file))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle<Any>(this))
            .subscribe {
                val logText = it as String
                // The text shown in the dialog is the same text handed to LogCopyDialogListener,
                // so the copy button copies exactly what is displayed.
                AlertDialog.Builder(this)
                    .setTitle(file.name)
                    .setMessage(logText)
                    .setPositiveButton("复制", LogCopyDialogListener(logText, this))
                    .setNegativeButton("关闭", null)
                    .show()
            }
    }
}
