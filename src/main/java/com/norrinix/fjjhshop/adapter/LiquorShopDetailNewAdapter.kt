/*
 * Shows a list of shop spending records, grouped by the first seven characters of each record's
 * createTime, with each group headed by its total. The base adapter gets the count from
 * getItemSize and a holder from onMCreateViewHolder, then calls onBindViewMHolder for each row.
 * Binding compares a row's prefix with the prefix of the row above to decide whether to show the
 * header, and calls getAmountall to total that prefix. The list passed in is kept by reference and
 * never modified here.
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
import com.bumptech.glide.Glide
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

class LiquorShopDetailNewAdapter(context: Context, dataList: List<LiquorShopDetailIncomeNewData>) :
    YRecyclerViewAdapter<LiquorShopDetailNewAdapter.LiquorShopDetailNewHolder>(context) {
    var Mycontext: Context? = null
    var inflater: LayoutInflater? = null
    var shopDetailData: List<LiquorShopDetailIncomeNewData>? = null

    init {
        this.Mycontext = context
        this.inflater = LayoutInflater.from(context)
        this.shopDetailData = dataList
    }

    override fun getItemSize(): Int {
        return shopDetailData!!.size
    }

    /**
     * Binds one row: picks an image, fills in the name, amount and time, then shows the group
     * header only when this row starts a new run of equal createTime prefixes.
     */
    override fun onBindViewMHolder(holder: LiquorShopDetailNewHolder?, position: Int, dexPosition: Int) {
        var data = shopDetailData!![position]
        // An empty goodsType means the image is loaded from goodsImage with Glide; any other value
        // uses a bundled picture, one for "0" and another for every other type.
        if (data.goodsType == ""){
            Glide.with(Mycontext).load(data.goodsImage).into(holder!!.item_liquor_shop_detail_new_im)
        }else{
            if (data.goodsType == "0"){
                holder!!.item_liquor_shop_detail_new_im!!.setImageResource(R.mipmap.liquor_shop_side_bg)
            }else{
                holder!!.item_liquor_shop_detail_new_im!!.setImageResource(R.mipmap.liquor_shop_activity_sid_bg)
            }
        }
        holder!!.item_liquor_shop_detail_new_name!!.setText(data.goodsName)
        // Amounts are shown with a leading minus, so an exchangePrice of 30 appears as "-30".
        holder.item_liquor_shop_detail_new_num!!.setText("-" + data.exchangePrice)
        holder.item_liquor_shop_detail_new_num!!.setTextColor(Mycontext!!.resources.getColor(R.color.color_02d34e))
        // Every occurrence of ".0" is removed from the time, not only a trailing one.
        holder.item_liquor_shop_detail_new_time!!.setText("${data.createTime.replace(".0", "")}")
        // The header is hidden first so that a recycled holder does not keep a header from the row
        // it showed before.
        holder.item_liquor_shop_detail_new_type!!.visibility = View.GONE
        if (position == 0) {
            // createTime must have at least seven characters, or subSequence throws.
            var dayTime = data.createTime.subSequence(0, 7) as String
            holder.item_liquor_shop_detail_new_type!!.visibility = View.VISIBLE
            holder.item_liquor_shop_detail_new_day!!.setText(dayTime)
            var amountall = getAmountall(dayTime)
            holder.item_liquor_shop_detail_new_day_num!!.setText("-" + amountall)
        } else {
            var beforTime = shopDetailData!![position-1].createTime.subSequence(0, 7) as String
            var dayTime = data.createTime.subSequence(0, 7) as String
            // Rows with prefixes A, A, B get headers at positions 0 and 2 only, so a header
            // appears once at the start of each run of equal prefixes.
            if (dayTime == beforTime) {
                holder.item_liquor_shop_detail_new_type!!.visibility = View.GONE
            } else {
                holder.item_liquor_shop_detail_new_type!!.visibility = View.VISIBLE
                holder.item_liquor_shop_detail_new_day!!.setText(dayTime)
                var amountall = getAmountall(dayTime)
                holder.item_liquor_shop_detail_new_day_num!!.setText("-" + amountall)
            }
        }
    }

    /**
     * Sums exchangePrice over every item whose first seven createTime characters equal time,
     * whether or not those items are adjacent; prices 5 and 3 under one prefix give 8. Each call
     * walks the whole list.
     */
    fun getAmountall(time: String): Int {
        var amount = 0
        shopDetailData!!.forEach {
            var dayTime = it.createTime.subSequence(0, 7) as String
            if (time == dayTime) {
                amount += it.exchangePrice
            }
        }

        return amount
    }

    /**
     * Inflates the row layout without attaching it, because RecyclerView attaches the view itself.
     */
    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): LiquorShopDetailNewHolder {
        var view = inflater!!.inflate(R.layout.item_liquor_shop_detail_new, parent, false)
        return LiquorShopDetailNewHolder(view)
    }

    /**
     * Finds each row view once, when the holder is created, so that binding can reuse them.
     */
    class LiquorShopDetailNewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item_liquor_shop_detail_new_type: LinearLayout? = null
        var item_liquor_shop_detail_new_day: TextView? = null
        var item_liquor_shop_detail_new_day_num: TextView? = null
        var item_liquor_shop_detail_new_im: ImageView? = null
        var item_liquor_shop_detail_new_name: TextView? = null
        var item_liquor_shop_detail_new_time: TextView? = null
        var item_liquor_shop_detail_new_num: TextView? = null

        init {
            item_liquor_shop_detail_new_type = itemView.findViewById(R.id.item_liquor_shop_detail_new_type)
            item_liquor_shop_detail_new_day = itemView.findViewById(R.id.item_liquor_shop_detail_new_day)
            item_liquor_shop_detail_new_day_num = itemView.findViewById(R.id.item_liquor_shop_detail_new_day_num)
            item_liquor_shop_detail_new_im = itemView.findViewById(R.id.item_liquor_shop_detail_new_im)
            item_liquor_shop_detail_new_name = itemView.findViewById(R.id.item_liquor_shop_detail_new_name)
            item_liquor_shop_detail_new_time = itemView.findViewById(R.id.item_liquor_shop_detail_new_time)
            item_liquor_shop_detail_new_num = itemView.findViewById(R.id.item_liquor_shop_detail_new_num)
        }
    }
}
