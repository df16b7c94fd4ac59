/*
 * Shows a non-cancelable dialog that is anchored to the bottom and spans the full width, with a
 * DatePickerView listing the given strings, and reports the chosen entry through ResultHandler.
 * The constructor inflates the layout, binds the views, sets the title and width, then calls
 * initData to wire the buttons and the picker. commTime holds the current choice: it starts as
 * startTime and each onSelect replaces it. SetResultHandInter must be called before confirm is
 * tapped, since the confirm click dereferences ResultHandInterFace with !!.
 */
package com.norrinix.fjjhshop.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.View.DatePickerView

class ShopDetailsDeliveryDialog(
    context: Context,
    title: String,
    deliveryData: ArrayList<String>,
    startTime: String
) : Dialog(context, R.style.time_dialog) {
    var dialog_delivery_distance: DatePickerView? = null
    var dialog_delivery_dismiss: TextView? = null
    var dialog_delivery_confirm: TextView? = null
    var dialog_delivery_title: TextView? = null
    var deliveryData: ArrayList<String>? = null
    var ResultHandInterFace: ResultHandler? = null
    var commTime: String = ""
    fun SetResultHandInter(ResultHandInterFace: ResultHandler) {
        this.ResultHandInterFace = ResultHandInterFace
    }

    interface ResultHandler {
        fun handle(startTime: String)
    }

    /**
     * Needs the view fields and deliveryData already set, which the init block does before calling
     * this.
     */
    fun initData(startTime: String) {
        dialog_delivery_dismiss!!.setOnClickListener(View.OnClickListener { dismiss() })
        dialog_delivery_confirm!!.setOnClickListener(View.OnClickListener {
            ResultHandInterFace!!.handle(commTime)
            dismiss()
        })

        dialog_delivery_distance!!.setData(deliveryData)
        // Scrolling is enabled only for two or more entries, so a single entry leaves the picker
        // fixed.
        dialog_delivery_distance!!.setCanScroll(deliveryData!!.size > 1)
        dialog_delivery_distance!!.setIsLoop(true)
        dialog_delivery_distance!!.setSelected(startTime)
        // Until a row is selected, confirm reports startTime.
        commTime = startTime
        dialog_delivery_distance!!.setOnSelectListener(object : DatePickerView.onSelectListener {
            override fun onSelect(text: String) {
                commTime = text
            }
        })
    }

    init {
        // The layout must be set before the findViewById calls, or they return null and the later
        // !! calls throw.
        setContentView(R.layout.dialog_shop_details_delivery)
        // Stored before initData runs, because initData reads this property rather than the
        // constructor parameter.
        this.deliveryData = deliveryData
        dialog_delivery_distance = findViewById(R.id.dialog_delivery_distance)
        dialog_delivery_dismiss = findViewById(R.id.dialog_delivery_dismiss)
        dialog_delivery_confirm = findViewById(R.id.dialog_delivery_confirm)
        dialog_delivery_title = findViewById(R.id.dialog_delivery_title)
        //设置标题
        dialog_delivery_title!!.setText(title)

        //初始化属性
        setCancelable(false) //点击外部不可消失
        window!!.setGravity(Gravity.BOTTOM) //从底部显示
        //宽度全屏
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = DisplayMetrics()
        wm.defaultDisplay.getMetrics(display)
        val windlp = window!!.attributes
        windlp.width = display.widthPixels
        window!!.attributes = windlp

        //设置数据
        initData(startTime)
    }
}
