/*
 * Shows a confirmation dialog stating how many orders are unfinished, their total amount, and that
 * continuing refunds them to the user. The dimes view only dismisses the dialog, while the confirm
 * view dismisses it and then calls the listener's onCancelClick. A MyCountDownTimer started in
 * init with 5000 ms keeps confirm disabled and labelled with the remaining seconds through onTick.
 * onFinish then restores the plain label and enables it.
 */
package com.norrinix.fjjhshop.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.utils.MyCountDownTimer

/**
 * 描述: 畅饮时限制已开的单子
 */

class DrinkingSettingDialog(context: Context, activeCount: String, activeAmount: String,
                            mCancelListener: DrinkingSettinglListener): Dialog(context, R.style.dialog),
        MyCountDownTimer.OnMyCountDownTimerListener {
    private var Mycontext:Context?=null
    /**
     * These accessors swap only the stored view references. Click listeners and label text were
     * set on the views found in init, and replacing a reference does not move them.
     */
    fun getDialog_drinking_setting_context(): TextView? {
        return dialog_drinking_setting_context
    }

    fun setDialog_drinking_setting_context(dialog_drinking_setting_context: TextView?) {
        this.dialog_drinking_setting_context = dialog_drinking_setting_context
    }

    fun getDialog_drinking_setting_confirm(): TextView? {
        return dialog_drinking_setting_confirm
    }

    fun setDialog_drinking_setting_confirm(dialog_drinking_setting_confirm: TextView?) {
        this.dialog_drinking_setting_confirm = dialog_drinking_setting_confirm
    }

    fun getDialog_drinking_setting_dimes(): TextView? {
        return dialog_drinking_setting_dimes
    }

    fun setDialog_drinking_setting_dimes(dialog_drinking_setting_dimes: TextView?) {
        this.dialog_drinking_setting_dimes = dialog_drinking_setting_dimes
    }

    fun getMycontext(): Context? {
        return Mycontext
    }

    fun setMycontext(mycontext: Context?) {
        Mycontext = mycontext
    }

    private  var dialog_drinking_setting_context:TextView?=null
    private  var dialog_drinking_setting_confirm:TextView?=null
    private  var dialog_drinking_setting_dimes:TextView?=null
    private var mTimer: MyCountDownTimer? = null
    private  var mCancelListener: DrinkingSettinglListener? = mCancelListener
    interface DrinkingSettinglListener{
        fun onCancelClick()
    }
    /**
     * This block runs after the property initializers above it, so the views found here are not
     * reset to null. setContentView must come first, or findViewById returns null and the !! calls
     * throw.
     */
    init {
        setContentView(R.layout.dialog_drinking_setting)
        dialog_drinking_setting_context=findViewById(R.id.dialog_drinking_setting_context)
        dialog_drinking_setting_confirm=findViewById(R.id.dialog_drinking_setting_confirm)
        dialog_drinking_setting_dimes=findViewById(R.id.dialog_drinking_setting_dimes)
        dialog_drinking_setting_context!!.text="您有${activeCount}笔共计${activeAmount}元的订单未完成交易" +
                "如果继续，订单将退款至用户"
        dialog_drinking_setting_dimes!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        dialog_drinking_setting_confirm!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                // Runs after dismiss(), so the dialog is already closed when the listener acts.
                this@DrinkingSettingDialog.mCancelListener!!.onCancelClick()
            }

        })
        startTimerTask(5 * 1000L);
    }
    fun startTimerTask(remainTime:Long){
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
        // 开启倒计时之前先把之前的计数关掉
        mTimer = MyCountDownTimer(remainTime, 1000L, this)
        mTimer?.start()
    }



    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors the seconds, so 4300 ms left shows 4s. Disabling on every tick
        // keeps the button off until onFinish.
        dialog_drinking_setting_confirm!!.setText("${millisUntilFinished/1000}s确认退单")
        dialog_drinking_setting_confirm!!.setEnabled(false);
    }

    override fun onFinish() {
        dialog_drinking_setting_confirm!!.setText("确认退单")
        // Clearing mTimer means a later startTimerTask call has no finished timer to cancel.
        mTimer=null
        dialog_drinking_setting_confirm!!.setEnabled(true);
    }


}
