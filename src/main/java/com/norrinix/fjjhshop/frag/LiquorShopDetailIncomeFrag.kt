/*
 * Shows a pull-to-refresh list of LiquorShopDetailData rows loaded from the winecoinGivenList
 * request. After the layout is inflated, onViewCreated calls initData and then upData. initData
 * creates the empty list, gives that same list object to the adapter and hooks refresh to upData.
 * upData refills the shared list from each response and notifies the adapter, so initData must run
 * first.
 */
package com.norrinix.fjjhshop.frag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.LiquorShopDetailIncomeAdapter
import com.norrinix.fjjhshop.bean.LiquorShopDetailBean
import com.norrinix.fjjhshop.bean.LiquorShopDetailData
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener
import com.bradanix.yrecyclerview.view.TypeMode
import kotlinx.android.synthetic.main.frag_liquor_shop_detail.view.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class LiquorShopDetailIncomeFrag : BaseFrag() {


    var self: LiquorShopDetailIncomeFrag? = null
    var MyView: View? = null
    var data: MutableList<LiquorShopDetailData>? = null
    /**
     * Returns the fragment held in self, creating it only when self is null.
     */
    fun getInstance(): LiquorShopDetailIncomeFrag {
        if (self == null) self = LiquorShopDetailIncomeFrag()
        return self!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MyView = inflater.inflate(R.layout.frag_liquor_shop_detail, container, false)
        return MyView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        upData()
    }


    var adapter: LiquorShopDetailIncomeAdapter? = null
    fun initData() {
        data = arrayListOf()
        view!!.frag_shop_detail_recycle.setTypeMode(TypeMode.ONLY_REFRESH)
        view!!.frag_shop_detail_recycle.layoutManager = LinearLayoutManager(context)
        // The adapter holds the same list that upData clears and refills. The last argument is the
        // current month formatted as a four-digit year, a hyphen and a two-digit month.
        adapter = LiquorShopDetailIncomeAdapter(context!!, data as ArrayList<LiquorShopDetailData>, SimpleDateFormat("yyyy-MM").format(Date()))
        view!!.frag_shop_detail_recycle.adapter = adapter
        // A pull to refresh repeats the same request through upData.
        view!!.frag_shop_detail_recycle.setOnRefreshOnlyListener(object : OnRefreshOnlyListener {
            override fun onRefresh() {
                upData()
            }
        })
    }

    fun upData() {
        showDialog()
        // Sends the token from App and two empty strings, so every call asks for the same list.
        HttpRequest.getRequest().winecoinGivenList(App.getApp().getTokenId(), "", "", LiquorShopDetailBean::class.java,
                object : OnHttpRequestCallBack<LiquorShopDetailBean> {
                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    override fun onHttpComplete() {
                        // Safe calls stop the refresh animation without failing when the view is
                        // already gone.
                        view?.frag_shop_detail_recycle?.completeLoading()
                    }

                    override fun onHttpResponse(obj: LiquorShopDetailBean?) {
                        cancelDialog()
                        // Clearing first makes each response replace the rows, so a null or empty
                        // data field leaves the list empty.
                        data!!.clear()

                        if (obj!!.data != null && obj.data.size != 0) {

                            data!!.addAll(obj.data)

                        }
                        adapter!!.notifyDataSetChanged()

                        // The empty-state layout is set again after every successful response.
                        view!!.frag_shop_detail_recycle.setEmptyView(R.layout.layout_quor_null)

                    }
                })
    }
}
