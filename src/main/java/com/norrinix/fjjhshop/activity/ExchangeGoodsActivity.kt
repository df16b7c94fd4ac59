/*
 * Shows a tabbed picker of goods categories fetched from the server. The "type" and "id" extras
 * are first copied into the shared static fields of Constent, so other code can read them without
 * the intent. getData then requests the goods types with the app token. On success it gathers each
 * type's name into tabText, stores the full list through App, and only then calls initTab. initTab
 * relies on tabText being set beforehand. The error and complete callbacks do nothing, so a failed
 * request leaves the screen with no tabs.
 */
package com.norrinix.fjjhshop.activity

import android.os.Bundle
import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.ExchangeGoodsPagerAdapter
import com.norrinix.fjjhshop.bean.GoodsTypeBean
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent
import kotlinx.android.synthetic.main.activity_exchange_goods.*

class ExchangeGoodsActivity : BaseAct() {

    // Tab titles in server order, filled only in onHttpResponse; it stays null until the first
    // successful response.
    var tabText: MutableList<String>? =null
    var adapter: ExchangeGoodsPagerAdapter? = null
    var type: Int = 0
    var id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_goods)
        initToolBar("活动商品选择")

        if (intent.extras != null) {
            type = intent.getIntExtra("type", 0)
            id = intent.getStringExtra("id")
            // Written to shared static state here, before any request, so anything reading
            // Constent sees this screen's values.
            Constent.ExchangeGoodsID = id
            Constent.ExchangeGoodsYTPE = type
        }


        getData()
    }

    fun getData() {
        HttpRequest.getRequest().getGoodsType(App.getApp().tokenId, GoodsTypeBean::class.java,
            object : OnHttpRequestCallBack<GoodsTypeBean> {
                override fun onHttpComplete() {
                }

                override fun onHttpError(errorCode: Int, errorMsg: String) {

                }

                override fun onHttpResponse(obj: GoodsTypeBean) {
                    // A new list is made on each response, so a repeated response replaces the
                    // titles rather than appending to them.
                    tabText = ArrayList()
                    for (i in obj.data) {
                        tabText!!.add(i.goodsTypeName)
                    }

                    App.getApp().SaveGoodsTypeData(obj.data)
                    initTab()
                }


            }
        )

    }

    fun initTab() {
        // For an empty response the range 0..-1 is empty, so no tabs are added but the adapter is
        // still created.
        for (i in 0..tabText!!.size - 1) {

            exchange_goods_layout.addTab(exchange_goods_layout.newTab().setText(tabText!![i]))
        }
        adapter = ExchangeGoodsPagerAdapter(supportFragmentManager, tabText!!)
        exchange_goods_vpFrag.setAdapter(adapter)
        // Links the pager last, after the adapter is set, so the TabLayout can follow the pager's
        // pages and selection.
        exchange_goods_layout.setupWithViewPager(exchange_goods_vpFrag)
    }
}
