/*
 * Lists exchanged goods through YRecyclerViewAdapter: getItemSize reports the list size,
 * onMCreateViewHolder inflates the item_exchange_record row layout and onBindViewMHolder fills one
 * row from one CoinGoodsRecordListData. Each row shows the goods image loaded by Glide, the goods
 * name, the exchange price and the trimmed creation time. The list is taken from the constructor
 * and is never changed here. Rows have no click handling.
 */
package com.norrinix.fjjhshop.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.CoinGoodsRecordListData
import com.bumptech.glide.Glide
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

/**
 * 兑换记录
 */
class ExchangeRecordGoodsAdapter(context: Context, data: List<CoinGoodsRecordListData>) : YRecyclerViewAdapter<ExchangeRecordGoodsAdapter.ExchangeRecordGoodsHolder>(context) {

    var mycontext: android.content.Context?= null
    var inflater: LayoutInflater? = null
    var dataList: List<CoinGoodsRecordListData>?=null

    init {
        this.mycontext = context
        this.inflater = LayoutInflater.from(context)
        this.dataList = data
    }

    override fun getItemSize(): Int {
        return dataList!!.size
    }

    override fun onBindViewMHolder(holder: ExchangeRecordGoodsHolder?, position: Int, dexPosition: Int) {
        val data = dataList!![position]
        // Glide loads the image from getGoodsImage() asynchronously, using the stored context,
        // into the row's image view. This replaces whatever a recycled holder was showing.
        val load = Glide.with(mycontext).load(data.getGoodsImage())
        load.into(holder!!.item_exchange_record_im)
        holder!!.item_exchange_record_name!!.text = data.goodsName
        // Appending "" after toString() leaves the price text unchanged.
        holder.item_exchange_record_num!!.text = data.exchangePrice.toString()+""
        val createTime = data.createTime
        // Every ".0" in createTime is removed, so a time ending "12:30:45.0" is shown as
        // "12:30:45".
        holder.item_exchange_record_time!!.text = "兑换时间"+createTime.replace(".0","")
    }

    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): ExchangeRecordGoodsHolder {
        val view = inflater!!.inflate(R.layout.item_exchange_record, parent, false)
        return ExchangeRecordGoodsHolder(view)
    }

    /**
     * The holder finds its row views once. Binding fills only the image, name, price and time, so
     * the goods layout and goods name views are left as the layout inflates them.
     */
    class ExchangeRecordGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_exchange_record_im: ImageView? = null
        var item_exchange_record_name: TextView? = null
        var item_exchange_record_num: TextView? = null
        var item_exchange_record_time: TextView? = null
        var item_exchange_record_goods_la: LinearLayout? = null
        var item_exchange_record_goods_name: TextView? = null
        init {
            item_exchange_record_im = itemView.findViewById(R.id.item_exchange_record_im)
            item_exchange_record_name = itemView.findViewById(R.id.item_exchange_record_name)
            item_exchange_record_num = itemView.findViewById(R.id.item_exchange_record_num)
            item_exchange_record_time = itemView.findViewById(R.id.item_exchange_record_time)
            item_exchange_record_goods_la = itemView.findViewById(R.id.item_exchange_record_goods_la)
            item_exchange_record_goods_name = itemView.findViewById(R.id.item_exchange_record_goods_name)
        }
    }

}
