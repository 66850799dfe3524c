/*
 * Shows a full-screen camera scanner that decodes QR codes and hands the text back through a
 * listener kept in the companion object. start stores that listener and then launches the screen.
 * The base scanning activity then calls onScanResultCallback with the barcodes found in a frame.
 * That callback pauses analysis, freezes the preview and marks the center of each code on the
 * viewfinder. A single code is delivered at once, while several codes wait for a tap. Pressing
 * back while points are shown resumes scanning instead of leaving, and the system bars stay hidden
 * while the screen is kept on.
 */
package com.example.qs_scan_plugin.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.example.qs_scan_plugin.R
import com.sellelor.zbar_lib.anim.ViewAnimator
import com.sellelor.zbar_lib.log.LogUtil
import com.google.mlkit.vision.barcode.Barcode
import com.king.mlkit.vision.barcode.QRCodeCameraScanActivity
import com.king.mlkit.vision.barcode.utils.PointUtils
import com.king.mlkit.vision.camera.AnalyzeResult
import com.king.mlkit.vision.camera.CameraScan

class ScanBoxActivity : QRCodeCameraScanActivity() {
  /**
   * Set only by handleDecode, where it holds the last text that was reported.
   */
  private var mQrCodeString: String? = null
  private lateinit var tvScanLine : TextView
  private lateinit var ivResult : ImageView

  override fun getLayoutId(): Int {
    return R.layout.activity_scan_box_id
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    //保持屏幕常亮
    window.setFlags(
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )

    // When the bars reappear the listener sees visibility 0 and hides them again, so the
    // full-screen mode is restored after each reveal.
    val decorView = window.decorView
    //设置系统UI状态发生变化时的监听
    decorView
      .setOnSystemUiVisibilityChangeListener { visibility ->
        if (visibility == View.VISIBLE) {
          // 非沉浸式
          hideBottomUIMenu(window.decorView)
        }
      }
    hideBottomUIMenu(decorView)
    initListener()
    initView()
  }

  private fun initView(){
  }

  private fun initListener(){
    findViewById<ImageView>(R.id.back_iv).setOnClickListener { finish() }
    findViewById<TextView>(R.id.jump_to_input).setOnClickListener {
      // The listener is told about the manual-input choice before the screen closes, so the caller
      // can reply first.
      listener?.onJump()
      finish()
    }
  }

  override fun initCameraScan() {
    super.initCameraScan()
    // 播放音效并震动
    cameraScan.setPlayBeep(true).setVibrate(true)
  }

  override fun initUI() {
    super.initUI()
    tvScanLine = findViewById(R.id.tv_scan_line)
    ivResult = findViewById(R.id.ivResult)
    // Slides the scan line from 0 to 340, converted by dp(), over 5000 ms and repeats without end,
    // so it sweeps the frame continuously.
    ViewAnimator
      .animate(tvScanLine)
      .dp()
      .translationY(0f, 340f)
      .duration(5000)
      .repeatCount(ValueAnimator.INFINITE)
      .start()
  }




  private fun hideBottomUIMenu(v: View) {
    // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags. The LAYOUT
    // flags keep content laid out as if the bars were absent.
    val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

      or View.SYSTEM_UI_FLAG_FULLSCREEN
      or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    v.systemUiVisibility = uiOptions

  }


  /**
   * 处理扫码结果
   *
   * @param resultString 结果
   */
  fun handleDecode(resultString: String?) {
    mQrCodeString = resultString
    val instrument = getSystemService(VIBRATOR_SERVICE) as Vibrator
    instrument.vibrate(200) //震动200ms
    LogUtil.i(TAG, "scan result: $resultString")
    // A null result is reported as an empty string because the listener only accepts a non-null
    // String.
    listener?.onResult(resultString?:"")
  }

  override fun onBackPressed() {
    val viewfinderView = viewfinderView
    // Result points appear only after onScanResultCallback, so this flag tells whether a result is
    // currently on screen.
    val scanner = viewfinderView.isShowPoints
    if (scanner) {
      ivResult.setImageResource(0)
      viewfinderView.showScanner()
      // Analysis was switched off when the result arrived; switching it back on lets the next
      // frame be decoded.
      cameraScan.setAnalyzeImage(true)
    } else {
      super.onBackPressed()
    }
  }

  override fun onResume() {
    super.onResume()
    LogUtil.i(TAG, "onResume")
  }

  override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
    // Stops further frames from being analyzed while the user looks at this result.
    cameraScan.setAnalyzeImage(false)
    val list = result.result
    // Freezes the current preview frame behind the markers; onBackPressed clears it again.
    ivResult.setImageBitmap(previewView.bitmap)
    val resultPoints: MutableList<Point> = ArrayList()
    for (i in list.indices) {
      val barcode = list[i]
      val points = barcode.boundingBox
      val centerX = points!!.centerX()
      val centerY = points.centerY()
      val bitmap = result.bitmap
      val width = bitmap.width
      val height = bitmap.height
      // Box centers are in the analyzed bitmap's pixels, and transform maps them to viewfinder
      // coordinates so the markers sit over the codes.
      val point = PointUtils.transform(
        centerX,
        centerY,
        width,
        height,
        viewfinderView.width,
        viewfinderView.height
      )
      resultPoints.add(point)
    }

    // With several codes the user picks one by tapping its point; this path sets the activity
    // result and also calls the listener.
    viewfinderView.setOnItemClickListener { position ->
      val intent = Intent()
      intent.putExtra(CameraScan.SCAN_RESULT, list[position].displayValue)
      setResult(RESULT_OK, intent)
      list[position].displayValue?.let {
        listener?.onResult(it)
      }
      finish()
    }

    viewfinderView.showResultPoints(resultPoints)
    // For example, one code is delivered and the screen closes without a tap. With two codes, two
    // markers appear and the click listener above picks one by index.
    if (list.size == 1) {
      val intent = Intent()
      intent.putExtra(CameraScan.SCAN_RESULT, list[0].displayValue)
      setResult(RESULT_OK, intent)
      list[0].displayValue?.let {
        listener?.onResult(it)
      }
      finish()
    }
  }


  companion object {
    private const val TAG = "ScanBoxActivity"

    /**
     * Static, so it outlives any one activity instance. start sets it before launching, and the
     * instance methods read it.
     */
    private var listener : ScanResultListener?=null

    fun start(context: Activity, listener: ScanResultListener) {
      this.listener = listener
      val starter = Intent(context, ScanBoxActivity::class.java)
      starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(starter)
    }
  }

  /**
   * onResult carries the decoded text, and onJump signals that the manual-input link was tapped.
   */
  interface ScanResultListener{
    fun onResult(scanResult :String)
    fun onJump()
  }
}
