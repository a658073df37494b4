/*
 * Shows a live camera preview in which the user can take a photo, switch between the front and
 * back lens, or pick an image from the gallery. A captured photo goes to PhotoGeneratingActivity
 * with type 3 and the lens flag, and a gallery pick goes with type 2. initView checks the camera
 * and storage permissions. If they are missing, it shows an explanation dialog and then a system
 * request, and any refusal closes the activity. Once the permissions are granted, startCamera
 * fetches the CameraX provider asynchronously, and bindCamera binds a preview and an ImageCapture
 * for the current lens to this activity's lifecycle. isFrontCamera is shared by switchCamera,
 * bindCamera and takePhoto.
 */
package com.galnera.camera.activity

import android.Manifest
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import analytics.tracking.AnalyticsTracker
import app.login.PictureSelectHelper
import app.login.ToastHelper
import photo.AspectRatios
import photo.PhotoFiles
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.galnera.camera.R
import com.tencent.bugly.crashreport.CrashReport
import design.DesignMode
import session.PicSession
import dialog.PermissionDialog
import rationale.RationaleMessage
import com.permissionx.guolindev.PermissionX
import ui.binding.CameraPreviewBinding
import java.io.File

class CameraActivity : BaseActivity() {

    /**
     * Stays null until bindCamera succeeds, so takePhoto does nothing if it is called earlier,
     * thanks to the safe call.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Assigned only in the startCamera listener; bindCamera catches the exception thrown if it is
     * read before that.
     */
    private lateinit var cameraProvider: ProcessCameraProvider

    /**
     * The first access inflates the layout and installs it as the content view.
     */
    val binding by lazy {
        CameraPreviewBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    // Set while the front lens is bound (the start); PhotoGeneratingActivity crops and mirrors the
    // shots taken with it set, as a front-lens shot needs.
    private var isFrontCamera = true

    // 处理图片
    private var filePath = ""

    /**
     * Only the enhance-mode branch acts: it sends a background-change tracking event.
     */
    override fun initData() {
        PicSession.mode.let {
            if (it == DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE.value) {
                // 抠图
            } else if (it == DesignMode.PIC_DESIGN_ENHANCE_MODE.value) {
                // 智能背景
                AnalyticsTracker.trackBackgroundChange("替换背景拍摄页", filePath.substring((filePath.indexOf("/") + 1)))
            } else if (it == DesignMode.PIC_DESIGN_BM_MODE.value) {
                // BM 模式
            } else if (it == DesignMode.PIC_DESIGN_FLOW_MODE.value) {
                // Flow流模式
            }
        }
    }

    override fun initView() {
        // When the permissions are already granted, startCamera only registers a listener, and
        // bindCamera runs later on the main thread.
        checkPermissions()
        initViews()
    }

    // 检查权限
    private fun checkPermissions() {
        val hasCameraPermission = PermissionX.isGranted(this, Manifest.permission.CAMERA)
        val hasExternalStoragePermission = PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasReadExternalStoragePermission = PermissionX.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        // All three permissions must already be held; if any one is missing, the explanation
        // dialog is shown instead.
        if (hasCameraPermission && hasExternalStoragePermission && hasReadExternalStoragePermission) {
            startCamera()
        } else {
            // 申请权限
            PermissionDialog(getString(R.string.permission_store_camera), object: PermissionDialog.Listener {
                override fun onConfirm() {
                    requestPermissions()
                }

                override fun cancel() {
                    // Dismissing the explanation dialog closes the camera screen without asking
                    // for permissions.
                    finish()
                }
            }).show(supportFragmentManager, "QSPermissionDialog")
        }
    }

    // 请求权限
    private fun requestPermissions() {
        val requestPermissions = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // onExplainRequestReason shows a rationale for the permissions that were just denied,
        // giving the user one more chance before the final result.
        PermissionX.init(this)
            .permissions(requestPermissions)
            .onExplainRequestReason { scope, deniedList ->
                val permissionMsg = getString(R.string.permission_store_camera_self)
                val message = RationaleMessage(permissionMsg, deniedList)
                scope.showRequestReasonDialog(message.permissions, message.message, getString(R.string.permission_confirm), getString(R.string.permission_cancel))
            }.request { all, _, deniedList ->
                if (all) {
                    startCamera()
                } else {
                    // 请求权限失败，要立刻退出
                    finish()
                }
            }
    }

    // 初始化控件
    private fun initViews() {
        binding.titleBar.setBackModel(1)
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setOnBackListener(this) {
            finish()
            true
        }

        binding.firstImage.setOnClickListener {
            // 防止用户多次点击
            it.isClickable = false
            takePhoto()
            it.postDelayed({ it.isClickable = true }, 1000)
        }

        binding.thirdImage.setOnClickListener {
            it.isClickable = false
            switchCamera()
            it.postDelayed({ it.isClickable = true }, 1000)
        }

        binding.secondImage.setOnClickListener {
            it.isClickable = false
            openGallery()
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    // 打开相册
    private fun openGallery() {
        // Gallery images are passed with type 2 and without the lens flag.
        PictureSelectHelper.selectImages(this) { path ->
            PhotoGeneratingActivity.launch(path, 2)
        }
    }

    // 拍照
    private fun takePhoto() {
        // Each shot writes to a fresh path, and this local value, not the field, is what reaches
        // PhotoGeneratingActivity.
        val filePath = PhotoFiles.newFilePath()
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(File(filePath)).build()
        // The callbacks run on the main executor, so the toast and the activity launch happen on
        // the UI thread.
        imageCapture?.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), object: ImageCapture.OnImageSavedCallback {
            override fun onError(exception: ImageCaptureException) {
                ToastHelper.showToast(exception.message ?: "拍照失败")
                CrashReport.postCatchedException(exception)
            }

            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // isFrontCamera is read when saving finishes, not when the shutter was pressed.
                PhotoGeneratingActivity.launch(filePath, 3, isFrontCamera)
            }
        })
    }

    // 切换摄像头
    private fun switchCamera() {
        // Flips the lens first, because bindCamera reads this flag to choose which lens to bind.
        isFrontCamera = !isFrontCamera
        bindCamera()
    }

    // 启动摄像头
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // Runs on the main thread once the provider future completes.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindCamera()
        }, ContextCompat.getMainExecutor(this))
    }

    // 绑定摄像头
    private fun bindCamera() {
        // Any exception, including reading cameraProvider before it is assigned, is shown as a
        // toast and the activity keeps running.
        kotlin.runCatching {
            // Releases the previous lens's use cases so the new preview and capture can be bound
            // in their place.
            cameraProvider.unbindAll()
            val aspectRatio = AspectRatios.aspectRatio(this)
            // The display is null before the preview view is attached, so rotation falls back to
            // ROTATION_0.
            val rotation = if (binding.previewView.display == null) Surface.ROTATION_0 else binding.previewView.display.rotation
            val preview = Preview.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build()
            // A new ImageCapture is built on every bind and replaces the one used by takePhoto.
            imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build()
            // If the device has no lens facing that way, binding throws, and the failure handler
            // shows a toast.
            val cameraSelector = CameraSelector.Builder().requireLensFacing(if (isFrontCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK).build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            // Tied to this activity's lifecycle, so CameraX starts and stops the camera with the
            // activity.
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
        }.onFailure { ToastHelper.showToast("相机打开失败") }
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(CameraActivity::class.java)
        }
    }

}
