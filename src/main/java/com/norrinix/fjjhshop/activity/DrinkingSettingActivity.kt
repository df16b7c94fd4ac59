/*
 * Loads one group-buy item's settings, lets the user edit stock, group size and shipping days, and
 * saves or deletes the item over HTTP. onCreate reads the id from the intent, wires the click
 * handlers, then calls groupDetail to fill the views and the vaildDays, originalPrice and
 * groupPrice fields that the save handler checks and sends. Deleting starts with a confirm dialog
 * and then checkDelete: a zero activeCount deletes at once, and any other count opens
 * DrinkingSettingDialog, whose cancel callback deletes. A successful update or delete shows a
 * toast and finishes the activity.
 */
package com.norrinix.fjjhshop.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.DrinkingSeettingBean
import com.norrinix.fjjhshop.bean.DrinkingSettingBean
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog
import com.norrinix.fjjhshop.dialog.DrinkingSettingDialog
import com.norrinix.fjjhshop.dialog.ShopDetailsDeliveryDialog
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.AppUtils
import com.bumptech.glide.Glide

/**
 * 拼团设置
 */
class DrinkingSettingActivity : BaseAct() {

    /**
     * Taken from the "groupBuyId" intent extra, 0 when the extra is absent, and sent as a string
     * on every request.
     */
    var groupBuyId: Int = 0
    /**
     * Rebuilt, together with dataList, each time the day picker opens.
     */
    var shopDialog: ShopDetailsDeliveryDialog? = null
    var dataList: MutableList<String>? = null
    /**
     * Shipping days without the "天" suffix, e.g. "3". It is set by groupDetail or by the picker,
     * and saving is refused while it is empty.
     */
    var vaildDays: String = ""
    /**
     * Filled only from the server by groupDetail. Saving sends it unchanged and uses it as the
     * discount divisor.
     */
    var originalPrice: String = ""
    var groupPrice: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drinking_setting)
        initToolBar("设置拼团商品")
        groupBuyId = intent.getIntExtra("groupBuyId", 0)
        // Handlers are registered before the detail request, and its response later overwrites the
        // edit texts.
        initData()
        groupDetail(groupBuyId.toString())
    }


    fun initData() {
        findViewById<LinearLayout>(R.id.setting_drinking_vaildDays).setOnClickListener {
            initDatePicker()
        }

        findViewById<TextView>(R.id.setting_drinking_cancel).setOnClickListener {
            showDeleteDialog()
        }

        findViewById<TextView>(R.id.setting_drinking_hold).setOnClickListener {
            val inventory = findViewById<EditText>(R.id.setting_drinking_inventory)
            // The text is trimmed, so input made only of spaces counts as empty.
            val inventoryNum = inventory.text.toString().trim()

            val personLimit = findViewById<EditText>(R.id.setting_drinking_personLimit)
            val personLimitNum = personLimit.text.toString().trim()

            // The checks run in this order, and only the first missing value gets a toast.
            when {
                inventoryNum.isEmpty() -> showToast("请输入库存")
                personLimitNum.isEmpty() -> showToast("请输入拼团人数")
                originalPrice.isEmpty() -> showToast("请输入原价")
                groupPrice.isEmpty() -> showToast("输入拼团价格")
                vaildDays.isEmpty() -> showToast("请选择发货天数")
                else -> {
                    val discount = AppUtils.formatTo2No0(groupPrice.toDouble() / originalPrice.toDouble())
                    groupUpdate(inventoryNum, personLimitNum, originalPrice, groupPrice, discount)
                }
            }
        }
    }


    /**
     * Also sends the current vaildDays field. The loading dialog is dismissed on both success and
     * error, but only success closes the screen.
     */
    fun groupUpdate(inventory: String,
                    personLimit: String,
                    originalPrice: String,
                    groupPrice: String,
                    discount: String) {
        showDialog()
        HttpRequest.getRequest().groupUpdate(App.getApp().tokenId, groupBuyId.toString(), inventory, personLimit, originalPrice, groupPrice, discount, vaildDays, BaseBean::class.java,
                object : OnHttpRequestCallBack<BaseBean<*>> {
                    override fun onHttpResponse(obj: BaseBean<*>?) {
                        cancelDialog()
                        showToast("更新成功")
                        finish()
                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    // Nothing happens here, so each of the other two callbacks dismisses the
                    // dialog itself.
                    override fun onHttpComplete() {
                    }
                })
    }


    private fun showDeleteDialog() {
        val defaultConfirmDialog = DefaultConfirmDialog(this, false)
        defaultConfirmDialog.setDialogTitle("是否删除该商品")
        defaultConfirmDialog.setMessage("删除后用户无法搜索查看到该商品")
        defaultConfirmDialog.setLeftButton("取消")
        // Only the right button has a listener, and it runs the server check rather than deleting
        // directly.
        defaultConfirmDialog.setRightButton("确定", DialogInterface.OnClickListener { _, _ ->
            checkDelete(groupBuyId.toString())
        })
        defaultConfirmDialog.show()
    }


    /**
     * Used when the item still has active groups. The counts are passed to the dialog, and only
     * its cancel callback is handled, which deletes the item.
     */
    fun showDrinkingSetting(activeCount: String, activeAmount: String) {
        val drinkingSettinDialog = DrinkingSettingDialog(this, activeCount, activeAmount, object : DrinkingSettingDialog.DrinkingSettinglListener {

            override fun onCancelClick() {
                groupDelete(groupBuyId.toString())


            }

        })
        drinkingSettinDialog.show()

    }


    /**
     * The parameter shadows the field, and every caller here passes the field as a string.
     */
    fun groupDelete(groupBuyId: String) {

        showDialog()
        HttpRequest.getRequest().groupDelete(App.getApp().tokenId, groupBuyId, BaseBean::class.java,
                object : OnHttpRequestCallBack<BaseBean<*>> {
                    override fun onHttpResponse(obj: BaseBean<*>?) {
                        cancelDialog()
                        showToast("商品删除成功")
                        finish()
                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    override fun onHttpComplete() {
                    }
                })

    }

    fun checkDelete(groupBuyId: String) {

        // No loading dialog is shown, and errors produce no toast, so a failed check gives no
        // feedback.
        HttpRequest.getRequest().checkDelete(App.getApp().tokenId, groupBuyId, DrinkingSeettingBean::class.java,
                object : OnHttpRequestCallBack<DrinkingSeettingBean> {
                    override fun onHttpResponse(obj: DrinkingSeettingBean?) {
                        // activeCount is compared as the string "0", so only that exact value
                        // skips the dialog.
                        if (obj!!.data.activeCount == "0") {
                            groupDelete(groupBuyId)
                        } else {
                            showDrinkingSetting(obj.data.activeCount, obj.data.activeAmount)
                        }
                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                    }

                    override fun onHttpComplete() {
                    }
                })

    }


    /**
     * 发货天数选择
     */
    private fun initDatePicker() {
        // Options run from "1天" to "7天", with "1天" preselected.
        dataList = ArrayList()
        for (i in 1..7) {
            dataList!!.add(i.toString() + "天")
        }
        shopDialog = ShopDetailsDeliveryDialog(this, "选择天数", dataList as ArrayList<String>, "1天")

        shopDialog!!.SetResultHandInter(object : ShopDetailsDeliveryDialog.ResultHandler {
            override fun handle(startTime: String) {
                val selectTime = findViewById<TextView>(R.id.setting_drinking_vaildDays_tv)
                selectTime!!.text = startTime
                // Strips the suffix so that "5天" becomes "5", the same form groupDetail stores.
                vaildDays = startTime.replace("天", "")
            }

        })
        shopDialog!!.show()
    }


    /**
     * 查询拼团设置详情
     */
    fun groupDetail(groupBuyId: String) {
        showDialog()
        HttpRequest.getRequest().groupDetail(App.getApp().tokenId, groupBuyId, DrinkingSettingBean::class.java,
                object : OnHttpRequestCallBack<DrinkingSettingBean> {
                    override fun onHttpResponse(obj: DrinkingSettingBean?) {
                        cancelDialog()
                        // Every field of data is read without a null check after the non-null
                        // assertion on obj.
                        Glide.with(this@DrinkingSettingActivity).load(obj!!.data.goodsImage).into(findViewById<ImageView>(R.id.drinking_setting_goods_im)
                        )
                        findViewById<TextView>(R.id.setting_drinking_goods_name).text = obj.data.goodsName
                        findViewById<EditText>(R.id.setting_drinking_inventory).setText(obj.data.inventoryNum)
                        findViewById<EditText>(R.id.setting_drinking_personLimit).setText(obj.data.personLimit)
                        // The displayed price goes through AppUtils.getPercentage, while
                        // originalPrice below keeps the raw server value.
                        findViewById<TextView>(R.id.setting_drinking_originalPrice).text = AppUtils.getPercentage(obj.data.originalPrice.toDouble())
                        findViewById<TextView>(R.id.setting_drinking_groupPrice).text = AppUtils.getPercentage(obj.data.groupPrice.toDouble())
                        findViewById<TextView>(R.id.setting_drinking_vaildDays_tv).text = obj.data.vaildDays + "天"
                        // Seeding the field from the server lets the item be saved without opening
                        // the picker.
                        vaildDays = obj.data.vaildDays
                        findViewById<TextView>(R.id.setting_drinking_vendorSales).text = "(" + "已销" + obj.data.vendorSales + ")"
                        // The "" + concatenation turns the server value into a String whatever its
                        // type.
                        originalPrice = "" + obj.data.originalPrice
                        groupPrice = "" + obj.data.groupPrice
                        // Only attribute values with a non-empty valueName are collected, in
                        // server order.
                        val attList = ArrayList<String>()
                        for (s in 0 until obj.data.goodsAttrList.size) {
                            if (!TextUtils.isEmpty(obj.data.goodsAttrList[s].valueName)) {
                                attList.add(obj.data.goodsAttrList[s].valueName)
                            }
                        }
                        var attListStr = attList.toString()
                        // The list text is turned into a pipe-separated line: ["Red","L"] prints
                        // as "[Red, L]" and becomes "Red| L", with the space after each comma
                        // kept. Brackets or commas inside a value are replaced as well.
                        attListStr = attListStr.replace("[", "").replace("]", "").replace(",", "|")

                        findViewById<TextView>(R.id.setting_drinking_goods_specif).text = attListStr
                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    override fun onHttpComplete() {
                    }
                })
    }


}
