/*
 * Names the four processing modes; PicSession.mode stores the Int value, not the enum itself.
 */
package design

/**
 * 处理模式：抠图换背景、上色增强、BM 美颜、Flow 视频。value 是写进 PicSession.mode 的值。
 */
enum class DesignMode(val value: Int) {
    PIC_DESIGN_HUMAN_SEGMENT_MODE(1),
    PIC_DESIGN_ENHANCE_MODE(2),
    PIC_DESIGN_BM_MODE(3),
    PIC_DESIGN_FLOW_MODE(4)
}
