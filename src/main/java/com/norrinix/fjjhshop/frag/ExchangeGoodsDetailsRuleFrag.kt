/*
 * Shows the exchange rule text of one coin-exchange goods item. After the view is created, it
 * requests the item's details for the id in Constent.ExchangeGoodsDetailsID and writes the
 * response's exchangeRule into a TextView. It makes the same detail request as
 * ExchangeGoodsDetailsFrag but as a separate call of its own.
 */
package com.norrinix.fjjhshop.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.ExchangeGoodsDetailsBean
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent

class ExchangeGoodsDetailsRuleFrag : BaseFrag() {
    var MyView: View? = null
    var self: ExchangeGoodsDetailsRuleFrag? = null

    /**
     * Returns the fragment cached in the receiver's self field, creating one only while that field
     * is null.
     */
    fun getInstance(): ExchangeGoodsDetailsRuleFrag{
        if(null == self){
            self = ExchangeGoodsDetailsRuleFrag();
        }
        return self!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MyView = inflater.inflate(R.layout.frag_exchange_goods_details_rule,container,false)
        return MyView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var id = Constent.ExchangeGoodsDetailsID
        winecoinGoodsDetail(id)
    }

    fun winecoinGoodsDetail(coinGoodsId:String){
        showDialog()
        HttpRequest.getRequest().winecoinGoodsDetail(App.getApp().tokenId,coinGoodsId,ExchangeGoodsDetailsBean::class.java,object :OnHttpRequestCallBack<ExchangeGoodsDetailsBean>{
            // On failure, the dialog is closed, the error message is toasted, and the text view
            // keeps its layout default.
            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: ExchangeGoodsDetailsBean?) {
                cancelDialog()
                if(null == obj){
                    throw  NullPointerException()
                }
                if(null != obj.data){
                    // The TextView is looked up when the response arrives, so the fragment's view
                    // must still exist by then.
                    view!!.findViewById<TextView>(R.id.frag_exchange_goods_details_rule_tv).text = obj.data.exchangeRule
                }
            }
        })
    }



}
