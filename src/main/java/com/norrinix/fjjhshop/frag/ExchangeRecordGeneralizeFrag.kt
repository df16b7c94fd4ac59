/*
 * Lists only the promotion coin-exchange records from the same winecoinRecords request, passing
 * them to the adapter unchanged. initData wires the recycler, refresh listener and item clicks,
 * and upData refills the shared list from each response. Loading happens when the view is created
 * and on pull-to-refresh only, since onResume is not overridden. Tapping a row opens
 * ExchangeGoodsActivity with type 1 and the row's id.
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
import com.norrinix.fjjhshop.adapter.ExchangeRecordGeneralizeAdapter
import com.norrinix.fjjhshop.bean.CoinPromotionListData
import com.norrinix.fjjhshop.bean.ExchangeRecordBean
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener
import com.bradanix.yrecyclerview.view.TypeMode
import com.bradanix.yrecyclerview.view.YRecyclerView

class ExchangeRecordGeneralizeFrag : BaseFrag() {

    var self: ExchangeRecordGeneralizeFrag? = null
    var adapter: ExchangeRecordGeneralizeAdapter? = null
    /**
     * This is shared by reference with the adapter, so changes show after notifyDataSetChanged.
     */
    var listData: MutableList<CoinPromotionListData>? = null

    /**
     * Returns the fragment held in this object's self field, creating it on the first call.
     */
    fun getInstance(): ExchangeRecordGeneralizeFrag {
        if (self == null) {
            self = ExchangeRecordGeneralizeFrag()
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
     * Needs the inflated view, so it must run after onCreateView, as onViewCreated ensures.
     */
    fun initData() {
        this.listData = ArrayList()

        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).setTypeMode(TypeMode.ONLY_REFRESH)
        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).layoutManager = LinearLayoutManager(context)
        adapter = ExchangeRecordGeneralizeAdapter(context!!, listData as ArrayList<CoinPromotionListData>)
        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).adapter = adapter
        view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).onRefreshOnlyListener = OnRefreshOnlyListener {
            upData()
        }

        adapter!!.setItemOnclick(object :ExchangeRecordGeneralizeAdapter.ExchangeOnclick{
            override fun onItemClick(id: String) {
                val intent = Intent(context!!, ExchangeGoodsActivity::class.java)
                intent.putExtra("type",1)
                intent.putExtra("id",id)
                Constent.ExchangeGoodsYTPE=1
                // The flag in Constent is set before launch, matching the type extra of 1.
                this@ExchangeRecordGeneralizeFrag.startActivity(intent)
            }
        })

    }

    /**
     * Shows the loading dialog, then replaces the list contents with the response's
     * coinPromotionList.
     */
    fun upData() {
        showDialog()
        HttpRequest.getRequest().winecoinRecords(App.getApp().tokenId, ExchangeRecordBean::class.java, object : OnHttpRequestCallBack<ExchangeRecordBean> {
            override fun onHttpResponse(obj: ExchangeRecordBean?) {
                cancelDialog()
                listData!!.clear()
                val data = obj!!.data
                // If data or its promotion list is null, the list stays empty after the clear
                // above, and the empty layout is not attached on this pass.
                if (data?.coinPromotionList != null) {
                    listData!!.addAll(data.coinPromotionList)
                    view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).setEmptyView(R.layout.layout_quor_null)
                }
                // Runs in both branches, so rows from an earlier load disappear when nothing new
                // arrives.
                adapter!!.notifyDataSetChanged()
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            // Ends the refresh animation after success or error. Unlike the other fragment, it
            // uses view!!, so the view must still exist when this runs.
            override fun onHttpComplete() {
                view!!.findViewById<YRecyclerView>(R.id.frag_exchange_record_recycler).completeLoading()
            }
        })

    }
}
