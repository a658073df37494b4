/*
 * Shows background templates from PicResources.backgroundResIds in a two-column grid. An inline
 * adapter inflates item_real_temple for each cell and shows the resource at that position. A tap
 * passes the position to RealSingleTempleActivity.launch.
 */
package com.calrotec.app_real.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.baidu.PicResources
import com.calrotec.app_real.R
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils

/**
 * 替换背景的模板列表，点一项打开模板详情。
 */
class RealTempleListActivity : BaseActivity() {

    companion object {
        fun start() {
            ActivityUtils.startActivity(RealTempleListActivity::class.java)
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_real_temple_list)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_real_temple_list)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The holder keeps no view references; binding works directly on itemView.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_real_temple, parent, false)
                ) {}

            // The cell count follows the resource array, so adding a background adds a cell.
            override fun getItemCount(): Int = PicResources.backgroundResIds.size

            // The root of item_real_temple must be an ImageView, or the cast below throws.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).setImageResource(PicResources.backgroundResIds[position])
                // The listener is set again on each bind, so a recycled cell opens the position it
                // currently shows.
                holder.itemView.setOnClickListener { _: View -> RealSingleTempleActivity.launch(position) }
            }
        }
    }

    override fun initData() {}
}
