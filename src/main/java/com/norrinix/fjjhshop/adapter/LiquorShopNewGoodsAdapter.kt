/*
 * Shows a list of points-exchange goods in a RecyclerView, one row per winecoinGoodsListData, and
 * works out for each row whether it can be exchanged right now. onBindViewHolder fills the texts,
 * image and progress bar, then picks the button state, a type flag (0 closed, 1 exchangeable) and
 * a dialog message from the item's status, remaining daily stock, exchange weekdays and time
 * window. Both click handlers pass these values to the single LiquorShopNewGoodsListener.
 * setOnclickListener must be called before any row is tapped, because the listener is dereferenced
 * with !!.
 */
package com.norrinix.fjjhshop.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.winecoinGoodsListData
import com.norrinix.fjjhshop.utils.AppUtils
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat

/**
 * The adapter keeps and mutates the list passed in as data rather than a copy of it, so setData
 * also changes the caller's list.
 */
class LiquorShopNewGoodsAdapter(context : Context,data : MutableList<winecoinGoodsListData>): RecyclerView.Adapter<LiquorShopNewGoodsAdapter.LiquorShopNewHolder>(){

    var inflater: LayoutInflater? = LayoutInflater.from(context)

    var dataList: MutableList<winecoinGoodsListData>? = data

    var Mycontext: Context? = context

    var LiquorOnClick:LiquorShopNewGoodsListener?=null

    fun setOnclickListener(LiquorOnClick:LiquorShopNewGoodsListener){
        this.LiquorOnClick=LiquorOnClick
    }

    /**
     * Empties the held list, appends the new items and redraws every row.
     */
    fun setData(list: MutableList<winecoinGoodsListData>){
        dataList!!.clear()
        dataList!!.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiquorShopNewHolder {
        return LiquorShopNewHolder(inflater!!.inflate(R.layout.item_liquor_shop_new,parent,false))
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(holder: LiquorShopNewHolder, position: Int) {
        val winecoinGoodsListData = dataList!!.get(position)
        holder.item_liquor_shop_new_name!!.setText(winecoinGoodsListData.goodsName)
        holder.item_liquor_shop_new_integral!!.setText(winecoinGoodsListData.exchangePrice)
        holder.item_liquor_shop_new_money!!.setText("市场产考价"+winecoinGoodsListData.goodsPrice+"元")
        // Remaining stock is dayLimit minus exchangedCount, e.g. 10 − 3 = 7 gives "剩余7件".
        holder.item_liquor_shop_new_residue!!.setText("剩余"+(winecoinGoodsListData.dayLimit-winecoinGoodsListData.exchangedCount)+"件")
        Glide.with(Mycontext).load(winecoinGoodsListData.goodsImage).into(holder.item_liquor_shop_new_image)
        var type=0//0表示未开启，1表示可以兑换
        var message=""

        // Splits the comma-separated exchange days so AppUtils.getWeek can build the weekday text
        // used in the "每…开启兑换" messages.
        var list = winecoinGoodsListData.exchangeDays.split(",")
        var week =AppUtils.getWeek(list)
        // Status "0" is checked first, so the item shows as not opened even if stock remains.
        if(winecoinGoodsListData.status.equals("0")) {
            holder.item_liquor_shop_new_type!!.isSelected = false
            holder.item_liquor_shop_new_type!!.setText("未开启")
            type=0
            message ="每"+week+winecoinGoodsListData.exchangeStartTime+"-"+winecoinGoodsListData.exchangeEndTime+"开启兑换"
        }else if((winecoinGoodsListData.dayLimit-winecoinGoodsListData.exchangedCount)==0){
            holder.item_liquor_shop_new_type!!.isSelected = false
            holder.item_liquor_shop_new_type!!.setText("被抢光")
            type=0
            message="商品已被抢光，下轮再来吧！或者去大转盘试试手气！"
        }else{
            // This is a substring test on the raw exchangeDays string, not on the split list.
            if (winecoinGoodsListData.exchangeDays.contains(AppUtils.dayForWeek())) {
                // Parsing with only "HH:mm" puts all three times on the same base day, so the
                // comparison below is by time of day alone.
                var simpleDateFormat= SimpleDateFormat("HH:mm")
                var date1=simpleDateFormat.parse(AppUtils.getTime())
                var date2=simpleDateFormat.parse(winecoinGoodsListData.exchangeStartTime)
                var date3=simpleDateFormat.parse(winecoinGoodsListData.exchangeEndTime)
                // Both bounds are strict: with a 10:00–12:00 window, a current time of exactly
                // 10:00 or 12:00 falls into the not-opened branch.
                if(date1.before(date3)&&date2.before(date1)){
                    holder.item_liquor_shop_new_type!!.isSelected = true
                    holder.item_liquor_shop_new_type!!.setText("兑换")
                    type=1
                    message="确认花"+winecoinGoodsListData.exchangePrice+"积分兑换"+winecoinGoodsListData.goodsName
                }else{
                    holder.item_liquor_shop_new_type!!.isSelected = false
                    holder.item_liquor_shop_new_type!!.setText("未开启")
                    type=0
                    message ="每"+week+winecoinGoodsListData.exchangeStartTime+"-"+winecoinGoodsListData.exchangeEndTime+"开启兑换"
                }
            }else{
                holder.item_liquor_shop_new_type!!.isSelected = false
                holder.item_liquor_shop_new_type!!.setText("未开启")
                type=0
                message ="每"+week+winecoinGoodsListData.exchangeStartTime+"-"+winecoinGoodsListData.exchangeEndTime+"开启兑换"
            }
        }
        // The bar shows exchanged against the daily limit, e.g. 3 of 10 is 30% full.
        holder.item_liquor_shop_new_plan!!.max=winecoinGoodsListData.dayLimit
        holder.item_liquor_shop_new_plan!!.progress=winecoinGoodsListData.exchangedCount

        // type and message are captured when the row is bound, so a tap reports the state from
        // binding time, not the clock at the moment of the tap.
        holder.itemView!!.setOnClickListener {
            // viewType 0 means the whole row was tapped; the button below sends 1.
            LiquorOnClick!!.onItemClick(0,type,winecoinGoodsListData.coinGoodsId,message)
        }
        holder.item_liquor_shop_new_type!!.setOnClickListener {
            LiquorOnClick!!.onItemClick(1,type,winecoinGoodsListData.coinGoodsId,message)
        }

    }

    /**
     * Looks up each row's child views once, when the row view is created, so binding only sets
     * values.
     */
    class LiquorShopNewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {

        var item_liquor_shop_new_image: ImageView? = null   //商品图
        var item_liquor_shop_new_name: TextView? = null    //商品名称
        var item_liquor_shop_new_money: TextView? = null   //商品市场价格
        var item_liquor_shop_new_plan: ProgressBar? = null   //兑换进度
        var item_liquor_shop_new_integral: TextView? = null   //兑换积分
        var item_liquor_shop_new_residue: TextView? = null   //剩余数量
        var item_liquor_shop_new_type: TextView? = null   //兑换按钮

        init {
            item_liquor_shop_new_image = itemView.findViewById(R.id.item_liquor_shop_new_image)
            item_liquor_shop_new_name = itemView.findViewById(R.id.item_liquor_shop_new_name)
            item_liquor_shop_new_money = itemView.findViewById(R.id.item_liquor_shop_new_money)
            item_liquor_shop_new_plan = itemView.findViewById(R.id.item_liquor_shop_new_plan)
            item_liquor_shop_new_integral = itemView.findViewById(R.id.item_liquor_shop_new_integral)
            item_liquor_shop_new_residue = itemView.findViewById(R.id.item_liquor_shop_new_residue)

            item_liquor_shop_new_type = itemView.findViewById(R.id.item_liquor_shop_new_type)
        }
    }

    /**
     * Receives the tap source (0 row, 1 button), the exchange flag, the goods id and the message
     * built during binding.
     */
    interface LiquorShopNewGoodsListener{
        fun onItemClick(viewType: Int, type: Int,id:Int,message: String)
    }
}
