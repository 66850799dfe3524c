/*
 * FlutterActivity base that keeps reapplying AutoSize's global density conversion so views are
 * measured with the adapted density. Each getResources call queues a conversion on the main
 * thread. Layouts passed to setContentView are inflated into an AutoSizeContainer, which converts
 * again as it builds each child's layout params.
 */
package com.cydelix.cbremotecontrollerv2.base

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import io.flutter.embedding.android.FlutterActivity
import me.jessyan.autosize.AutoSizeCompat

open class BaseAutoSizeActivity : FlutterActivity() {
    private val handler = Handler(Looper.getMainLooper())
    override fun setContentView(layoutResID: Int) {
        val container = AutoSizeContainer(this)
        layoutInflater.inflate(layoutResID, container)
        super.setContentView(container)
    }

    override fun getResources(): Resources {
        // Posted to the main looper, so it runs after this call returns; the resources returned
        // here are read before that conversion happens.
        handler.post {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun onResume() {
        super.onResume()
    }


    open class AutoSizeContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
            // Called once per inflated child, just before its layout params are read from XML
            // attributes, so the dimensions are resolved with the converted density.
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            return super.generateLayoutParams(attrs)
        }
    }
}
