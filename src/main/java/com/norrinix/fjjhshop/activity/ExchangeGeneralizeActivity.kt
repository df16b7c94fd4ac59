/*
 * Shows a wine-coin promotion exchange screen for the promotion id passed in the launching intent.
 * Loading runs in a fixed chain: winecoinAmount fetches the account balance, then
 * WinecoinPromotionDetail fetches the promotion, and initData compares the two. The results are
 * stored in totalType, type and goodsId, and the exchange button checks these fields before it
 * opens ExchangeGeneralizeDialog. A goods pick reaches the screen as a DataSynEvent on the
 * EventBus. The dialog's listener then sends the exchange request, and the screen closes when that
 * request succeeds.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.DataSynEvent
import com.norrinix.fjjhshop.bean.ExchangeGeneralizeBean
import com.norrinix.fjjhshop.bean.WinecoinAmountBean
import com.norrinix.fjjhshop.dialog.ExchangeGeneralizeDialog
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_exchange_generalize.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExchangeGeneralizeActivity : BaseAct() {
    /**
     * Read from the intent extra "id", and 0 when the extra is absent; both requests send it as a
     * string.
     */
    var coinPromotionId: Int = 0
    /**
     * initData fills this and time from the detail response, and both are only passed on to the
     * dialog.
     */
    var title: String = ""
    var time: String = ""
    var goodsName: String = ""
    /**
     * Stays empty until a DataSynEvent arrives; when type is not "0" the button treats an empty
     * value as no goods chosen.
     */
    var goodsId: String = ""
    /**
     * "0" hides the goods section and lets the button skip the goods check; any other value needs
     * a goods pick first.
     */
    var type: String = "0"
    /**
     * Null until the balance response arrives; initData reads it, so the detail request is only
     * started after this is set.
     */
    var totalAmount: Int? = null//账户剩余酒币
    /**
     * Stays 0 until initData finds enough balance, so the button only shows a toast while the
     * requests are still loading.
     */
    var totalType: Int = 0  //是否可兑换

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_generalize)
        // The id must be stored before winecoinAmount, because its callback passes the id on to
        // the detail request.
        coinPromotionId = intent.getIntExtra("id", 0)
        initView()
        winecoinAmount()
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, so the goods views can be changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: DataSynEvent) {//商品
        exchange_generalize_goods_v.visibility = View.VISIBLE
        Glide.with(this).load(event.goodsUrl)
                .into(exchange_generalize_goods_im)
        exchange_generalize_goods_name.text = event.goodsName
        exchange_generalize_goods_specif.text = event.goodsSelect
        exchange_generalize_goods_money.text = "￥" + event.goodsMoney
        // Setting goodsId is what lets the exchange button pass its goods check.
        goodsId = event.goodsId
        goodsName = event.goodsName
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun initView() {
        exchange_generalize_back.setOnClickListener { finish() }
        exchange_generalize_service.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"))
            startActivity(intent)
        }
        exchange_generalize_but.setOnClickListener {
            // The checks run in order: balance first, then the goods pick only when type is not
            // "0", and only then the confirmation dialog.
            if (totalType == 0) {
                showToast("酒币不足")
            } else {
                if (type != "0") {
                    if (goodsId == "") {
                        showToast("请选择商品")
                    } else {
                        showGeneralizeDialog(title, time)
                    }
                } else {
                    showGeneralizeDialog(title, time)
                }
            }
        }
        exchange_generalize_goods_layout.setOnClickListener {
            // Sets the shared Constent flag before opening the goods list.
            Constent.ExchangeGoodsYTPE = 0
            startActivity(Intent(this, ExchangeGoodsActivity::class.java))
        }
    }

    fun initData(baen: ExchangeGeneralizeBean) {
        exchange_generalize_name.text = baen.data.title + "(" + baen.data.promotionDays + "天" + ")"
        exchange_generalize_currency.text = baen.data.exchangePrice
        exchange_generalize_content.text = baen.data.title
        // Removes every ".0" from each time, so for example "10:00:00.0" becomes "10:00:00".
        exchange_generalize_time.text = baen.data.startTime.replace(".0", "") + "-" + baen.data.endTime.replace(".0", "")
        exchange_generalize_show_time.text = "展示时间为" + baen.data.promotionDays + "天，到期后您可以选择续约。如不续约，将自动下架"
        title = baen.data.title
        time = baen.data.startTime.replace(".0", "") + "-" + baen.data.endTime.replace(".0", "")
        type = baen.data.type
        // For any type other than "0", the category id picks the header image; an id outside "1"
        // to "6" leaves the image as it was.
        if (baen.data.type == "0") {
            exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_recommend)
            exchange_generalize_goods.visibility = View.GONE
        } else {
            exchange_generalize_goods.visibility = View.VISIBLE
            when (baen.data.promotionCatagoryId) {
                "1" -> exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_happy)
                "2" -> exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_new)
                "3" -> exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_repertory)
                "4" -> exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_wine)
                "5" -> exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_business)
                "6" -> exchange_generalize_im.setImageResource(R.mipmap.exchange_generalize_site)
            }
        }
        var currency = baen.data.exchangePrice
        // For example, a balance of 120 and a price of "100" gives totalType 1, while a price of
        // "150" gives 0 and disables the exchange.
        if ((totalAmount ?: throw NullPointerException()) >= currency.toInt()) {
            totalType = 1
            if (baen.data.type != "0") {
                // Shown again here because the else branch hides the goods section even for goods
                // promotions.
                exchange_generalize_goods.visibility = View.VISIBLE
            }
            exchange_generalize_but.setText("马上兑换")
        } else {
            totalType = 0
            exchange_generalize_but.setText("酒币不足")
            exchange_generalize_but.setBackgroundResource(R.drawable.shape_liquoe_shop_false)
            exchange_generalize_goods.visibility = View.GONE
        }
    }

    /**
     * 酒币促销详情
     */
    fun WinecoinPromotionDetail(coinPromotionId: String) {
        showDialog()
        HttpRequest.getRequest().WinecoinPromotionDetail(App.getApp().tokenId, coinPromotionId,
                ExchangeGeneralizeBean::class.java, object : OnHttpRequestCallBack<ExchangeGeneralizeBean> {
            override fun onHttpComplete() {
            }

            override fun onHttpResponse(obj: ExchangeGeneralizeBean?) {
                cancelDialog()
                // initData runs only when the response carries data; otherwise the screen keeps
                // its layout defaults.
                if (obj!!.data != null) {
                    initData(obj)
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }
        })
    }

    fun WinecoinPromotionExchange(coinPromotionId: String) {
        showDialog()
        // goodsId and goodsName are sent as they are, so they are still empty when type is "0".
        HttpRequest.getRequest().WinecoinPromotionExchange(App.getApp().tokenId, coinPromotionId,
                goodsId, goodsName, BaseBean::class.java,
                object : OnHttpRequestCallBack<BaseBean<*>> {
                    override fun onHttpComplete() {
                    }

                    override fun onHttpResponse(obj: BaseBean<*>?) {
                        cancelDialog()
                        showToast("兑换成功")
                        finish()
                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }
                })
    }

    /**
     * 兑换弹出框
     */
    fun showGeneralizeDialog(title: String, time: String) {
        // The exchange request is started from the listener's onCancelClick callback.
        val GeneralizeDialog = ExchangeGeneralizeDialog(this, title, time, object : ExchangeGeneralizeDialog.GeneralizeDialoglListener {
            override fun onCancelClick() {
                WinecoinPromotionExchange(coinPromotionId.toString())
            }
        })
        GeneralizeDialog.show()
    }

    /**
     * 酒币余额查询
     */
    fun winecoinAmount() {
        HttpRequest.getRequest().winecoinAmount(App.getApp().tokenId,
                WinecoinAmountBean::class.java, object : OnHttpRequestCallBack<WinecoinAmountBean> {
            override fun onHttpComplete() {
            }

            override fun onHttpResponse(obj: WinecoinAmountBean) {
                if (obj.data != null) {
                    // Stored before the detail request is made, which is the order initData relies
                    // on.
                    totalAmount = obj.data.totalAmount.toInt()
                    WinecoinPromotionDetail(coinPromotionId.toString())
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String) {
                // No progress dialog was shown for this request, so none is cancelled here.
                showToast(errorMsg)
            }
        })
    }

}
