/*
 * A process-wide holder of three mutable fields that screens read and write directly, with no
 * synchronisation. Values last until they are overwritten or the process ends.
 */
package session

import design.DesignMode

/**
 * The one state the plain flow passes from screen to screen: the home tools and the template
 * preview write the mode, the camera and processing screens read it. templatePath carries the
 * chosen template URL (segmentation mode) into processing for every photo taken for it, first or
 * retaken; resultPath holds the result that ResultActivity shows.
 */
object PicSession {
    /**
     * Starts in enhance mode until a screen sets another mode.
     */
    var mode: Int = DesignMode.PIC_DESIGN_ENHANCE_MODE.value
    var templatePath: String? = null
    var resultPath: String? = null
}
