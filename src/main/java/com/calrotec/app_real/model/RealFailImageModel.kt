package com.calrotec.app_real.model

/**
 * 预加载失败、待重新预加载的模板图片地址。
 */
data class RealFailImageModel(var imgList: MutableList<String>?)
