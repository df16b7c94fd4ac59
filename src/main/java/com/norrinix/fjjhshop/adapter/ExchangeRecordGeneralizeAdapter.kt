/*
 * Shows a list of exchange records in a RecyclerView through YRecyclerViewAdapter, which calls
 * getItemSize for the row count, onMCreateViewHolder to build each row and onBindViewMHolder to
 * fill it. Each row reads one CoinPromotionListData from the list passed to the constructor. A
 * type of "0" gives a plain row. Any other type adds a goods line whose image is shown only while
 * the promotion has not yet started. Taps on that image go, with the record id, to the
 * ExchangeOnclick set through setItemOnclick.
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
import com.norrinix.fjjhshop.bean.CoinPromotionListData
import com.norrinix.fjjhshop.utils.AppUtils
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

import java.text.SimpleDateFormat

/**
 * 兑换记录
 */
class ExchangeRecordGeneralizeAdapter(context: Context, dataList: List<CoinPromotionListData>) : YRecyclerViewAdapter<ExchangeRecordGeneralizeAdapter.ExchangeRecordGeneralizeHolder>(context) {

    var mycontext: android.content.Context?= null
    var inflater: LayoutInflater? = null
    var listData: List<CoinPromotionListData>?=null

    /**
     * The list is kept by reference, so the row count follows whatever list the caller passed in.
     */
    init {
        this.mycontext = context
        this.inflater = LayoutInflater.from(context)
        this.listData = dataList
    }

    /**
     * This must be set through setItemOnclick before the goods image can be tapped, because the
     * click handler dereferences it with !!.
     */
    var itemOnclickInter: ExchangeOnclick? = null

    fun setItemOnclick(Onclick: ExchangeOnclick) {
        this.itemOnclickInter = Onclick
    }

    override fun getItemSize(): Int {
        return listData!!.size
    }

    override fun onBindViewMHolder(holder: ExchangeRecordGeneralizeHolder?, position: Int, dexPosition: Int) {
        val data = listData!![position]
        // Type "0" gets the side background and hides the goods line, and every other type takes
        // the else branch. Both branches set the image and the visibility, so a recycled holder
        // keeps nothing from its previous row.
        if(data.type == "0"){
            holder!!.item_exchange_record_im!!.setImageResource(R.mipmap.liquor_shop_side_bg)
            holder.item_exchange_record_goods_la!!.visibility =View.GONE
        }else{
            holder!!.item_exchange_record_im!!.setImageResource(R.mipmap.liquor_shop_activity_sid_bg)
            holder.item_exchange_record_goods_la!!.visibility = View.VISIBLE
            val goodsName = data.coinPromotionRecord
            holder.item_exchange_record_goods_name!!.text = goodsName.goodsName
            // startTime and the time from AppUtils.presentTime are parsed with the same pattern so
            // they can be compared as Dates. A string that does not match the pattern makes parse
            // throw.
            val format =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var date  = format.parse(data.startTime)
            var currenttime = format.parse(AppUtils.presentTime())
            // The goods image is visible only while now is strictly before startTime. From
            // startTime onward it is hidden.
            if(currenttime.before(date)){
                holder.item_exchange_record_goods_image!!.visibility = View.VISIBLE
            }else{
                holder.item_exchange_record_goods_image!!.visibility = View.GONE
            }
            holder.item_exchange_record_goods_image!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    itemOnclickInter!!.onItemClick(data.coinPromotionRecord.id)
                }
            })
        }
        holder!!.item_exchange_record_name!!.text = data.title
        holder.item_exchange_record_num!!.text = data.exchangePrice.toString()+""
        val coinPromotionRecord = data.coinPromotionRecord
        val createTime = coinPromotionRecord.createTime
        // replace drops every ".0" in the string. A timestamp ending "12:30:45.0" is shown as
        // "12:30:45".
        holder.item_exchange_record_time!!.text = "兑换时间"+createTime.replace(".0","")
    }

    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): ExchangeRecordGeneralizeHolder {
        val view = inflater!!.inflate(R.layout.item_exchange_record, parent, false)
        return ExchangeRecordGeneralizeHolder(view)
    }

    /**
     * Each row view is looked up once, when the holder is created, so binding does not search the
     * layout again.
     */
    class ExchangeRecordGeneralizeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_exchange_record_im: ImageView? = null
        var item_exchange_record_name: TextView? = null
        var item_exchange_record_num: TextView? = null
        var item_exchange_record_time: TextView? = null
        var item_exchange_record_goods_la: LinearLayout? = null
        var item_exchange_record_goods_name: TextView? = null
        var item_exchange_record_goods_image: ImageView? = null
        init {
            item_exchange_record_im = itemView.findViewById(R.id.item_exchange_record_im)
            item_exchange_record_name = itemView.findViewById(R.id.item_exchange_record_name)
            item_exchange_record_num = itemView.findViewById(R.id.item_exchange_record_num)
            item_exchange_record_time = itemView.findViewById(R.id.item_exchange_record_time)
            item_exchange_record_goods_la = itemView.findViewById(R.id.item_exchange_record_goods_la)
            item_exchange_record_goods_name = itemView.findViewById(R.id.item_exchange_record_goods_name)
            item_exchange_record_goods_image = itemView.findViewById(R.id.item_exchange_record_goods_image)
        }
    }

    interface ExchangeOnclick{
        fun onItemClick(id:String)
    }

}
