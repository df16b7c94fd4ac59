/*
 * Shows the user's group-buy wine items in a two-column, refresh-only list and sends taps to add
 * or edit screens. listData is created once and passed to DrinkingAdapter. upData refreshes the
 * list by clearing and refilling that same list in place, then notifying the adapter. upData runs
 * on every onResume and on pull-to-refresh, so the first load happens when the activity first
 * resumes. The add path is blocked once listData holds five items.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.DrinkingAdapter
import com.norrinix.fjjhshop.bean.DrinkingBean
import com.norrinix.fjjhshop.bean.DrinkingData
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener
import com.bradanix.yrecyclerview.view.TypeMode
import kotlinx.android.synthetic.main.activity_drinking.*

class DrinkingActivity : BaseAct() {

    var listData: MutableList<DrinkingData>? = null
    var adapter: DrinkingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drinking)
        initToolBar("我的拼酒")
        inidData()

    }

    fun inidData() {
        // upData changes this instance in place rather than replacing it, and the same object is
        // handed to the adapter below.
        listData = ArrayList<DrinkingData>()
        drinking_recycle.setTypeMode(TypeMode.ONLY_REFRESH)
        drinking_recycle.setLayoutManager(GridLayoutManager(this, 2))
        adapter = DrinkingAdapter(this, listData as ArrayList<DrinkingData>)
        drinking_recycle.setAdapter(adapter)

        adapter!!.setOnitemClick(object : DrinkingAdapter.DrinkingOnItemClick {
            // Type 0 opens AddDrinkingActivity, subject to the five-item cap. Any other type opens
            // DrinkingSettingActivity with the tapped groupBuyId as an Int extra.
            override fun itemClick(type: Int, groupBuyId: Int) {
                if (type == 0) {
                    // The cap counts every entry in listData. For example, with five items loaded,
                    // the toast shows and no screen opens.
                    if (listData!!.size >= 5) {
                        showToast("你最多可以添加5个拼酒商品")
                    } else {
                        startActivity(Intent(this@DrinkingActivity, AddDrinkingActivity::class.java))
                    }
                } else {
                    var intent = Intent(this@DrinkingActivity, DrinkingSettingActivity::class.java)
                    intent.putExtra("groupBuyId", groupBuyId)
                    startActivity(intent)
                }
            }

        })

        drinking_recycle.setOnRefreshOnlyListener(object : OnRefreshOnlyListener {
            override fun onRefresh() {
                upData()
            }

        })

        drinking_generalize_but.setOnClickListener {
            startActivity(Intent(this@DrinkingActivity, ActOrderAdminNew::class.java))
        }

    }

    fun upData() {
        showDialog()
        // Each call shows the progress dialog. onHttpComplete then ends the list's refresh
        // indicator through completeLoading.
        HttpRequest.getRequest().groupList(App.getApp().tokenId, DrinkingBean::class.java,
                object : OnHttpRequestCallBack<DrinkingBean> {
                    override fun onHttpResponse(obj: DrinkingBean?) {
                        cancelDialog()
                        listData!!.clear()
                        // The list is replaced as a whole with obj.data, not merged, and obj must
                        // be non-null.
                        listData!!.addAll(obj!!.data)
                        adapter!!.notifyDataSetChanged()
                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    override fun onHttpComplete() {
                        drinking_recycle.completeLoading()
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the user returns, for example after the add or settings screens
        // launched above. It also provides the initial load, since onCreate does not fetch.
        upData()
    }
}
