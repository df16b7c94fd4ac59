/*
 * Shows promotion entries as rows with a title, a price and a picture chosen by type, and reports
 * a tapped row's id and type to a listener. The list given to the constructor is kept, and setData
 * appends to it and redraws every row. RecyclerView reads it through getItemCount,
 * onCreateViewHolder and onBindViewHolder. setOnclickList must be called before any row is tapped.
 */
package com.norrinix.fjjhshop.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.winecoinPromotionListData
import com.norrinix.fjjhshop.listeners.LiquorOnClickListener

class LiquorShopNewGeneralizeAdapter(context: Context, dataList: MutableList<winecoinPromotionListData>) : RecyclerView.Adapter<LiquorShopNewGeneralizeAdapter.LiquorShopNewGeneralizeHolder>() {
    // Mycontext：上下文
    var Mycontext: Context? = null
    // inflater：布局加载器
    var inflater: LayoutInflater? = null
    // dataList：数据
    var dataList: MutableList<winecoinPromotionListData>? = null
    // LiquorOnClick：点击事件的接口
    var LiquorOnClick: LiquorOnClickListener? = null


    init {
        this.Mycontext = context
        this.inflater = LayoutInflater.from(context)
        this.dataList = dataList
    }
    // 点击事件的接口
    fun setOnclickList(listener: LiquorOnClickListener) {
        LiquorOnClick = listener
    }

    /**
     * setData：传入新的数据，刷新UI的方法
     */
    fun setData(data: List<winecoinPromotionListData>) {
        // Appends to the existing list instead of replacing it, so repeated calls add up, and
        // notifyDataSetChanged then rebinds all rows.
        dataList!!.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * onCreateViewHolder():创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiquorShopNewGeneralizeHolder {
        var view = inflater!!.inflate(R.layout.item_liquoe_shop_new_generalize, parent, false)
        return LiquorShopNewGeneralizeHolder(view)
    }

    /**
     * getItemCount():数据总数
     */
    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(holder: LiquorShopNewGeneralizeHolder, position: Int) {
        var data = dataList!![position]
        holder!!.liquor_shop_new_generalize_name!!.setText(data.title)
        holder!!.liquor_shop_new_generalize_integral!!.setText(data.exchangePrice)
        // Type "0" uses one bundled picture and every other type uses the activity picture.
        if (data.type == "0"){
            holder!!.liquor_shop_new_generalize_im!!.setImageResource(R.mipmap.liquor_shop_bg)
        }else{
            holder!!.liquor_shop_new_generalize_im!!.setImageResource(R.mipmap.liquor_shop_activity_bg)
        }
        // The click handler is set again on every bind, replacing the one from the row's previous
        // position, and it captures this row's data.
        holder.itemView.setOnClickListener {
            // Both coinPromotionId and type must be decimal integer strings, or parseInt throws
            // NumberFormatException; if no listener has been set, the !! throws.
            LiquorOnClick!!.onItemClick(Integer.parseInt(data.coinPromotionId),Integer.parseInt(data.type))
        }
    }

    class LiquorShopNewGeneralizeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var liquor_shop_new_generalize_im: ImageView? = null
        var liquor_shop_new_generalize_name: TextView? = null
        var liquor_shop_new_generalize_integral: TextView? = null
        init {
            liquor_shop_new_generalize_im = itemView.findViewById(R.id.liquor_shop_new_generalize_im)
            liquor_shop_new_generalize_name = itemView.findViewById(R.id.liquor_shop_new_generalize_name)
            liquor_shop_new_generalize_integral = itemView.findViewById(R.id.liquor_shop_new_generalize_integral)
        }
    }

}
