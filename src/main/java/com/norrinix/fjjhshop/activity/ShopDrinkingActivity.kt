/*
 * Shows the group-drinking introduction and lets the user turn the feature on. groupState is read
 * from the launching intent, defaults to 0, and drives the button: 0 means not yet opened.
 * Clicking while it is 0 sends state "1" to the server. On success the state is stored, the button
 * is restyled through initData, and a dialog offers to open DrinkingActivity.
 */
package com.norrinix.fjjhshop.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog
import com.norrinix.fjjhshop.dialog.ShopDrinkingDialog
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import kotlinx.android.synthetic.main.activity_shop_drinking.*

/**
 * 拼酒介绍及开通
 */
class ShopDrinkingActivity : BaseAct() {

    // 0 means not yet opened; any other value is treated as opened.
    var groupState: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_drinking)
        groupState = intent.getIntExtra("groupState", 0)
        initToolBar("拼团介绍")
        initData()
    }

    fun initData() {

        // The selected state and label show whether opening is still possible; initData runs again
        // after a successful update, which restyles the button and binds the listener anew.
        if (groupState == 0) {
            shop_drinking_but.isSelected = true
            shop_drinking_but.text = "开通拼酒"
        } else {
            shop_drinking_but.isSelected = false
            shop_drinking_but.text = "已开通拼酒"
        }

        shop_drinking_but.setOnClickListener {
            if (groupState == 0) {
                updateOpenState("1")
            } else {
                showToast("你已开通拼酒")
            }
        }
    }

    // The dialog's cancel callback opens the feature with state "1", the same request the main
    // button sends.
    fun showDingkingDialog() {
        val dialog = ShopDrinkingDialog(this, object : ShopDrinkingDialog.DrinkingDialoglListener {
            override fun onCancelClick() {
                updateOpenState("1")
            }
        })
        dialog.show()
    }

    //开通拼酒、关闭拼酒
    fun updateOpenState(state: String) {
        showDialog()
        HttpRequest.getRequest().updateOpenState(App.getApp().tokenId, state, BaseBean::class.java, object : OnHttpRequestCallBack<BaseBean<*>> {
            override fun onHttpResponse(obj: BaseBean<*>?) {
                cancelDialog()
                // toInt needs a numeric state; the shown callers pass only "1", which moves
                // groupState to 1, so the next click shows the already-opened toast.
                groupState = state.toInt()
                initData()
                showDeleteDialog()
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            override fun onHttpComplete() {
            }
        })
    }

    private fun showDeleteDialog() {
        val dialog = DefaultConfirmDialog(this, false)
        dialog.setMessage("开通拼酒成功")
        dialog.setLeftButton("取消")
        // Choosing DrinkingActivity also finishes this screen; the left button has no extra action
        // here.
        dialog.setRightButton("去设置", DialogInterface.OnClickListener { _, _ ->
            startActivity(Intent(this@ShopDrinkingActivity, DrinkingActivity::class.java))
            finish()
        })
        dialog.show()
    }
}
