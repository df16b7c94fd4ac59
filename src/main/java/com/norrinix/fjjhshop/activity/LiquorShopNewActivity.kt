/*
 * Shows the coin mall: the user's coin balance, a two-column grid of promotion entries, a vertical
 * goods list and a flipper of exchange notices, each filled by its own server request sent with
 * the app token. onCreate builds both adapters and their click handlers before it fires the four
 * requests, because the response callbacks write into those adapters. Tapping a goods item either
 * opens its detail page or, after a confirm dialog, posts an exchange. A successful exchange
 * reloads the balance and the goods list, and the balance is also reloaded on every resume.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.widget.ScrollView
import android.widget.TextView

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.LiquorShopNewGeneralizeAdapter
import com.norrinix.fjjhshop.adapter.LiquorShopNewGoodsAdapter
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.WinecoinAmountBean
import com.norrinix.fjjhshop.bean.winecoinGoodsListBean
import com.norrinix.fjjhshop.bean.winecoinGoodsListData
import com.norrinix.fjjhshop.bean.winecoinPromotionListBean
import com.norrinix.fjjhshop.bean.winecoinPromotionListData
import com.norrinix.fjjhshop.bean.winecoinRollMessageBean
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.LiquorOnClickListener
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.AppUtils
import com.norrinix.fjjhshop.utils.Constent
import kotlinx.android.synthetic.main.activity_liquor_shop_new.*

/**
 * Description : 酒币商城
 */
class LiquorShopNewActivity : BaseAct() {
    // Both lists are created empty in initData and handed to their adapters; server data reaches
    // the screen through the adapters' setData calls, not through these fields directly.
    var adapter: LiquorShopNewGoodsAdapter? = null
    var generalizeAdapter: LiquorShopNewGeneralizeAdapter? = null
    var dataList: MutableList<winecoinGoodsListData>? = null
    var generalizeData: MutableList<winecoinPromotionListData>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liquor_shop_new)
        AppUtils.changeSystemBarBackgrounds(this, R.color.color_da2220)
        // initData must run before the requests below, because their callbacks dereference adapter
        // and generalizeAdapter with !!, and those two are only assigned in initData.
        initData()
        initView()

        // The four requests are independent and may complete in any order; only the goods list
        // request shows the loading dialog.
        winecoinAmount()
        winecoinPromotionList()
        winecoinGoodsList()
        winecoinRollMessage()
    }

    fun initData() {
        dataList = ArrayList()
        liquor_shop_recycle.layoutManager = LinearLayoutManager(this)
        // The cast holds because dataList was just created as an ArrayList.
        adapter = LiquorShopNewGoodsAdapter(this@LiquorShopNewActivity, dataList as ArrayList<winecoinGoodsListData>)
        liquor_shop_recycle.adapter = adapter
        adapter!!.setOnclickListener(object : LiquorShopNewGoodsAdapter.LiquorShopNewGoodsListener {
            // viewType picks the action: 0 opens the detail page for goods id i and also stores
            // that id as a string in Constent, and 1 opens the exchange confirm with the adapter's
            // type and message. Any other value is ignored.
            override fun onItemClick(viewType: Int, type: Int, i: Int, message: String) {
                when (viewType) {
                    0 -> {//商品详情
                        Constent.ExchangeGoodsDetailsID = i.toString()
                        val intent = Intent(this@LiquorShopNewActivity, ExchangeGoodsDetailsActivity::class.java)
                        intent.putExtra("id", i)
                        startActivity(intent)
                    }
                    1 -> {//兑换
                        showwaiveDialog(type, i, message)
                    }
                }
            }
        })

        generalizeData = ArrayList()
        // Promotion entries are laid out two per row; a click passes the adapter's tag as the
        // "type" extra and its position argument as the "id" extra.
        liquor_shop_recycle_generalize.layoutManager = GridLayoutManager(this, 2)
        generalizeAdapter = LiquorShopNewGeneralizeAdapter(this, generalizeData as ArrayList<winecoinPromotionListData>)
        liquor_shop_recycle_generalize.adapter = generalizeAdapter
        generalizeAdapter!!.setOnclickList(object : LiquorOnClickListener {
            override fun onItemClick(position: Int, tag: Int) {
                val intent = Intent(this@LiquorShopNewActivity, ExchangeGeneralizeActivity::class.java)
                intent.putExtra("type", tag)
                intent.putExtra("id", position)
                startActivity(intent)
            }
        })

        liquor_shop_task_v.setOnClickListener {
            startActivity(Intent(this, MyWineCurrencyActivity::class.java))
        }

        liquor_shop_generalize_v.setOnClickListener {
            // Scrolls the outer ScrollView to its bottom edge.
            liquor_shop_scroll.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so on first show the balance is requested
        // twice; later resumes, such as returning from the records or task screens, fetch the
        // current balance again.
        winecoinAmount()
    }

    private fun initView() {
        liquor_shop_new_back.setOnClickListener {
            this.finish()
        }
        liquor_shop_new_details.setOnClickListener {
            startActivity(Intent(this, ExchangeRecordActivity::class.java))
        }
    }

    /**
     * 兑换
     */
    private fun showwaiveDialog(type: Int, CoinGoodsId: Int, message: String) {
        val defaultConfirmDialog = DefaultConfirmDialog(this, false)
        defaultConfirmDialog.setDialogTitle("提示")
        defaultConfirmDialog.setMessage(message)
        defaultConfirmDialog.setLeftButton("取消")
        defaultConfirmDialog.setRightButton("确定") { _, _ ->
            if (type != 0) {
                winecoinGoodsExchange(CoinGoodsId.toString())
            } else {
                defaultConfirmDialog.dismiss()
            }
        }
        defaultConfirmDialog.show()
    }

    /**
     * 酒币商城商品列表
     */
    fun winecoinGoodsList() {
        // The loading dialog is cancelled on both the response and the error path; onHttpComplete
        // does nothing.
        showDialog()
        HttpRequest.getRequest().winecoinGoodsList(App.getApp().tokenId, winecoinGoodsListBean::class.java, object : OnHttpRequestCallBack<winecoinGoodsListBean> {
            override fun onHttpResponse(obj: winecoinGoodsListBean?) {
                cancelDialog()
                // A response whose data is null leaves the list as it was; an empty list is still
                // passed to the adapter.
                if (obj!!.data != null) {
                    adapter!!.setData(obj.data)
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            override fun onHttpComplete() {
            }
        })
    }

    /**
     * 酒币商城推广列表
     */
    fun winecoinPromotionList() {
        HttpRequest.getRequest().winecoinPromotionList(App.getApp().tokenId, winecoinPromotionListBean::class.java, object : OnHttpRequestCallBack<winecoinPromotionListBean> {
            override fun onHttpResponse(obj: winecoinPromotionListBean?) {
                // Null or empty promotion data keeps the current grid, and errors are dropped
                // without any message.
                if (obj!!.data != null && obj.data.size != 0) {
                    generalizeAdapter!!.setData(obj.data)
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
            }

            override fun onHttpComplete() {
            }
        })
    }


    /**
     * 酒币商城-兑换
     */
    fun winecoinGoodsExchange(coinGoodsId: String) {
        showDialog()
        HttpRequest.getRequest().winecoinGoodsExchange(App.getApp().tokenId, coinGoodsId, BaseBean::class.java, object : OnHttpRequestCallBack<BaseBean<*>> {
            override fun onHttpResponse(obj: BaseBean<*>?) {
                // The response body is not read, so any success callback counts as a completed
                // exchange; the balance and goods list are then requested again so the screen
                // follows the server after coins are spent.
                cancelDialog()
                showToast("兑换成功")
                winecoinAmount()
                winecoinGoodsList()
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            override fun onHttpComplete() {
            }
        })
    }

    /**
     * 酒币商城-我的酒币查询
     */
    fun winecoinAmount() {
        HttpRequest.getRequest().winecoinAmount(App.getApp().tokenId, WinecoinAmountBean::class.java, object : OnHttpRequestCallBack<WinecoinAmountBean> {
            override fun onHttpResponse(obj: WinecoinAmountBean) {
                if (obj.data != null) {
                    // totalAmount is shown as returned; a null data block or an error leaves the
                    // previous balance text in place.
                    tv_me_liquor.text = obj.data.totalAmount
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String) {
            }

            override fun onHttpComplete() {
            }
        })
    }

    /**
     * 获取酒币兑换滚动消息
     */
    fun winecoinRollMessage() {
        HttpRequest.getRequest().winecoinRollMessage(App.getApp().tokenId, winecoinRollMessageBean::class.java, object : OnHttpRequestCallBack<winecoinRollMessageBean> {
            override fun onHttpResponse(obj: winecoinRollMessageBean?) {
                // Each notice inflates its own row, filled with the vendor and goods names, and
                // appends it to the flipper, so the flipper holds one row per returned item.
                for (item in obj!!.data) {
                    val viewFlipper = quor_shop_flipper
                    val view = layoutInflater.inflate(R.layout.layout_notice_parent_ll, null, false)
                    val name = view.findViewById<TextView>(R.id.notice_parent_ll_name)
                    val cont = view.findViewById<TextView>(R.id.notice_parent_ll_context)
                    name.text = item.vendorName
                    cont.text = item.goodsName
                    viewFlipper.addView(view)
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
            }

            override fun onHttpComplete() {
            }
        })

    }

}
