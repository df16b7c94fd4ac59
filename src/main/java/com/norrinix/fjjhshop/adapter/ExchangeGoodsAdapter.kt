/*
 * Shows exchange goods in a YRecyclerViewAdapter list where one row can be picked. Each bind loads
 * the trimmed image with Glide and fills in the name and price. It also builds a spec line from
 * the goods attribute value names. The row shows the yes or no icon depending on whether its
 * position equals selectedPosition. Clicking a row reports that goods to the ShopClassifySecond
 * listener, stores the row in selectedPosition and rebinds every row, so the icon moves to the new
 * row.
 */
package com.norrinix.fjjhshop.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.CommodityAdminData
import com.bumptech.glide.Glide
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter

class ExchangeGoodsAdapter(context: Context, listData: MutableList<out CommodityAdminData>) : YRecyclerViewAdapter<ExchangeGoodsAdapter.ExchangeGoodsHolder>(context) {

    private var inflater: LayoutInflater? = null
    private var listData: MutableList<out CommodityAdminData>? = null
    private var context: Context? = context

    /**
     * Must be set, usually through setSecondinInterface, before any row is clicked, because the
     * click handler calls it with !! and throws while it is null.
     */
    var shopClassifySecondin: ShopClassifySecond? = null

    init {
        this.inflater = LayoutInflater.from(context)
        this.listData = listData
    }

    fun setSecondinInterface(secondin: ShopClassifySecond) {
        shopClassifySecondin = secondin
    }

    /**
     * A null or empty list gives 0 rows, so nothing is bound and listData!! in onBindViewMHolder
     * is not reached.
     */
    override fun getItemSize(): Int {
        return if (listData != null && !listData!!.isEmpty()) {
            listData!!.size
        } else {
            0
        }
    }

    /**
     * position indexes listData directly; dexPosition is not used here.
     */
    override fun onBindViewMHolder(holder: ExchangeGoodsAdapter.ExchangeGoodsHolder?, position: Int, dexPosition: Int) {
        val data = listData!![position]
        // The trim drops leading and trailing characters up to and including space, so a padded
        // URL still loads.
        Glide.with(context)
                .load(data.goodsImage.trim { it <= ' ' })
                .into(holder!!.item_exchange_goods_im)

        holder.item_exchange_goods_name!!.text = data.goodsName

        holder.item_exchange_goods_money!!.text = "￥" + data.goodsPrice

        // Kept outside the if so the click listener below can pass the same spec text shown on the
        // row.
        var select = ""

        // Example: value names "Red", "" and "500ml" give the list [Red, 500ml], whose toString
        // "[Red, 500ml]" becomes "Red| 500ml" (the space after the comma stays); brackets or
        // commas inside a name are changed too.
        if (data.goodsAttr.size != 0) {
            val selectList = ArrayList<String>()
            for (i in data.goodsAttr.indices) {
                if (!TextUtils.isEmpty(data.goodsAttr[i].valueName)) {
                    selectList.add(data.goodsAttr[i].valueName)
                }
            }
            select = selectList.toString().replace("[", "").replace("]", "").replace(",", "|")
            holder.item_exchange_goods_specif!!.text = select
        } else {
            // Clearing the text matters because holders are reused, and a recycled row would
            // otherwise keep the previous goods' spec.
            holder.item_exchange_goods_specif!!.text = ""
        }

        if (position == selectedPosition) {
            holder.item_exchange_goods_select!!.setImageResource(R.mipmap.icon_exchange_goods_yes)
        } else {
            holder.item_exchange_goods_select!!.setImageResource(R.mipmap.icon_exchange_goods_no)
        }

        // The lambda captures this bind's data, select and position, and each bind replaces the
        // listener on the reused holder.
        holder.item_exchange_goods_v!!.setOnClickListener({
            shopClassifySecondin!!.secondItemOnclick(data.goodsId, data.goodsName, data.goodsImage.trim(), select, data.goodsPrice)

            selectedPosition = position
            // A full rebind is needed so the previously selected row switches back to the no icon.
            notifyDataSetChanged()
        })

    }


    override fun onMCreateViewHolder(parent: ViewGroup?, viewType: Int): ExchangeGoodsAdapter.ExchangeGoodsHolder {
        val view = inflater!!.inflate(R.layout.item_exchange_goods, parent, false)
        return ExchangeGoodsHolder(view)
    }


    /**
     * -1 means no row is selected, since no position equals it; the value is not adjusted if
     * listData changes.
     */
    var selectedPosition = -1


    class ExchangeGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var item_exchange_goods_select: ImageView? = null
        var item_exchange_goods_im: ImageView? = null
        var item_exchange_goods_name: TextView? = null
        var item_exchange_goods_specif: TextView? = null
        var item_exchange_goods_money: TextView? = null

        var item_exchange_goods_v: LinearLayout? = null

        init {
            item_exchange_goods_select = itemView.findViewById(R.id.item_exchange_goods_select)
            item_exchange_goods_im = itemView.findViewById(R.id.item_exchange_goods_im)
            item_exchange_goods_name = itemView.findViewById(R.id.item_exchange_goods_name)
            item_exchange_goods_specif = itemView.findViewById(R.id.item_exchange_goods_specif)
            item_exchange_goods_money = itemView.findViewById(R.id.item_exchange_goods_money)
            item_exchange_goods_v = itemView.findViewById(R.id.item_exchange_goods_v)
        }
    }

    /**
     * The host implements this to receive the id, name, trimmed image URL, spec text and price of
     * the clicked goods.
     */
    interface ShopClassifySecond {
        //产品点击操作方法
        fun secondItemOnclick(id: String, name: String, imageUrl: String, select: String, money: String)
    }

}
