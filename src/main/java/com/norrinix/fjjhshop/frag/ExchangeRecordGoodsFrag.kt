/*
 * Loads the user's coin goods exchange records and shows them in a refresh-only list.
 * onViewCreated builds the list, binds an adapter to the shared dataList and starts the first
 * request. Each pull-to-refresh calls upData again. The response replaces the list's contents and
 * notifies the adapter, and the completion callback ends the recycler's loading state.
 */
package com.norrinix.fjjhshop.frag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.ExchangeRecordGoodsAdapter
import com.norrinix.fjjhshop.bean.CoinGoodsRecordListData
import com.norrinix.fjjhshop.bean.ExchangeRecordBean
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener
import com.bradanix.yrecyclerview.view.TypeMode
import kotlinx.android.synthetic.main.frag_exchange_record.*

class ExchangeRecordGoodsFrag : BaseFrag() {

    // Cached per object rather than shared: getInstance creates a fragment only when this field is
    // null, then returns that same one on later calls.
    var self: ExchangeRecordGoodsFrag? = null

    fun getInstance(): ExchangeRecordGoodsFrag {
        if (self == null) {
            self = ExchangeRecordGoodsFrag()
        }
        return self!!
    }


    // The adapter is built around this same list object, so new rows reach the screen by mutating
    // it and calling notifyDataSetChanged. Reassigning it after initData would detach it from the
    // adapter.
    var dataList: MutableList<CoinGoodsRecordListData>? = null
    var adapter: ExchangeRecordGoodsAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_exchange_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        upData()
    }

    fun initData() {
        dataList = ArrayList()
        frag_exchange_record_recycler.setTypeMode(TypeMode.ONLY_REFRESH)
        frag_exchange_record_recycler.layoutManager = LinearLayoutManager(context)
        // The cast holds because initData assigned an ArrayList to dataList just above.
        adapter = ExchangeRecordGoodsAdapter(context!!, dataList as ArrayList<CoinGoodsRecordListData>)
        frag_exchange_record_recycler.adapter = adapter
        frag_exchange_record_recycler.setOnRefreshOnlyListener(object : OnRefreshOnlyListener {
            override fun onRefresh() {
                upData()
            }
        })
    }

    fun upData() {
        // The dialog is closed in both the response and the error callback.
        showDialog()
        HttpRequest.getRequest().winecoinRecords(
            App.getApp().tokenId,
            ExchangeRecordBean::class.java,
            object : OnHttpRequestCallBack<ExchangeRecordBean> {
                override fun onHttpResponse(obj: ExchangeRecordBean?) {
                    cancelDialog()
                    // Clearing first makes a refresh replace the rows instead of appending. If the
                    // server sends no record list, the list stays empty.
                    dataList!!.clear()
                    if (obj!!.data.coinGoodsRecordList != null) {
                        dataList!!.addAll(obj.data.coinGoodsRecordList)
                        // The empty view is only set when a record list arrived, even if that list
                        // has no entries.
                        frag_exchange_record_recycler.setEmptyView(R.layout.layout_quor_null)
                    }
                    adapter!!.notifyDataSetChanged()
                }

                override fun onHttpError(errorCode: Int, errorMsg: String?) {
                    cancelDialog()
                    showToast(errorMsg)
                }

                override fun onHttpComplete() {
                    frag_exchange_record_recycler.completeLoading()
                }

            }
        )
    }
}
