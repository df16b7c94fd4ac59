/*
 * Lists exchange records with YRecyclerViewAdapter. Each row is inflated from item_exchange_record
 * through the inflater created from the constructor's context. ExchangeRecordHolder finds the
 * row's image, name, number, time, goods layout and goods name views once when it is created, so
 * later binds can use the fields without searching the view tree again.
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
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

class ExchangeRecordAdapter(context: Context) : YRecyclerViewAdapter<ExchangeRecordAdapter.ExchangeRecordHolder>(context) {

    var inflater: LayoutInflater? = null
    var Mycontext: Context? = null

    init {
        Mycontext = context
        inflater = LayoutInflater.from(context)
    }

    /**
     * The parent is passed with attachToRoot false, so the row takes its layout params from the
     * parent while the RecyclerView adds the view itself.
     */
    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): ExchangeRecordHolder {
        val view = inflater!!.inflate(R.layout.item_exchange_record, parent, false)
        return ExchangeRecordHolder(view)
    }

    override fun getItemSize(): Int {
        return 5
    }

    override fun onBindViewMHolder(holder: ExchangeRecordHolder?, position: Int, dexPosition: Int) {

    }

    class ExchangeRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item_exchange_record_im: ImageView? = null
        var item_exchange_record_name: TextView? = null
        var item_exchange_record_num: TextView? = null
        var item_exchange_record_time: TextView? = null

        var item_exchange_record_goods_la: LinearLayout? = null
        var item_exchange_record_goods_name: TextView? = null

        /**
         * findViewById returns null for an id absent from the inflated layout, so every field here
         * stays null unless item_exchange_record contains that id.
         */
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
