/*
 * Shows one merged, newest-first history of coin goods exchanges and coin promotion records. It
 * uses the same exchange-record request as the goods list. Each response is flattened into
 * LiquorShopDetailIncomeNewData rows. onViewCreated sets up the refresh-only recycler with an
 * adapter that holds shopDetailData, then loads. Pull-to-refresh repeats upData. The response
 * handler clears, refills and sorts the shared list before a single adapter notification.
 */
package com.norrinix.fjjhshop.frag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.LiquorShopDetailNewAdapter
import com.norrinix.fjjhshop.bean.ExchangeRecordBean
import com.norrinix.fjjhshop.bean.LiquorShopDetailIncomeNewData
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener
import com.bradanix.yrecyclerview.view.TypeMode
import kotlinx.android.synthetic.main.frag_liquor_shop_detail.*

import java.text.SimpleDateFormat
import java.util.Collections

class LiquorShopDetailExpendFrag : BaseFrag() {
    var myView: View? = null
    /**
     * Cached per object: getInstance returns the fragment stored here, creating one only on the
     * first call.
     */
    var self: LiquorShopDetailExpendFrag? = null

    fun getInstance(): LiquorShopDetailExpendFrag {
        if (self == null) {
            self = LiquorShopDetailExpendFrag()
        }
        return self!!
    }

    /**
     * Owned jointly with the adapter, which is constructed on this exact list. Rows change only
     * through clear, add and sort, followed by notifyDataSetChanged.
     */
    var shopDetailData: MutableList<LiquorShopDetailIncomeNewData>? = null
    var adapter: LiquorShopDetailNewAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        myView = inflater.inflate(R.layout.frag_liquor_shop_detail, container, false)
        return myView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        upData()
    }

    fun initData() {
        shopDetailData = ArrayList()
        frag_shop_detail_recycle.setTypeMode(TypeMode.ONLY_REFRESH)
        frag_shop_detail_recycle.layoutManager = LinearLayoutManager(context)
        adapter = LiquorShopDetailNewAdapter(context!!, shopDetailData as ArrayList<LiquorShopDetailIncomeNewData>)
        frag_shop_detail_recycle.adapter = adapter
        frag_shop_detail_recycle.setOnRefreshOnlyListener(object : OnRefreshOnlyListener {
            override fun onRefresh() {
                upData()
            }
        })
    }

    fun upData() {
        // Both the success and the error path call cancelDialog, so the dialog closes whichever
        // way the request ends.
        showDialog()
        HttpRequest.getRequest().winecoinRecords(
            App.getApp().tokenId,
            ExchangeRecordBean::class.java,
            object : OnHttpRequestCallBack<ExchangeRecordBean> {
                override fun onHttpResponse(obj: ExchangeRecordBean?) {
                    cancelDialog()
                    // Cleared before the null check, so a response without data leaves an empty
                    // list instead of stale rows.
                    shopDetailData!!.clear()
                    if (obj!!.data != null) {

                        for (data in obj.data.coinGoodsRecordList) {
                            val data1 = LiquorShopDetailIncomeNewData()
                            data1.createTime = data.createTime
                            data1.exchangePrice = data.exchangePrice
                            data1.goodsImage = data.goodsImage
                            data1.goodsName = data.goodsName
                            // Goods rows carry an image but no promotion type. Promotion rows
                            // below carry a type but no image. The adapter receives both shapes in
                            // one list.
                            data1.goodsType = ""
                            shopDetailData!!.add(data1)
                        }

                        for (data in obj.data.coinPromotionList) {
                            val data1 = LiquorShopDetailIncomeNewData()
                            data1.goodsType = data.type
                            data1.goodsName = data.title
                            data1.exchangePrice = data.exchangePrice
                            // A promotion's time comes from its nested coinPromotionRecord, not
                            // from the promotion itself.
                            val record = data.coinPromotionRecord
                            data1.createTime = record.createTime
                            data1.goodsImage = ""
                            shopDetailData!!.add(data1)
                        }

                        // Newest records first
                        Collections.sort(shopDetailData, object :
                            Comparator<LiquorShopDetailIncomeNewData> {
                            override fun compare(
                                o1: LiquorShopDetailIncomeNewData?,
                                o2: LiquorShopDetailIncomeNewData?
                            ): Int {
                                // A new formatter is built on every comparison. Example: if o1 is
                                // earlier than o2, compare returns 1, so o1 sorts after o2. Equal
                                // times return 0, and because Collections.sort is stable, goods
                                // rows stay ahead of promotion rows with the same time.
                                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                // A createTime that does not match the pattern makes parse throw
                                // ParseException, which leaves sort and the response callback.
                                var date1 = simpleDateFormat.parse(o1!!.createTime)
                                var date2 = simpleDateFormat.parse(o2!!.createTime)
                                return if (date1.before(date2)) 1 else if (date2.before(date1)) -1 else 0
                            }

                        })


                        // Set whenever data is present, so the recycler can show the empty layout
                        // if both source lists were empty.
                        frag_shop_detail_recycle.setEmptyView(R.layout.layout_quor_null)
                    }
                    // Notify only after sorting, so the adapter draws the final order, and also
                    // when the cleared list stays empty.
                    adapter!!.notifyDataSetChanged()
                }

                override fun onHttpError(errorCode: Int, errorMsg: String?) {
                    cancelDialog()
                    showToast(errorMsg)
                }

                override fun onHttpComplete() {
                    // Ends the recycler's refresh state once the request has finished.
                    frag_shop_detail_recycle.completeLoading()
                }
            }
        )
    }
}
