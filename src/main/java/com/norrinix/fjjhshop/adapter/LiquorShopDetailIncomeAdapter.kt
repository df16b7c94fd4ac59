/*
 * Shows a list of income records, each with a type icon, remark, time and a "+" amount. Records
 * are grouped by month under a header. The base adapter calls onMCreateViewHolder to inflate a row
 * and onBindViewMHolder to fill it. A header appears when a record's month differs from the
 * previous record's month, and it shows that month's total from getAmountall, which scans the
 * whole dataList.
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
import com.norrinix.fjjhshop.bean.LiquorShopDetailData
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

/**
 * The constructor arguments are copied into the mutable properties below in init, so dataList is
 * non-null once construction finishes.
 */
class LiquorShopDetailIncomeAdapter(context: Context,data:List<LiquorShopDetailData>,currentTime:String):YRecyclerViewAdapter<LiquorShopDetailIncomeAdapter.LiquorShopDetailIncomeHolder>(context){

    var Mycontext: Context? = null
    var inflater: LayoutInflater? = null
    var dataList: List<LiquorShopDetailData>? = null
    var currentTime:String= ""
    init {
        this.Mycontext = context
        this.inflater = LayoutInflater.from(context)
        this.dataList=data
        this.currentTime=currentTime
    }

    /**
     * The item count comes straight from dataList; the !! relies on init having set it.
     */
    override fun getItemSize(): Int {
        return dataList!!.size
    }
    var amountAll:Int=0
   override fun onBindViewMHolder(holder: LiquorShopDetailIncomeHolder?, position: Int, dexPosition: Int) {

        val data=dataList!![position]

       // Each giveType code from "0" to "3" picks one icon. Any other value skips the when without
       // calling setImageResource.
       when(data.giveType){
           "0"->{
              holder!!.item_liquor_shop_detail_new_im!!.setImageResource(R.mipmap.icon_shop_detail_sign)
           }
           "1"->{
              holder!!.item_liquor_shop_detail_new_im!!.setImageResource(R.mipmap.icon_shop_detail_share)

           }
           "2"->{
              holder!!.item_liquor_shop_detail_new_im!!.setImageResource(R.mipmap.icon_shop_detail_recommend)

           }
           "3"->{
              holder!!.item_liquor_shop_detail_new_im!!.setImageResource(R.mipmap.icon_shop_detail_order)

           }

       }
       holder!!.item_liquor_shop_detail_new_name!!.text = data.giveRemark
       val createTime=data.createTime
       // replace removes every ".0" in the string, not only a trailing one.
       holder!!.item_liquor_shop_detail_new_time!!.text =createTime.replace(".0","")
       holder!!.item_liquor_shop_detail_new_num!!.text = "+"+data.amount

       // The month header is shown only on the first item of each month
       if(position==0) {
           // The first seven characters of createTime serve as the month key, so createTime must
           // be at least seven characters long or substring throws.
           val mCurrentTime=data.createTime.substring(0,7)
           // Visibility is set in every branch because a recycled holder may still carry GONE or
           // VISIBLE from the row it last showed.
           holder!!.item_liquor_shop_detail_new_type!!.visibility = View.VISIBLE
           holder!!.item_liquor_shop_detail_new_day!!.text= mCurrentTime

           val sumNum:Int=getAmountall(mCurrentTime)

           holder!!.item_liquor_shop_detail_new_day_num!!.text = "+"+sumNum
       }else{
           // Only the previous record is compared. Grouping is therefore correct only when all
           // records of a month sit next to each other in dataList.
           val currentTime1=dataList!![position-1].createTime.substring(0,7)
           val mCurrentTime=data.createTime.substring(0,7)
           if(mCurrentTime==currentTime1){
               holder!!.item_liquor_shop_detail_new_type!!.visibility = View.GONE
           }else{
               holder!!.item_liquor_shop_detail_new_type!!.visibility = View.VISIBLE
               holder!!.item_liquor_shop_detail_new_day!!.text= mCurrentTime
               val sumNum:Int=getAmountall(mCurrentTime)
               holder!!.item_liquor_shop_detail_new_day_num!!.text = "+"+sumNum
           }
       }
   }
    /**
     * Sums amount over every record whose seven-character createTime prefix equals time. For
     * example, amounts 5 and 3 in that month plus 2 in another month return 8. An empty list
     * returns 0.
     */
    fun getAmountall(time: String):Int{
        var amount=0
        for (data in dataList!!){
            val mCurrentTime=data.createTime.substring(0,7)
            if(time==mCurrentTime){
                amount+=data.amount
            }
        }
        return amount
    }
    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): LiquorShopDetailIncomeHolder {
        // Inflating with parent and false applies the parent's layout params without attaching the
        // view, leaving attachment to the RecyclerView.
        val view = inflater!!.inflate(R.layout.item_liquor_shop_detail_new, parent, false)
        return LiquorShopDetailIncomeHolder(view)
    }
    /**
     * The row's views are looked up once when the holder is created, so each bind reuses these
     * references instead of calling findViewById again.
     */
    class LiquorShopDetailIncomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
