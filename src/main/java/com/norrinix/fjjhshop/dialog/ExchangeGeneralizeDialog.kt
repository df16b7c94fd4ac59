/*
 * Shows a confirmation dialog for exchanging a display slot, named by title, in nearby wine shops,
 * which also deducts wine coins. A second text view shows title and time joined together. The
 * dimes view only dismisses the dialog, while confirm dismisses it and then calls the listener's
 * onCancelClick. A 5000 ms countdown started in init keeps confirm disabled and labelled with the
 * remaining seconds until onFinish re-enables it. startTimerTask restarts the countdown and
 * cancels any running one first.
 */
package com.norrinix.fjjhshop.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.utils.MyCountDownTimer

class ExchangeGeneralizeDialog(context: Context, title: String, time: String,
                               mCancelListener: GeneralizeDialoglListener): Dialog(context, R.style.dialog),
        MyCountDownTimer.OnMyCountDownTimerListener {
    private var Mycontext:Context?=null
    private var mTimer: MyCountDownTimer? = null
    /**
     * This is a stored string only, and the same holds for title. init builds the shown text from
     * the constructor arguments of the same names, which shadow these properties, so setTime or
     * setTitle does not change the displayed text.
     */
    private var time:String=""
    fun getTime(): String {
        return time
    }

    fun setTime(time: String) {
        this.time = time
    }


    private var title:String=""
    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }


    /**
     * These accessors swap only the stored references. Listeners and text were applied to the
     * views found in init.
     */
    fun getDialog_exchange_generalize_look(): TextView? {
        return dialog_exchange_generalize_look
    }

    fun setDialog_exchange_generalize_look(dialog_exchange_generalize_look: TextView?) {
        this.dialog_exchange_generalize_look = dialog_exchange_generalize_look
    }

    fun getDialog_exchange_generalize_dimes(): TextView? {
        return dialog_exchange_generalize_dimes
    }

    fun setDialog_exchange_generalize_dimes(dialog_exchange_generalize_dimes: TextView?) {
        this.dialog_exchange_generalize_dimes = dialog_exchange_generalize_dimes
    }

    fun getDialog_exchange_generalize_confirm(): TextView? {
        return dialog_exchange_generalize_confirm
    }

    fun setDialog_exchange_generalize_confirm(dialog_exchange_generalize_confirm: TextView?) {
        this.dialog_exchange_generalize_confirm = dialog_exchange_generalize_confirm
    }

    fun getDialog_exchange_generalize_context(): TextView? {
        return dialog_exchange_generalize_context
    }

    fun setDialog_exchange_generalize_context(dialog_exchange_generalize_context: TextView?) {
        this.dialog_exchange_generalize_context = dialog_exchange_generalize_context
    }

    fun getMycontext(): Context? {
        return Mycontext
    }

    fun setMycontext(mycontext: Context?) {
        Mycontext = mycontext
    }

    private  var dialog_exchange_generalize_look:TextView?=null
    private  var dialog_exchange_generalize_dimes:TextView?=null
    private  var dialog_exchange_generalize_confirm:TextView?=null
    private  var dialog_exchange_generalize_context:TextView?=null
    private  var mCancelListener: GeneralizeDialoglListener? = mCancelListener
    interface GeneralizeDialoglListener{
        fun onCancelClick()
    }
    /**
     * This block runs after the property initializers above it, so the views and Mycontext
     * assigned here are not reset to null. setContentView has to come before findViewById, or the
     * !! calls throw.
     */
    init {
        setContentView(R.layout.dialog_exchange_generalize)
        Mycontext=context
        dialog_exchange_generalize_look=findViewById(R.id.dialog_exchange_generalize_look)
        dialog_exchange_generalize_dimes=findViewById(R.id.dialog_exchange_generalize_dimes)
        dialog_exchange_generalize_confirm=findViewById(R.id.dialog_exchange_generalize_confirm)
        dialog_exchange_generalize_context=findViewById(R.id.dialog_exchange_generalize_context)
        dialog_exchange_generalize_look!!.setText("您将兑换附近酒行内的" +
                title+
                "展示位。同时扣减相应的酒币数量。")
        // The two strings are joined with no separator, so title "X" and time "30" give "X30".
        dialog_exchange_generalize_context!!.text=title+time
        dialog_exchange_generalize_dimes!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        dialog_exchange_generalize_confirm!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                // Here mCancelListener is the non-null constructor argument, not the nullable
                // property. dismiss() runs first, so the dialog is closed when the listener acts.
                mCancelListener.onCancelClick()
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
        // Seconds are floored, so 2999 ms left shows 2s. The button stays disabled until onFinish.
        dialog_exchange_generalize_confirm!!.setText("${millisUntilFinished/1000}s确认兑换")
        dialog_exchange_generalize_confirm!!.setEnabled(false);
    }

    override fun onFinish() {
        dialog_exchange_generalize_confirm!!.setText("确认兑换")
        // Nulling mTimer leaves startTimerTask nothing to cancel on its next call.
        mTimer=null
        dialog_exchange_generalize_confirm!!.setEnabled(true);
    }
}
