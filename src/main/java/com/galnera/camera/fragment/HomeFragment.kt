/*
 * Home screen with four image tiles: one opens the template list, and the other three each write a
 * DesignMode value into the shared PicSession.mode and then start CameraActivity. The mode
 * assignment comes before the start call in every camera handler, so the value is already set when
 * the activity is started. Click wiring happens in initData, and initView does nothing.
 */
package com.galnera.camera.fragment

import android.view.View
import base.BaseFragment
import com.galnera.camera.R
import com.galnera.camera.activity.CameraActivity
import com.galnera.camera.activity.TemplateListActivity
import design.DesignMode
import session.PicSession
import ui.binding.ScrollImageGridBinding
import viewbinding.viewBinding

class HomeFragment : BaseFragment(R.layout.fragment_home) {
    val binding: ScrollImageGridBinding by viewBinding(ScrollImageGridBinding::bind)

    private fun openTemplateList(view: View) {
        // Opening the template list leaves PicSession.mode as it was.
        TemplateListActivity.start()
    }

    private fun openFlowMode(view: View) {
        //相机流模式
        PicSession.mode = DesignMode.PIC_DESIGN_FLOW_MODE.value
        CameraActivity.start()
    }

    private fun openEnhanceMode(view: View) {
        //相机美化模式
        PicSession.mode = DesignMode.PIC_DESIGN_ENHANCE_MODE.value
        CameraActivity.start()
    }

    private fun openBmMode(view: View) {
        PicSession.mode = DesignMode.PIC_DESIGN_BM_MODE.value
        CameraActivity.start()
    }

    override fun initData() {
        // Tile mapping: imageOne opens the template list, imageTwo enhance mode, imageThree BM
        // mode, imageFour flow mode.
        binding.imageOne.setOnClickListener { openTemplateList(it) }
        binding.imageTwo.setOnClickListener { openEnhanceMode(it) }
        binding.imageThree.setOnClickListener { openBmMode(it) }
        binding.imageFour.setOnClickListener { openFlowMode(it) }
    }


    override fun initView() {
    }
}
