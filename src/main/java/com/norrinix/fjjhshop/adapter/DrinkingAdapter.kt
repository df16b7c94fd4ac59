/*
 * Binds a list of DrinkingData to tiles and adds one extra add tile after them.
 * onMCreateViewHolder inflates item_drinking into a DrinkingHolder, which looks up its views once.
 * onBindViewMHolder then fills each holder with either a goods entry or the add placeholder. Each
 * tile's click goes to the DrinkingOnItemClick set through setOnitemClick as a type and groupBuyId
 * pair.
 */
package com.norrinix.fjjhshop.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.DrinkingData
import com.bumptech.glide.Glide
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

class DrinkingAdapter (context: Context, listData: List<DrinkingData>) : YRecyclerViewAdapter<DrinkingAdapter.DrinkingHolder>(context) {

    /**
     * Receives tile clicks. It must be set before the first click, because the click handler
     * dereferences it with !!.
     */
    var itemClickInter: DrinkingOnItemClick? = null
    private var context: Context? = context
    private var inflater: LayoutInflater? = LayoutInflater.from(context)
    var listData: List<DrinkingData>? = listData

    interface DrinkingOnItemClick {
        /**
         * type is 1 for a goods tile and 0 for the add tile. groupBuyId is 0 for the add tile.
         */
        fun itemClick(type: Int, groupBuyId: Int)
    }

    fun setOnitemClick(itemClickInter: DrinkingOnItemClick) {
        this.itemClickInter = itemClickInter
    }


    override fun getItemSize(): Int {
        // Example: 3 entries give 4 items, where positions 0 to 2 show data and position 3 shows
        // the add tile. An empty list still gives 1 item.
        return listData!!.size + 1   // +1添加多一个添加占位
    }

    /**
     * Holders are reused, so each branch sets visibility and background again instead of relying
     * on the inflated layout's defaults.
     */
    override fun onBindViewMHolder(holder: DrinkingHolder?, position: Int, dexPosition: Int) {
        var type =0
        var groupBuyId =0
        // With no entries the only position is 0, and it becomes the add tile.
        if (listData!!.size == 0) { //空，显示占位
            holder!!.item_drinking_repertory_lat!!.visibility = View.INVISIBLE
            holder.item_drinking_repertory_name!!.visibility =View.VISIBLE
            holder.item_drinking_repertory_name!!.text = ""
            holder.item_drinking_im!!.setImageResource(R.mipmap.icon_drinking_add)
            holder.item_drinking_lat!!.setBackgroundColor(context!!.resources.getColor(R.color.color_e7e9ed))
            type = 0
            groupBuyId = 0
        }else{
            if(position < listData!!.size){  // 显示数据
                holder!!.item_drinking_repertory_lat!!.visibility = View.VISIBLE
                holder.item_drinking_repertory_name!!.visibility =View.VISIBLE
                holder.item_drinking_lat!!.setBackgroundColor(context!!.resources.getColor(R.color.white))
                val data =listData!![position]
                holder.item_drinking_repertory_name!!.text = data.goodsName
                holder.item_drinking_repertory_sum!!.text = data.inventoryNum
                // Glide loads goodsImage from the bound context into the tile's image view,
                // replacing whatever a reused holder showed before.
                Glide.with(context).load(data.goodsImage).into(holder.item_drinking_im!!)

                // The check compares text, so only the exact string "0" shows the sold-out mark.
                // Values such as "00" do not.
                if (data.inventoryNum == "0"){
                    holder.item_drinking_achieve!!.visibility = View.VISIBLE
                }else{
                    holder.item_drinking_achieve!!.visibility = View.GONE
                }
                type = 1
                groupBuyId = data.groupBuyId
            }else{
                holder!!.item_drinking_repertory_lat!!.visibility = View.INVISIBLE
                holder.item_drinking_repertory_name!!.visibility =View.VISIBLE
                holder.item_drinking_lat!!.setBackgroundColor(context!!.resources.getColor(R.color.color_e7e9ed))
                holder.item_drinking_repertory_name!!.text = ""
                holder.item_drinking_im!!.setImageResource(R.mipmap.icon_drinking_add)
                holder.item_drinking_achieve!!.visibility = View.GONE
                type = 0
                groupBuyId = 0
            }
        }

        // type and groupBuyId are captured at bind time, so a click reports the values of the
        // entry last bound to this holder.
        holder!!.item_drinking_lat!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemClickInter!!.itemClick(type,groupBuyId)
            }
        })
    }

    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): DrinkingHolder {
         return  DrinkingHolder(inflater!!.inflate(R.layout.item_drinking, parent, false))
    }

    /**
     * Caches the tile's views once per inflated layout, so binding reads these fields instead of
     * searching the view tree each time.
     */
    class DrinkingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item_drinking_im: ImageView? =null
        var item_drinking_repertory_lat: LinearLayout? =null
        var item_drinking_repertory_sum: TextView? =null
        var item_drinking_repertory_name:TextView? =null
        var item_drinking_lat:RelativeLayout?=null
        var item_drinking_achieve:ImageView?=null

        init {
            item_drinking_im =itemView.findViewById(R.id.item_drinking_im)
            item_drinking_repertory_lat =itemView.findViewById(R.id.item_drinking_repertory_lat)
            item_drinking_repertory_sum =itemView.findViewById(R.id.item_drinking_repertory_sum)
            item_drinking_repertory_name =itemView.findViewById(R.id.item_drinking_repertory_name)
            item_drinking_lat =itemView.findViewById(R.id.item_drinking_lat)
            item_drinking_achieve =itemView.findViewById(R.id.item_drinking_achieve)
        }
    }
}
