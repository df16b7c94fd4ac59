/*
 * Lists wine coin records in a RecyclerView. Each row shows the amount with a plus sign, a
 * selected marker and an icon that appear only when the record has a vendorId, and a month.day
 * label or the word for today. The adapter keeps its own list reference, which setData refills in
 * place, and each holder looks up its three views once, so binding only sets values.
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
import com.norrinix.fjjhshop.bean.winecoinAttendRecordsBean
import com.norrinix.fjjhshop.utils.AppUtils

class WineCurrencyAdapter(context: Context, listData: MutableList<winecoinAttendRecordsBean.winecoinAttendRecordsData>)
    : RecyclerView.Adapter<WineCurrencyAdapter.WineCurrencyHolder>() {
    var Mycontext:Context?=null
    var inflater:LayoutInflater?=null
    var listData:MutableList<winecoinAttendRecordsBean.winecoinAttendRecordsData>?=null
    init {
        Mycontext=context
        this.inflater=LayoutInflater.from(Mycontext)
        this.listData=listData
    }
    fun setData(listData: MutableList<winecoinAttendRecordsBean.winecoinAttendRecordsData>){
        // The input is copied first so that clear() cannot empty it when the caller passes the
        // same list object the adapter already holds.
        val items = ArrayList(listData)
        this.listData!!.clear()
        this.listData!!.addAll(items)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WineCurrencyHolder {
        var view=inflater!!.inflate(R.layout.item_wine_currency,parent,false)
        return WineCurrencyHolder(view)
    }

    /**
     * Returns the list size, 0 for an empty list, and throws if listData was set to null from
     * outside.
     */
    override fun getItemCount(): Int {
        if (listData!=null){
            if (listData?.size==0){
                return 0
            }
        }
        return listData!!.size
    }

    override fun onBindViewHolder(holder: WineCurrencyHolder, position: Int) {
        var data=listData!![position]
        holder.item_wine_currency_type!!.setText("+"+data.amount)
        holder.item_wine_currency_type!!.setSelected(data.vendorId!=null)
        if (data.vendorId==null){
            holder.item_wine_currency_im!!.visibility=View.GONE
        }else{
            holder.item_wine_currency_im!!.visibility=View.VISIBLE
        }
        // Takes characters 5 to 9 of createTime, so a value shaped like "YYYY-MM-DD hh:mm" gives
        // "MM-DD". It throws if createTime has fewer than 10 characters.
        var s1=data.createTime.subSequence(5,10) as String
        var s2=s1.replace("-",".")
        // The today check compares the dash form s1, while other days show the dotted form, such
        // as "MM.DD".
        if (AppUtils.dateTime()==s1){
            holder.item_wine_currency_time!!.setText("今天")
        }else{
            holder.item_wine_currency_time!!.setText(s2)
        }
    }
    class WineCurrencyHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var item_wine_currency_type:TextView?=null
        var item_wine_currency_im:ImageView?=null
        var item_wine_currency_time:TextView?=null
        init {
            item_wine_currency_type=itemView.findViewById(R.id.item_wine_currency_type)
            item_wine_currency_im=itemView.findViewById(R.id.item_wine_currency_im)
            item_wine_currency_time=itemView.findViewById(R.id.item_wine_currency_time)
        }
    }
}
