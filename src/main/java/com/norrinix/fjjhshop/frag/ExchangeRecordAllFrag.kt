/*
 * Shows one merged, newest-first list of the user's coin exchange records, built from the two
 * lists returned by winecoinRecords. After the view is created, initData wires the recycler,
 * adapter and click handling, and then upData loads the records. onResume and pull-to-refresh also
 * call upData. Each response clears the shared list, converts both record kinds into
 * LiquorShopDetailIncomeNewData rows, sorts them by creation time and tells the adapter. Tapping a
 * row opens ExchangeGoodsActivity with that row's id.
 */
package com.norrinix.fjjhshop.frag

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.activity.ExchangeGoodsActivity
import com.norrinix.fjjhshop.adapter.ExchangeRecordAllAdapter
import com.norrinix.fjjhshop.bean.ExchangeRecordBean
import com.norrinix.fjjhshop.bean.LiquorShopDetailIncomeNewData
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener
import com.bradanix.yrecyclerview.view.TypeMode
import com.bradanix.yrecyclerview.view.YRecyclerView

import java.text.SimpleDateFormat
import java.util.Collections

class ExchangeRecordAllFrag : BaseFrag() {

    /**
     * Holds the instance that getInstance hands out; it belongs to each object and is not shared
     * across the class.
     */
    var self: ExchangeRecordAllFrag? = null
    var adapter: ExchangeRecordAllAdapter? = null
    /**
     * This is the same list object the adapter receives, so clearing it or adding to it followed
     * by notifyDataSetChanged is enough to redraw the rows.
     */
    var shopDetailData: MutableList<LiquorShopDetailIncomeNewData>? = null

    /**
     * Returns the fragment stored in self, creating and keeping one on the first call made on this
     * object.
     */
    fun getInstance(): ExchangeRecordAllFrag {
        if (self == null) {
            self = ExchangeRecordAllFrag()
        }
        return self!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_exchange_record, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initData()
        this.upData()
    }

    /**
     * Reads the fragment's view with view!!, so it must run only after onCreateView has returned a
     * view, as onViewCreated ensures.
     */
    fun initData() {
        this.shopDetailData = ArrayList()

        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).setTypeMode(TypeMode.ONLY_REFRESH)
        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).layoutManager = LinearLayoutManager(context)
        adapter = ExchangeRecordAllAdapter(context!!, shopDetailData as ArrayList<LiquorShopDetailIncomeNewData>)
        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).adapter = adapter

        adapter!!.setExchangeRecord(object : ExchangeRecordAllAdapter.ExchangeRecordOnclick {
            override fun onItemClick(id: String) {

                val intent = Intent(context!!, ExchangeGoodsActivity::class.java)
                intent.putExtra("type",1)
                intent.putExtra("id",id)
                // Sets the shared Constent flag before the activity starts, alongside the type
                // extra that is also 1.
                Constent.ExchangeGoodsYTPE=1
                startActivity(intent)
            }
        })

        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).onRefreshOnlyListener = OnRefreshOnlyListener {
            this@ExchangeRecordAllFrag.upData()
        }
    }

    /**
     * Shows the loading dialog, requests the records with the app's tokenId and rebuilds the list
     * in the callback. On first display both onViewCreated and onResume call this, so two requests
     * are sent.
     */
    fun upData() {
        showDialog()
        HttpRequest.getRequest().winecoinRecords(App.getApp().tokenId, ExchangeRecordBean::class.java, object : OnHttpRequestCallBack<ExchangeRecordBean> {
            override fun onHttpResponse(obj: ExchangeRecordBean?) {
                cancelDialog()
                // Clearing and notifying right away empties the screen even when the response
                // carries no data.
                shopDetailData!!.clear()
                adapter!!.notifyDataSetChanged()

                if (obj!!.data != null) {

                    val data = obj.data

                    //普通兑换
                    for (coinGoodsRecord in data.coinGoodsRecordList) {
                        val detail = LiquorShopDetailIncomeNewData()
                        detail.createTime = coinGoodsRecord.createTime
                        detail.exchangePrice = coinGoodsRecord.exchangePrice
                        detail.goodsImage = coinGoodsRecord.goodsImage
                        detail.goodsName = coinGoodsRecord.goodsName
                        // Plain goods records carry no type, end time or id, so those fields are
                        // set to empty strings; goodsType is empty only for these rows, which
                        // tells them apart from promotion rows.
                        detail.goodsType = ""
                        shopDetailData!!.add(detail)
                        // The object was already added above; because the list holds the same
                        // reference, these later assignments still reach the row.
                        detail.endTime = ""
                        detail.id = ""
                    }

                    //推广兑换
                    for (coinPromotion in data.coinPromotionList) {
                        val detail = LiquorShopDetailIncomeNewData()
                        detail.goodsType = coinPromotion.type
                        detail.goodsName = coinPromotion.title
                        detail.exchangePrice = coinPromotion.exchangePrice
                        // Promotion rows take their time and id from the nested
                        // coinPromotionRecord rather than the promotion itself, and have no image.
                        detail.createTime = coinPromotion.coinPromotionRecord.createTime
                        detail.goodsImage = ""
                        detail.startTime=coinPromotion.startTime
                        detail.id=coinPromotion.coinPromotionRecord.id
                        shopDetailData!!.add(detail)
                    }

                    // Parses both createTime strings with the format below and compares date2 to
                    // date1, so the later record sorts first. A string that does not match the
                    // format makes parse throw and stops the sort.
                    Collections.sort(shopDetailData) { o1, o2 ->

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date1 = format.parse(o1!!.createTime)
                        val date2 = format.parse(o2!!.createTime)
                        //按创建时间降序，最新的在前
                        date2.compareTo(date1)
                    }


                    adapter!!.notifyDataSetChanged()
                    // The empty layout is attached only when data was present.
                    view?.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler)?.setEmptyView(R.layout.layout_quor_null)
                }

            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            // Stops the refresh indicator whether the request succeeded or failed; the safe call
            // skips this when the view is already gone.
            override fun onHttpComplete() {
                view?.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler)?.completeLoading()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        upData()
    }

}
