/*
 * Lists the download manager's items and acts on taps. The page listens to the manager only
 * between onStart and onStop. Each update is moved to the main thread, where refresh copies the
 * manager's items into rows and redraws. The adapter reads only rows, so the list's length and
 * order stay fixed between redraws.
 */
package com.galneto.cleaner.business.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import app.AppContextHolder
import com.clean.sdsjgjv2ni20bs.R
import com.talrobex.function.download.mgr.ApkDownloadMgr
import downloader.ApkItem

/**
 * The download manager page: the items of [ApkDownloadMgr] (name, status, progress), followed while the page is
 * shown. A tap pauses a running item, installs a downloaded one and starts any other again (one shown as
 * running that the manager doesn't run, as after a restart, too).
 */
class DownloadManagerActivity : TitledPageActivity(), ApkDownloadMgr.ItemListener {
    lateinit var list: ListView

    /** The rows shown: the manager's items as they were at the last change, read on the main thread. */
    private var rows: List<ApkItem> = emptyList()

    private val adapter = object : BaseAdapter() {
        override fun getCount(): Int = rows.size

        override fun getItem(position: Int): ApkItem = rows[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when the list offers one.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_download, parent, false)
            val item = rows[position]
            // Falls back to the package name when no display name is set.
            view.findViewById<TextView>(R.id.tv_download_name).text = item.statName ?: item.packageName
            view.findViewById<TextView>(R.id.tv_download_status).text =
                resources.getStringArray(R.array.download_status)[item.status + 1]
            view.findViewById<ProgressBar>(R.id.pb_download).progress = item.progress.toInt()
            return view
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        super.onSafeCreate(savedInstanceState)
        list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onItemClick(adapter.getItem(position)) }
        page.addView(list)
    }

    override fun onStart() {
        super.onStart()
        ApkDownloadMgr.getInstance().listeners.add(this)
        // Refreshing here catches changes made while the page was stopped and not listening.
        refresh()
    }

    override fun onStop() {
        ApkDownloadMgr.getInstance().listeners.remove(this)
        super.onStop()
    }

    override fun onItemUpdated(item: ApkItem) {
        // runOnUiThread makes the refresh run on the main thread, whatever thread reports the
        // update.
        runOnUiThread { refresh() }
    }

    private fun refresh() {
        rows = ApkDownloadMgr.getInstance().items.toList()
        adapter.notifyDataSetChanged()
    }

    private fun onItemClick(item: ApkItem) {
        val manager = ApkDownloadMgr.getInstance()
        when (item.status) {
            // A failed pause means the manager isn't running the item, so it is added again
            // instead.
            1 -> if (!manager.pause(item)) manager.addItem(item)
            3 -> item.install()
            else -> manager.addItem(item)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(): Intent = AppContextHolder.context.let {
            createIntent(it, it.getString(R.string.setting_download_manager), DownloadManagerActivity::class.java)
        }
    }
}
