/*
 * Page listing bought orders: start opens it, and it shows only its layout.
 */
package com.calrotec.app_real.order.activity

import com.calrotec.app_real.R
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils

/**
 * 已购买订单。
 */
class RealBoughtOrderActivity : BaseActivity() {

    /**
     * The companion is named launcher, so Java code reaches start through that name.
     */
    companion object launcher {
        fun start() {
            ActivityUtils.startActivity(RealBoughtOrderActivity::class.java)
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_real_bought_order)
    }

    override fun initData() {}
}
