/*
 * Shows the detail images of a goods item, one Glide-loaded ImageView per element of the list
 * passed in. The adapter keeps that list object itself, so setData appends to the caller's list as
 * well.
 */
package com.norrinix.fjjhshop.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.winecoinGoodsListData
import com.bumptech.glide.Glide

class ExchangeGoodsDetailsAdapter(context: Context, imageList: MutableList<winecoinGoodsListData.imageList>) : RecyclerView.Adapter<ExchangeGoodsDetailsAdapter.ExchangeGoodsDetailsHolder>() {

    var inflater: LayoutInflater? = null
    var dataList: MutableList<winecoinGoodsListData.imageList>? = null
    var Mycontext: Context? = null

    init {
        Mycontext = context
        inflater = LayoutInflater.from(context)
        this.dataList = imageList
    }

    /**
     * addAll mutates the constructor's list in place. notifyDataSetChanged then rebinds every row,
     * not only the new ones.
     */
    fun setData(imageList: MutableList<winecoinGoodsListData.imageList>) {
        dataList!!.addAll(imageList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeGoodsDetailsHolder {
        val view = inflater!!.inflate(R.layout.item_exchange_goods_details, parent, false)
        return ExchangeGoodsDetailsHolder(view)
    }

    override fun getItemCount(): Int {
        // The !! throws if the public dataList has been set to null.
        return dataList!!.size
    }

    override fun onBindViewHolder(holder: ExchangeGoodsDetailsHolder, position: Int) {
        // position always comes from the RecyclerView within getItemCount, so it is below
        // dataList.size.
        val data = dataList!![position]
        Glide.with(Mycontext)
                .load(data.image)
                .into(holder.item_exchange_goods_details_im!!)
    }

    class ExchangeGoodsDetailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item_exchange_goods_details_im: ImageView? = null

        init {
            item_exchange_goods_details_im = itemView.findViewById(R.id.item_exchange_goods_details_im)
        }
    }
}
