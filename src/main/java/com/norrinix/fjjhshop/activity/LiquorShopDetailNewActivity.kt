/*
 * Shows a screen with two tabs, income and expenditure, each backed by its own fragment in the
 * liquor_frame_layout container, plus a header number loaded from the server. onCreate sets the
 * layout, then initView selects the income tab, and only then does winecoinAmount start the
 * request. A tab click calls checkFrag, which looks fragments up by their class simple name as
 * tag, then hides, shows or creates them. The tab views' selected state and underline visibility
 * are set by hand next to each checkFrag call, so the two must be changed together.
 */
package com.norrinix.fjjhshop.activity

import android.os.Bundle
import android.view.View

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.LiquorShopDetailNewAdapter
import com.norrinix.fjjhshop.bean.WinecoinAmountBean
import com.norrinix.fjjhshop.frag.LiquorShopDetailExpendFrag
import com.norrinix.fjjhshop.frag.LiquorShopDetailIncomeFrag
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.AppUtils
import kotlinx.android.synthetic.main.activity_liquor_shop_detail_new.*

class LiquorShopDetailNewActivity : BaseAct() {
    // Refreshed from the fragment manager on every checkFrag call, so it follows whatever fragment
    // currently holds the tag.
    var ShopDetailExpend: LiquorShopDetailExpendFrag? = null//消费
    var ShopDetailIncome: LiquorShopDetailIncomeFrag? = null//获得
    var adapter: LiquorShopDetailNewAdapter? = null
    var pageIndex = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liquor_shop_detail_new)
        AppUtils.changeSystemBarBackgrounds(this, R.color.color_da2220)
        initView()
        winecoinAmount()
    }
    private fun initView() {
        checkFrag(R.id.liquor_shop_detail_new_income_la)
        // The chosen tab is marked selected and its underline is VISIBLE. The other underline is
        // INVISIBLE rather than GONE, so the tab row keeps its layout.
        liquor_shop_detail_new_income.isSelected = true!!
        liquor_shop_detail_new_income_v.visibility = View.VISIBLE!!
        liquor_shop_detail_new_expend.isSelected = false!!
        liquor_shop_detail_new_expend_v.visibility = View.INVISIBLE!!
        //返回上一层
        liquor_shop_detail_new_back.setOnClickListener { finish() }
        liquor_shop_detail_new_income_la.setOnClickListener {
            checkFrag(R.id.liquor_shop_detail_new_income_la)
            liquor_shop_detail_new_income.isSelected = true!!
            liquor_shop_detail_new_income_v.visibility = View.VISIBLE!!
            liquor_shop_detail_new_expend.isSelected = false!!
            liquor_shop_detail_new_expend_v.visibility = View.INVISIBLE!!
        }
        // Mirrors the income handler with the roles swapped; any new tab state must be updated in
        // both handlers and in initView.
        liquor_shop_detail_new_expend_la.setOnClickListener {
            checkFrag(R.id.liquor_shop_detail_new_expend_la)
            liquor_shop_detail_new_income.isSelected = false!!
            liquor_shop_detail_new_income_v.visibility = View.INVISIBLE!!
            liquor_shop_detail_new_expend.isSelected = true!!
            liquor_shop_detail_new_expend_v.visibility = View.VISIBLE!!
        }
    }
    // Both tagged fragments are hidden first, so only the one chosen by id is left visible; an id
    // matching neither branch leaves both hidden.
    fun checkFrag(id: Int) {
        val fragment = supportFragmentManager
        val beginTransaction = supportFragmentManager!!.beginTransaction()
        if (fragment!!.findFragmentByTag(LiquorShopDetailIncomeFrag::class.java.simpleName) != null) {
            beginTransaction.hide(fragment.findFragmentByTag(LiquorShopDetailIncomeFrag::class.java.simpleName))
        }
        if (fragment.findFragmentByTag(LiquorShopDetailExpendFrag::class.java.simpleName) != null) {
            beginTransaction.hide(fragment.findFragmentByTag(LiquorShopDetailExpendFrag::class.java.simpleName))
        }
        when (id) {
            R.id.liquor_shop_detail_new_income_la -> {//获得
                // The nullable cast yields null when no fragment carries the tag, which sends
                // control to the create branch.
                ShopDetailIncome = fragment.findFragmentByTag(LiquorShopDetailIncomeFrag::class.java.simpleName) as LiquorShopDetailIncomeFrag?
                if (ShopDetailIncome != null && ShopDetailIncome!!.isAdded) {
                    beginTransaction.show(ShopDetailIncome!!)
                } else {
                    ShopDetailIncome = LiquorShopDetailIncomeFrag().getInstance()
                    // replace removes whatever fragments sit in the container and adds the new one
                    // under its tag, so later calls can find it by findFragmentByTag.
                    // commitAllowingStateLoss still commits after the activity state is saved, but
                    // the change may be lost if that state is restored.
                    beginTransaction.replace(R.id.liquor_frame_layout, ShopDetailIncome!!, LiquorShopDetailIncomeFrag::class.java.simpleName)
                            .commitAllowingStateLoss()
                }
            }
            R.id.liquor_shop_detail_new_expend_la -> {//消费
                ShopDetailExpend = fragment.findFragmentByTag(LiquorShopDetailExpendFrag::class.java.simpleName) as LiquorShopDetailExpendFrag?
                if (ShopDetailExpend != null && ShopDetailExpend!!.isAdded) {
                    beginTransaction.show(ShopDetailExpend!!)
                } else {
                    ShopDetailExpend = LiquorShopDetailExpendFrag().getInstance()
                    beginTransaction.replace(R.id.liquor_frame_layout, ShopDetailExpend!!, LiquorShopDetailExpendFrag::class.java.simpleName)
                            .commitAllowingStateLoss()
                }
            }
        }
    }
    /**
     * 累计酒币
     */
    fun winecoinAmount() {
        // Sends the token of App.getApp() with the request. Only a response carrying data updates
        // the header. A response without data, completion and errors are all ignored, so the text
        // view keeps its layout value.
        HttpRequest.getRequest().winecoinAmount(App.getApp().tokenId, WinecoinAmountBean::class.java, object : OnHttpRequestCallBack<WinecoinAmountBean> {
            override fun onHttpResponse(obj: WinecoinAmountBean) {
                if (obj.data != null) {
                    liquor_shop_detail_new_number.text = obj.data!!.totalAmount
                }
            }
            override fun onHttpComplete() {}
            override fun onHttpError(errorCode: Int, errorMsg: String) {}
        })
    }

}
