/*
 * A fragment that lists the goods of one goods type in pages, with pull-to-refresh and load-more.
 * The type comes from App.getApp().goodsTypeData at the index passed to newInstance. Tapping an
 * item stores its fields and shows a confirm button. When Constent.ExchangeGoodsYTPE is 1, the
 * button sends the choice to the server through updateGoods. Otherwise it posts a DataSynEvent
 * over EventBus and finishes the activity. pageIndex is shared by the refresh and load-more
 * listeners and the request callbacks, and initView must run before upData because the callbacks
 * use listData and adapter.
 */
package com.norrinix.fjjhshop.frag

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.ExchangeGoodsAdapter
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.CommodityAdminBean
import com.norrinix.fjjhshop.bean.CommodityAdminData
import com.norrinix.fjjhshop.bean.DataSynEvent
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.Constent
import com.bradanix.yrecyclerview.listener.OnBothLoadListener
import com.bradanix.yrecyclerview.view.TypeMode
import com.bradanix.yrecyclerview.view.YRecyclerView

import org.greenrobot.eventbus.EventBus

class ExchangeGoodsFrag : BaseFrag() {
    /**
     * Index into App.getApp().goodsTypeData, read from the "position" argument.
     */
    private var position = 0
    private var brandGoodsType //品牌商品类型
            : String? = null
    var MyView: View? = null
    var EmptyView: View? = null
    var commodity_admin_add: Button? = null
    /**
     * One-based number of the page to request next.
     */
    private var pageIndex = 1
    private var listData: MutableList<CommodityAdminData>? = null
    var adapter: ExchangeGoodsAdapter? = null
    /**
     * These goods fields are filled when a list item is tapped, and read when the confirm button
     * is pressed.
     */
    var goodsId: String? = null
    var goodsName: String? = null
    var goodsSelect: String? = null
    var goodsUrl: String? = null
    var goodsMoney: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must exist or this throws. A missing "position" key reads as 0.
        position = arguments!!.getInt("position")
        // The position must lie within goodsTypeData, or this throws.
        brandGoodsType = App.getApp().goodsTypeData[position].goodsTypeId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MyView = inflater.inflate(R.layout.frag_exchange_goods, container, false)
        // The empty layout is inflated on its own and given to the recycler only after a
        // successful response.
        EmptyView = inflater.inflate(R.layout.layout_commodity_null, container, false)
        return MyView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view starts again from the first page.
        pageIndex = 1
        initView()
        //请求数据
        upData()
    }

    fun initView() {
        //初始化控件
        val emptyView: View? = EmptyView
        // The add button inside the empty layout is not wanted on this screen, so it is hidden.
        commodity_admin_add = emptyView!!.findViewById(R.id.commodity_admin_add)
        commodity_admin_add!!.setVisibility(View.GONE)
        // The adapter keeps this same list, so the later clear and addAll calls show up after
        // notifyDataSetChanged.
        listData = ArrayList()
        // Both refresh and load-more are on until the first response picks the mode.
        requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setTypeMode(TypeMode.BOTH)
        requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setLayoutManager(LinearLayoutManager(getActivity() as Context?))
        adapter = ExchangeGoodsAdapter(getContext()!!, listData!!)
        requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setAdapter(adapter)
        requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setOnBothLoadListener(object : OnBothLoadListener {
            override fun onRefresh() {
                pageIndex = 1
                upData()
            }

            override fun onLoadMore() {
                // The page number moves forward before the request, and the error handler moves it
                // back.
                pageIndex++
                upData()
            }
        })
        adapter!!.setSecondinInterface(object : ExchangeGoodsAdapter.ShopClassifySecond {
            override fun secondItemOnclick(id: String, name: String, imageUrl: String, select: String, money: String) {
                // The confirm button appears once an item has been chosen.
                requireView().findViewById<View>(R.id.frag_exchange_goods_but).setVisibility(View.VISIBLE)
                this@ExchangeGoodsFrag.goodsId = id
                this@ExchangeGoodsFrag.goodsName = name
                this@ExchangeGoodsFrag.goodsSelect = select
                this@ExchangeGoodsFrag.goodsUrl = imageUrl
                this@ExchangeGoodsFrag.goodsMoney = money
            }
        })
        requireView().findViewById<View>(R.id.frag_exchange_goods_but).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Mode 1 renames the goods with id Constent.ExchangeGoodsID on the server. Any
                // other mode hands the choice back to whoever listens for DataSynEvent.
                if (Constent.ExchangeGoodsYTPE == 1) {
                    updateGoods(goodsId!!, goodsName!!)
                } else {
                    //同步数据
                    val dataSynEvent = DataSynEvent()
                    dataSynEvent.goodsId = goodsId
                    dataSynEvent.goodsSelect = goodsSelect
                    dataSynEvent.goodsName = goodsName
                    dataSynEvent.goodsUrl = goodsUrl
                    dataSynEvent.goodsMoney = goodsMoney
                    EventBus.getDefault().post(dataSynEvent)
                    getActivity()!!.finish()
                }
            }
        })
    }

    //根据分类获取到每一个二级子类的数据
    fun upData() {
        showDialog()
        // Requests goods of brandGoodsType sorted by updateTime, newest first, for the current
        // pageIndex.
        HttpRequest.getRequest().listTypeByGoods(App.getApp().tokenId, brandGoodsType, "updateTime",
                "desc", "1", pageIndex, CommodityAdminBean::class.java, object : OnHttpRequestCallBack<CommodityAdminBean> {
            override fun onHttpResponse(obj: CommodityAdminBean) {
                cancelDialog()
                // Page 1 replaces the list, and later pages add to its end.
                if (pageIndex == 1) {
                    listData!!.clear()
                }
                listData!!.addAll(obj.data)
                // Load-more stays on only for a full page of at least 10 that does not equal
                // count. For example, 10 items with count 25 keeps BOTH. 7 items, or 10 items with
                // count 10, switches to ONLY_REFRESH.
                if (obj.data.size >= 10 && obj.data.size != obj.count) {
                    requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setTypeMode(TypeMode.BOTH)
                } else {
                    requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setTypeMode(TypeMode.ONLY_REFRESH)
                }
                adapter!!.notifyDataSetChanged()
                // The empty view is attached again after each success so that an empty list shows
                // it.
                requireView().findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle).setEmptyView(EmptyView)
            }

            override fun onHttpError(errorCode: Int, errorMsg: String) {
                cancelDialog()
                // The failed page is taken back, so the next load-more asks for the same page
                // again. Page 1 stays at 1.
                if (pageIndex > 1) pageIndex--
                showToast(errorMsg)
            }

            override fun onHttpComplete() {
                // The recycler's loading state ends here. The nullable view skips this when the
                // fragment no longer has a view.
                view?.findViewById<YRecyclerView>(R.id.frag_exchange_goods_recycle)?.completeLoading()
            }
        })
    }

    //修改商品
    fun updateGoods(goodsId: String, goodsName: String) {
        showDialog()
        HttpRequest.getRequest().updateGoods(App.getApp().tokenId,
                Constent.ExchangeGoodsID, goodsId, goodsName, BaseBean::class.java, object : OnHttpRequestCallBack<BaseBean<*>?> {
            override fun onHttpResponse(obj: BaseBean<*>?) {
                cancelDialog()
                showToast("商品修改成功")
                // The activity closes only after a successful response. On error the user stays on
                // the list.
                getActivity()!!.finish()
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            override fun onHttpComplete() {}
        })
    }

    companion object {
        //根据类型加载数据
        fun newInstance(resImageId: Int): ExchangeGoodsFrag {
            val fragment = ExchangeGoodsFrag()
            val bundle = Bundle()
            bundle.putInt("position", resImageId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
