/*
 * Shows a vendor's wine coin page: the coin balance, a horizontal strip of sign-in records, a
 * sign-in button, a sign-in reminder toggle, and task buttons for sharing and taking orders.
 * onCreate sets up the list and click handlers, then starts separate HTTP requests, and each
 * callback fills its own part of the screen. onResume repeats the balance request and also runs
 * the share-status request. The sign-in records response sets type and coinAmount, which the
 * sign-in click later reads. The reminder state is kept both in isRemind and in the stored
 * preference, and the two are always changed together.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.adapter.WineCurrencyAdapter
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.LiquorShopDetailBean
import com.norrinix.fjjhshop.bean.WinecoinAmountBean
import com.norrinix.fjjhshop.bean.winecoinAttendRecordsBean
import com.norrinix.fjjhshop.dialog.ShareDialog
import com.norrinix.fjjhshop.dialog.WineCurrencyOrderDialog
import com.norrinix.fjjhshop.dialog.WineCurrencyShareDialog
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.AppUtils
import com.norrinix.fjjhshop.utils.Constent
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_my_wine_currency.*

class MyWineCurrencyActivity : BaseAct() {

    // Created in initData; the records callback uses it with !!, so it must exist before that
    // request returns.
    var adapter :WineCurrencyAdapter?=null
    var dialog : ShareDialog?=null
    // Only handed to the adapter at creation; later records reach the adapter through setData, not
    // through this list.
    var listData : MutableList<winecoinAttendRecordsBean.winecoinAttendRecordsData> ?= null
    // 0 means the last records response showed no sign-in, and 1 means it showed one or a sign-in
    // just succeeded. The sign-in click acts only on 0.
    var type = 0
    // Copied from the record at index 3 and sent as the amount in winecoinVendorAttend. It stays
    // an empty string until a records response arrives.
    var coinAmount = ""

    // Starts as true but is overwritten from the stored preference in initData before any click
    // handler can read it.
    var isRemind = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wine_currency)
        AppUtils.changeSystemBarBackgrounds(this, R.color.color_da2220)

        // initData must come before the requests because it creates the adapter that the records
        // callback dereferences.
        initData()
        initView()

        // onResume also calls this after onCreate, so on first open the balance is requested
        // twice.
        winecoinAmount()

        winecoinAttendRecords()
        getVendorPushState()

        givenList()
    }

    fun initData(){
        // keep the toggle state in line with the stored setting shown below
        isRemind = App.getApp().spUtils.remind
        if (!App.getApp().spUtils.remind){
            wine_currency_remind_im.setImageResource(R.mipmap.wine_sign_in_no)
        }else{
            wine_currency_remind_im.setImageResource(R.mipmap.wine_sign_in)
        }
        listData = ArrayList()
        // Records scroll sideways in a single row.
        wine_currency_recycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = WineCurrencyAdapter(this,listData!!)
        wine_currency_recycle.adapter = adapter
    }


    fun winecoinAmount(){
        HttpRequest.getRequest().winecoinAmount(App.getApp().tokenId,WinecoinAmountBean::class.java,object:OnHttpRequestCallBack<WinecoinAmountBean>{
            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: WinecoinAmountBean) {
                if (obj.data!=null){
                    // totalAmount is shown as sent. A response with null data leaves the previous
                    // text unchanged.
                    wine_currency_number.text = obj.data.totalAmount
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String) {
                showToast(errorMsg)
            }
        })
    }


    private fun initView() {
        //是否推送
        wine_currency_remind.setOnClickListener {
            // The icon and the stored preference change before the server answers. The error
            // callback in updateVendorPushState puts both back. "0" turns reminders off and "1"
            // turns them on.
            if (isRemind){
                wine_currency_remind_im.setImageResource(R.mipmap.wine_sign_in_no)
                isRemind = false
                App.getApp().spUtils.putRemind(isRemind)
                updateVendorPushState("0")
            }else{
                isRemind = true
                wine_currency_remind_im.setImageResource(R.mipmap.wine_sign_in)
                App.getApp().spUtils.putRemind(isRemind)
                updateVendorPushState("1")
            }

        }

        wine_currency_sign.setOnClickListener {
            //签到
            if (type == 0){
                winecoinVendorAttend()
            }
        }
        wine_currency_back.setOnClickListener {
            finish()
        }
        wine_currency_detail.setOnClickListener {
            startActivity(Intent(this,LiquorShopDetailNewActivity::class.java))
        }
        wine_currency_shop.setOnClickListener {
            startActivity(Intent(this,LiquorShopNewActivity::class.java))
        }
        wine_currency_order.setOnClickListener {
            startActivity(Intent(this,ActOrderAdminNew::class.java))
        }
        wine_currency_share_goods.setOnClickListener {
            //分享商品
            startActivity(Intent(this,ActCommodityAdmin::class.java))
        }
        wine_currency_share_help.setOnClickListener {
            showShareDialog()
        }
        wine_currency_order_help.setOnClickListener {
            showOrderDialog()
        }
        wine_currency_share_shop.setOnClickListener {
            // Checks with the Umeng share API that WeChat is installed. The shared
            // Constent.SHARETYPE is set before the dialog is built.
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)){
                Constent.SHARETYPE = "0"
                showShare()
            } else {
                showToast("未安装微信")
            }

        }
    }


    private fun showShare() {
        // Built at each tap that finds no share dialog showing, with the name, user id and image
        // known at that tap.
        if (dialog == null || !dialog!!.isShowing) {
            dialog = ShareDialog(this, Constent.ShareName, App.getApp().userId_2, Constent.ShareImageUrl, "")
        }

        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.show()
    }

    fun updateVendorPushState(pushState:String){
        HttpRequest.getRequest().updateVendorPushState(App.getApp().tokenId,pushState,BaseBean::class.java,object : OnHttpRequestCallBack<BaseBean<*>>{
            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: BaseBean<*>?) {
                // The toast text is chosen from the requested state, not from anything in the
                // response body.
                if (pushState == "0"){
                    showToast("关闭签到提醒成功")
                }else{
                    showToast("开启签到提醒成功")
                }
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                // The server kept the previous state, so the local setting and icon go back to it.
                isRemind = pushState == "0"
                App.getApp().spUtils.putRemind(isRemind)
                wine_currency_remind_im.setImageResource(if (isRemind) R.mipmap.wine_sign_in else R.mipmap.wine_sign_in_no)
                showToast(errorMsg)
            }
        })

    }

    fun winecoinAttendRecords(){
        // The progress dialog opened here is closed in both the success and error callbacks;
        // onHttpComplete does nothing.
        showDialog()
        HttpRequest.getRequest().winecoinAttendRecords(App.getApp().tokenId,winecoinAttendRecordsBean::class.java,object:OnHttpRequestCallBack<winecoinAttendRecordsBean>{
            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: winecoinAttendRecordsBean?) {
                cancelDialog()
                // Replaces the adapter's contents with the whole returned list.
                adapter!!.setData(obj!!.data)

                // This needs at least four entries in data. The entry at index 3 supplies the
                // amount shown with a plus sign and the amount later sent on sign-in; for example,
                // an amount of "5" shows "+5".
                wine_currency_sign_day_num.text = "+"+obj!!.data[3].amount
                coinAmount = obj!!.data[3].amount
                // A non-null vendorId on that entry counts as already signed in and sets the
                // button to its done style. A null one re-enables it.
                if (obj!!.data[3].vendorId != null){
                    type = 1
                    wine_currency_sign.text = "已签到"
                    wine_currency_sign.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                    wine_currency_sign.setTextColor(resources.getColor(R.color.color_fb3244))
                }else{
                    type = 0
                    wine_currency_sign.text = "签到"
                    wine_currency_sign.setBackgroundResource(R.drawable.shape_wine_currency_bg_true)
                    wine_currency_sign.setTextColor(resources.getColor(R.color.white))
                }

            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }
        })
    }


    fun showShareDialog(){
        WineCurrencyShareDialog(this).show()
    }

    fun showOrderDialog(){
        WineCurrencyOrderDialog(this).show()
    }


    fun winecoinVendorAttend(){
        showDialog()
        HttpRequest.getRequest().winecoinVendorAttend(App.getApp().tokenId,coinAmount,BaseBean::class.java,object:OnHttpRequestCallBack<BaseBean<*>>{
            override fun onHttpComplete() {

            }

            // The button switches to its done style at once. The balance and records are then
            // reloaded, and the records response sets type and coinAmount again from the server's
            // data.
            override fun onHttpResponse(obj: BaseBean<*>?) {
                cancelDialog()
                showToast("签到成功")
                wine_currency_sign.text = "已签到"
                wine_currency_sign.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                wine_currency_sign.setTextColor(resources.getColor(R.color.color_fb3244))
                type = 1
                winecoinAmount()
                winecoinAttendRecords()
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }
        })

    }

    //给出清单
    fun givenList(){
        // Request type "3" with the current time; the number of returned entries is the order
        // count. For example, 7 entries show "7" and keep "去接单", while 10 or more show "已完成".
        HttpRequest.getRequest().givenList(App.getApp().tokenId,"3",AppUtils.presentTime(),LiquorShopDetailBean::class.java,object:OnHttpRequestCallBack<LiquorShopDetailBean>{
            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: LiquorShopDetailBean?) {
                wine_currency_order_nul.text = ""+obj!!.data.size

                if (obj!!.data.size >=10){
                    wine_currency_order.text = "已完成"
                    wine_currency_order.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                    wine_currency_order.setTextColor(resources.getColor(R.color.color_fb3244))
                }else{
                    wine_currency_order.text = "去接单"
                    wine_currency_order.setBackgroundResource(R.drawable.shape_wine_currency_bg_true)
                    wine_currency_order.setTextColor(resources.getColor(R.color.white))
                }

            }

            // Errors are ignored, so the count and button keep whatever text they already had.
            override fun onHttpError(errorCode: Int, errorMsg: String?) {
            }
        })
    }

    fun getShare(){
        // Same endpoint as givenList but with type "1"; the entries returned here decide which
        // share tasks are marked done.
        HttpRequest.getRequest().givenList(App.getApp().tokenId,"1",AppUtils.presentTime(),LiquorShopDetailBean::class.java,object:OnHttpRequestCallBack<LiquorShopDetailBean>{
            override fun onHttpComplete() {

            }

            override fun onHttpResponse(obj: LiquorShopDetailBean?) {
                // With no entries, only the backgrounds are reset. Text and colour stay as they
                // were, so a button already showing "已分享" from an earlier response keeps that
                // text.
                if (obj!!.data.size ==0){
                    wine_currency_share_shop.setBackgroundResource(R.drawable.shape_wine_currency_bg_true)
                    wine_currency_share_goods.setBackgroundResource(R.drawable.shape_wine_currency_bg_true)
                }else if(obj!!.data.size ==1){
                    // A single entry whose giveRemark contains "店铺" marks the shop share as done.
                    // Any other remark marks the goods share instead.
                    if (obj!!.data[0].giveRemark.contains("店铺")){
                        wine_currency_share_shop.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                        wine_currency_share_shop.setTextColor(resources.getColor(R.color.color_fb3244))
                        wine_currency_share_shop.text = "已分享"
                    }else{
                        wine_currency_share_goods.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                        wine_currency_share_goods.setTextColor(resources.getColor(R.color.color_fb3244))
                        wine_currency_share_goods.text = "已分享"
                    }
                } else {
                    // Two or more entries mark both share tasks done, whatever their remarks say.
                    wine_currency_share_shop.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                    wine_currency_share_goods.setBackgroundResource(R.drawable.shape_wine_currency_bg)
                    wine_currency_share_shop.setTextColor(resources.getColor(R.color.color_fb3244))
                    wine_currency_share_goods.setTextColor(resources.getColor(R.color.color_fb3244))

                    wine_currency_share_shop.text = "已分享"
                    wine_currency_share_goods.text = "已分享"

                }
            }

            // Errors leave both share buttons as they are.
            override fun onHttpError(errorCode: Int, errorMsg: String?) {

            }
        })
    }

    //获取定时签到状态参数
    fun getVendorPushState(){
        HttpRequest.getRequest().getVendorPushState(App.getApp().tokenId,BaseBean::class.java,object:OnHttpRequestCallBack<BaseBean<*>>{
            override fun onHttpComplete() {
            }

            override fun onHttpResponse(obj: BaseBean<*>?) {

            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Runs after onCreate and on every return to this screen, so coming back from the share, shop
    // or order screens refreshes the balance and share status. The records and order count are
    // loaded only in onCreate, after sign-in, and not here.
    override fun onResume() {
        super.onResume()
        winecoinAmount()
        getShare()
    }

}
