/*
 * Binds a list of exchange records to RecyclerView rows through the YRecyclerViewAdapter base,
 * which calls getItemSize for the count, onMCreateViewHolder to inflate a row and
 * onBindViewMHolder to fill it. Each holder looks up its views once, and each bind picks the row's
 * image and panel visibility from goodsType, then fills the time, name and price. Taps on a row's
 * goods image pass that record's id to the listener registered through setExchangeRecord, so it
 * must be set before such a tap.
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
import com.norrinix.fjjhshop.bean.LiquorShopDetailIncomeNewData
import com.norrinix.fjjhshop.utils.AppUtils
import com.bumptech.glide.Glide
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

import java.text.SimpleDateFormat

class ExchangeRecordAllAdapter(context: Context, dataList: MutableList<LiquorShopDetailIncomeNewData>) : YRecyclerViewAdapter<ExchangeRecordAllAdapter.ExchangeRecordAllHolder>(context) {
    var mycontext: Context? = context
    var inflater: LayoutInflater? = LayoutInflater.from(context)
    var shopDetailData: MutableList<LiquorShopDetailIncomeNewData>? = dataList

    /**条目点击事件*/
    interface ExchangeRecordOnclick {
        fun onItemClick(id: String)
    }

    /**
     * Receives row taps; stays null until setExchangeRecord is called.
     */
    var exchangeRecordInter: ExchangeRecordOnclick? = null
    fun setExchangeRecord(onclick: ExchangeRecordOnclick) {
        exchangeRecordInter = onclick
    }

    /**
     * The row count is the list size, so shopDetailData must be non-null here.
     */
    override fun getItemSize(): Int {
        return shopDetailData!!.size
    }

    override fun onBindViewMHolder(holder: ExchangeRecordAllHolder?, position: Int, dexPosition: Int) {
        val data = shopDetailData!![position]
        // An empty goodsType loads the record's own image with Glide and hides the goods panel.
        if (data?.goodsType == "") {
            Glide.with(mycontext).load(data.goodsImage).into(holder!!.item_exchange_record_im)
            holder.item_exchange_record_goods_la!!.visibility = View.GONE
        } else {
            // Type "0" shows a fixed image and also hides the panel.
            if (data?.goodsType == "0") {
                holder!!.item_exchange_record_im!!.setImageResource(R.mipmap.liquor_shop_side_bg)
                holder.item_exchange_record_goods_la!!.visibility = View.GONE
            } else {
                holder!!.item_exchange_record_im!!.setImageResource(R.mipmap.liquor_shop_activity_sid_bg)
                holder.item_exchange_record_goods_la!!.visibility = View.VISIBLE
                // Every other type shows the panel; startTime must match this pattern or parse
                // throws ParseException.
                var df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")//设置日期格式
                var startTime = df.parse(data?.startTime)
                var today = AppUtils.presentTime()
                // The present time is parsed with the same pattern, so presentTime must return it
                // in that format; the goods image shows only while now is before startTime.
                if (df.parse(today).before(startTime)) {
                    holder.item_exchange_record_goods_image!!.visibility = View.VISIBLE
                } else {
                    holder.item_exchange_record_goods_image!!.visibility = View.GONE
                }

                // Clicking passes the record id, which must be non-null, to the registered
                // listener.
                holder.item_exchange_record_goods_image!!.setOnClickListener {
                    val id = data?.id
                    exchangeRecordInter!!.onItemClick(id!!)
                }

            }
        }
        // Every ".0" substring is removed, such as a trailing fraction after the seconds.
        holder!!.item_exchange_record_time!!.text = "兑换时间" + data?.createTime!!.replace(".0", "")
        holder.item_exchange_record_name!!.text = data.goodsName
        holder.item_exchange_record_num!!.text = data.exchangePrice.toString() + ""
    }

    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): ExchangeRecordAllHolder {
        val view = inflater!!.inflate(R.layout.item_exchange_record, parent, false)
        return ExchangeRecordAllHolder(view)
    }

    /**
     * Caches the row's child views, each looked up once by id.
     */
    class ExchangeRecordAllHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_exchange_record_im: ImageView? = itemView.findViewById<ImageView>(R.id.item_exchange_record_im)
        var item_exchange_record_name: TextView? = itemView.findViewById<TextView>(R.id.item_exchange_record_name)
        var item_exchange_record_num: TextView? = itemView.findViewById<TextView>(R.id.item_exchange_record_num)
        var item_exchange_record_time: TextView? = itemView.findViewById<TextView>(R.id.item_exchange_record_time)
        var item_exchange_record_goods_la: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.item_exchange_record_goods_la)
        var item_exchange_record_goods_name: TextView? = itemView.findViewById<TextView>(R.id.item_exchange_record_goods_name)
        var item_exchange_record_goods_image: ImageView? = itemView.findViewById<ImageView>(R.id.item_exchange_record_goods_image)
    }
}
