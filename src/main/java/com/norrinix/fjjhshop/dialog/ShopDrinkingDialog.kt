/*
 * Shows a full-width dialog whose confirm button stays disabled while a countdown runs, which the
 * constructor starts at five seconds. Each tick writes the whole seconds left into the label.
 * onFinish restores the plain label and enables the button. Confirm dismisses and then calls
 * onCancelClick, while the other view only dismisses.
 */
package com.norrinix.fjjhshop.dialog

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.utils.MyCountDownTimer

/**
 * 喝酒提示弹框
 */
class ShopDrinkingDialog(
    context: Context,
    private val mCancelListener: DrinkingDialoglListener
) :
    Dialog(context, R.style.dialog), MyCountDownTimer.OnMyCountDownTimerListener {
    var dialog_drinking_dimes: TextView? = null
    var dialog_drinking_confirm: TextView? = null
    var Mycontext: Context? = null

    /**
     * 自定义弹框监听接口
     */
    interface DrinkingDialoglListener {
        /**
         * 点击确认按钮响应事件
         */
        fun onCancelClick()
    }

    override  fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4600 ms left shows as 4s.
        dialog_drinking_confirm!!.text =
            (millisUntilFinished / 1000).toString() + "s了解并开通"
        dialog_drinking_confirm!!.isEnabled = false
    }

    override fun onFinish() {
        dialog_drinking_confirm!!.text = "了解并开通"
        mTimer = null
        dialog_drinking_confirm!!.isEnabled = true
    }

    /**
     * Declared above the init block so its null initializer runs first; placed after it, that
     * initializer would wipe the timer started in init.
     */
    private var mTimer: MyCountDownTimer? = null

    /**
     * 开始倒计时
     *
     * @param remainTime 单位毫秒
     */
    fun startTimerTask(remainTime: Long) {
        // 先取消已有的倒计时
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        // Ticks every 1000 ms, with this dialog as the listener.
        mTimer = MyCountDownTimer(remainTime, 1000, this)
        mTimer!!.start()
    }

    init {
        setContentView(R.layout.dialog_shop_drinking)
        //宽度全屏
        val lp = window!!.attributes
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        Mycontext = context
        dialog_drinking_dimes = findViewById(R.id.dialog_drinking_dimes)
        dialog_drinking_confirm = findViewById(R.id.dialog_drinking_confirm)
        dialog_drinking_dimes!!.setOnClickListener {
            dismiss()
        }
        dialog_drinking_confirm!!.setOnClickListener {
            dismiss()
            mCancelListener.onCancelClick()
        }
        startTimerTask(5000L)
    }
}
