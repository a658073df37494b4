/*
 * Shows the template backgrounds from PicResources.backgroundResIds in a two-column grid. Tapping
 * an item's templateImage opens SingleTempleActivity with the adapter position, which indexes the
 * same PicResources lists there. initData fills the adapter and initView attaches it; the adapter
 * is lazy, so both calls get the same instance in either order.
 */
package com.galnera.camera.activity

import analytics.tracking.AnalyticsTracker
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.image.baidu.PicResources
import template.TemplateAdapter
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.galnera.camera.R
import app.login.StatusBarUtil
import ui.binding.RecyclerLayoutBinding

class TemplateListActivity : BaseActivity() {

    private val listBinding: RecyclerLayoutBinding by lazy {
        RecyclerLayoutBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    private val adapter: TemplateAdapter by lazy { TemplateAdapter() }

    companion object {
        fun start() {
            val intent = Intent(Utils.getApp(), TemplateListActivity::class.java)
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initData() {
        AnalyticsTracker.trackPageView("模板列表页")

        adapter.setData(PicResources.backgroundResIds)
        // Only clicks on the templateImage view open a template; other view ids are ignored.
        adapter.setOnItemClickListener { view, position ->
            when (view.id) {
                R.id.templateImage -> {
                    SingleTempleActivity.start(position)
                }

            }
        }
    }

    override fun initView() {

        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setDarkMode(this, true)
        listBinding.image.setOnClickListener { onBackClick(it) }

        val gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        // Each item takes 1 of the 2 spans, so no row is full width.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        listBinding.recyclerView.layoutManager = gridLayoutManager
        listBinding.recyclerView.adapter = adapter
        // Keeps up to 32 off-screen item views ready so they can be reused without rebinding when
        // scrolling back.
        listBinding.recyclerView.setItemViewCacheSize(32)
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
