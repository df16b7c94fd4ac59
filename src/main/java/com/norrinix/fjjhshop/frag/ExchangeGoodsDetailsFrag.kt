/*
 * Shows the pictures of one coin-exchange goods item. Once the view exists, initData sets up a
 * vertical list backed by an empty list and adapter. Then winecoinGoodsDetail requests the item's
 * details for the id held in Constent.ExchangeGoodsDetailsID and passes the returned images to
 * that adapter. A progress dialog is shown before the request and closed on both error and
 * response. initData has to run before the request, because the response callback dereferences
 * adapter.
 */
package com.norrinix.fjjhshop.frag

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.ExchangeGoodsDetailsAdapter
import com.norrinix.fjjhshop.bean.ExchangeGoodsDetailsBean
import com.norrinix.fjjhshop.bean.winecoinGoodsListData
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent

class ExchangeGoodsDetailsFrag : BaseFrag() {
    var MyView: View? = null
    var self: ExchangeGoodsDetailsFrag? = null
    var imageList: List<winecoinGoodsListData.imageList>? = null
    var adapter: ExchangeGoodsDetailsAdapter? = null

    /**
     * Caches the fragment in the self field of the receiver. Repeat calls on the same object
     * return the same fragment, while a fresh object starts with self null and creates a new one.
     */
    fun getInstance(): ExchangeGoodsDetailsFrag {
        if(null == self){
            self = ExchangeGoodsDetailsFrag();
        }
        return self!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MyView = inflater.inflate(R.layout.frag_exchange_goods_details,container,false)
        return MyView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // The id is read when the view is created, so Constent.ExchangeGoodsDetailsID must already
        // be set before this point.
        var id = Constent.ExchangeGoodsDetailsID
        winecoinGoodsDetail(id);
    }

    fun initData() {
        imageList = ArrayList()
        view!!.findViewById<RecyclerView>(R.id.frag_exchange_goods_details_recycle).layoutManager = LinearLayoutManager(context)
        // The adapter starts on an empty list, and later images arrive only through setData.
        adapter = ExchangeGoodsDetailsAdapter(context!!,imageList as ArrayList<winecoinGoodsListData.imageList>)
        view!!.findViewById<RecyclerView>(R.id.frag_exchange_goods_details_recycle).adapter = adapter

    }

    fun winecoinGoodsDetail(coinGoodsId:String){
        showDialog()
        HttpRequest.getRequest().winecoinGoodsDetail(App.getApp().tokenId,coinGoodsId,ExchangeGoodsDetailsBean::class.java,object :OnHttpRequestCallBack<ExchangeGoodsDetailsBean>{
            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)

            }

            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: ExchangeGoodsDetailsBean?) {
                cancelDialog()
                // A null body throws even though the dialog has already been closed.
                if(null == obj){
                    throw  NullPointerException()
                }
                // When data is null, the list keeps whatever it showed before.
                if(null != obj.data){
                    adapter!!.setData(obj.data.imageList)
                }
            }
        })
    }
}
