/*
 * Shows one item priced in points, lets the user switch between a details tab and a rules tab, and
 * lets them exchange the item while it is open. onCreate reads the item id from the intent, wires
 * the clicks in initData, then calls winecoinGoodsDetail. That response fills the views and sets
 * type and message, which the commit button's dialog reads later. Confirming that dialog calls
 * winecoinGoodsExchange only when type is 1. checkFrag swaps the two tab fragments inside one
 * frame and finds them again by tags built from their class simple names.
 */
package com.norrinix.fjjhshop.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.ExchangeGoodsDetailsBean
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog
import com.norrinix.fjjhshop.frag.ExchangeGoodsDetailsFrag
import com.norrinix.fjjhshop.frag.ExchangeGoodsDetailsRuleFrag
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.AppUtils
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

class ExchangeGoodsDetailsActivity:BaseAct() {
    var goodsDetailsFrag:ExchangeGoodsDetailsFrag?=null
    var goodsDetailsRule:ExchangeGoodsDetailsRuleFrag?=null
    /**
     * Stays 0 when the launching intent has no "id" extra, and 0 is then sent as the item id.
     */
    var coinGoodsId:Int=0
    var type=0 //1为兑换0为不可兑换
    /**
     * Text for the commit dialog. It stays empty until a detail response with data arrives, so a
     * tap before then opens a dialog with no message.
     */
    var message=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_exchange_goods_details)
        coinGoodsId= intent.getIntExtra("id",0)
        // Wiring runs before the request, so the details tab is already on screen while the item
        // loads.
        initData()
        winecoinGoodsDetail(coinGoodsId.toString())
    }
    fun initData(){
        findViewById<ImageView>(R.id.exchange_goods_details_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.exchange_goods_details_service).setOnClickListener {
            val intent=Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))
            startActivity(intent)
        }
        // Both branches open the same dialog. What the dialog's confirm button does is decided
        // later from type, inside showwaiveDialog.
        findViewById<TextView>(R.id.exchange_goods_details_commit).setOnClickListener {
            if(type==0)
                showwaiveDialog(message)
            else
                showwaiveDialog(message)
        }
        // Selects the details tab on start. No indicator view is toggled here, so the layout's
        // initial visibility must already match this tab.
        checkFrag(R.id.exchange_goods_details_details_layout)
        findViewById<LinearLayout>(R.id.exchange_goods_details_details_layout).setOnClickListener {
            // The two indicator views mark the active tab. One is visible and the other is
            // INVISIBLE, so the layout keeps its space.
            findViewById<View>(R.id.exchange_goods_details_details_v).visibility=View.VISIBLE
            findViewById<View>(R.id.exchange_goods_details_rule_v).visibility=View.INVISIBLE
            checkFrag(R.id.exchange_goods_details_details_layout)
        }

        findViewById<LinearLayout>(R.id.exchange_goods_details_rule_layout).setOnClickListener {
            findViewById<View>(R.id.exchange_goods_details_details_v).visibility=View.INVISIBLE
            findViewById<View>(R.id.exchange_goods_details_rule_v).visibility=View.VISIBLE
            checkFrag(R.id.exchange_goods_details_rule_layout)
        }

    }

    /**
     * The title reads "提示", with "取消" on the left and "确定" on the right. The right button reads
     * the type field when it is tapped, not when the dialog is built.
     */
    private fun showwaiveDialog(message:String){
        var defaultConfirmDialog = DefaultConfirmDialog(this, false)
        defaultConfirmDialog.setDialogTitle("提示")
        defaultConfirmDialog.setMessage(message)
        defaultConfirmDialog.setLeftButton("取消")
        defaultConfirmDialog.setRightButton("确定", DialogInterface.OnClickListener { dialogInterface, i ->
            if (type==0){
                defaultConfirmDialog.dismiss()
            }else{
                // The dialog is not dismissed in this branch. Only the request's loading dialog
                // and toast follow.
                winecoinGoodsExchange(coinGoodsId.toString())
            }
        })
        defaultConfirmDialog.show()
    }

    fun winecoinGoodsExchange(coinGoodsId:String){
        showDialog()
        // Sends the stored session token with the item id. The response body is parsed as a
        // BaseBean but only used to signal success.
        HttpRequest.getRequest().winecoinGoodsExchange(App.getApp().tokenId,coinGoodsId,BaseBean::class.java,object:OnHttpRequestCallBack<BaseBean<*>>{
            override fun onHttpComplete() {
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            override fun onHttpResponse(obj: BaseBean<*>?) {
                cancelDialog()
                showToast("兑换成功")
            }

        })
    }

    /**
     * id must be one of the two tab layout ids. Any other id hides both fragments and shows
     * neither.
     */
    fun checkFrag(id:Int){
        var fragmentManager=getSupportFragmentManager()
        var transaction= fragmentManager.beginTransaction()
        // Both tagged fragments are hidden first, so only the one chosen below can end up visible.
        if (fragmentManager.findFragmentByTag(ExchangeGoodsDetailsFrag::class.java.simpleName)!=null)
            transaction.hide(fragmentManager.findFragmentByTag(ExchangeGoodsDetailsFrag::class.java.simpleName))
        if (fragmentManager.findFragmentByTag(ExchangeGoodsDetailsRuleFrag::class.java.simpleName)!=null)
            transaction.hide(fragmentManager.findFragmentByTag(ExchangeGoodsDetailsRuleFrag::class.java.simpleName))
        when(id){
            R.id.exchange_goods_details_details_layout->{
                goodsDetailsFrag= fragmentManager.findFragmentByTag(ExchangeGoodsDetailsFrag::class.java.simpleName) as ExchangeGoodsDetailsFrag?
                if (goodsDetailsFrag!=null&&goodsDetailsFrag!!.isAdded){
                    transaction.show(goodsDetailsFrag)
                }else{
                    // The first visit to a tab creates its fragment. replace removes any fragment
                    // already in the frame, so the other tab is recreated when it is next chosen.
                    goodsDetailsFrag=ExchangeGoodsDetailsFrag().getInstance()
                    transaction.replace(R.id.exchange_goods_details_frame_layout,goodsDetailsFrag,ExchangeGoodsDetailsFrag::class.java.simpleName)
                    transaction.commitAllowingStateLoss()
                }
            }
            R.id.exchange_goods_details_rule_layout->{
                goodsDetailsRule= fragmentManager.findFragmentByTag(ExchangeGoodsDetailsRuleFrag::class.java.simpleName) as ExchangeGoodsDetailsRuleFrag?
                if (goodsDetailsRule!=null&&goodsDetailsRule!!.isAdded){
                    transaction.show(goodsDetailsRule)
                }else{
                    goodsDetailsRule=ExchangeGoodsDetailsRuleFrag().getInstance()
                    transaction.replace(R.id.exchange_goods_details_frame_layout,goodsDetailsRule,ExchangeGoodsDetailsRuleFrag::class.java.simpleName)
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
    fun winecoinGoodsDetail(coinGoodsId:String){
        showDialog()
        HttpRequest.getRequest().winecoinGoodsDetail(App.getApp().tokenId,coinGoodsId,ExchangeGoodsDetailsBean::class.java,object :OnHttpRequestCallBack<ExchangeGoodsDetailsBean>{
            override fun onHttpComplete() {
            }

            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                showToast(errorMsg)
            }

            @SuppressLint("SetTextI18n")
            override fun onHttpResponse(obj: ExchangeGoodsDetailsBean?) {
                cancelDialog()
                if (obj==null)
                    throw NullPointerException()
                // When data is null no view is filled and type stays 0, so the commit dialog only
                // closes.
                if (obj.data!=null){
                    Glide.with(this@ExchangeGoodsDetailsActivity).load(obj.data.goodsImage)
                        .into(findViewById<ImageView>(R.id.exchange_goods_details_image))
                    findViewById<TextView>(R.id.exchange_goods_details_name).text=obj.data.goodsName
                    findViewById<TextView>(R.id.exchange_goods_details_integral).text=obj.data.exchangePrice
                    // Remaining stock is the daily limit minus the exchanged count. For example,
                    // 10 and 3 give "剩余7件".
                    findViewById<TextView>(R.id.exchange_goods_details_num).text="剩余"+(obj.data.dayLimit-obj.data.exchangedCount)+"件"
                    findViewById<TextView>(R.id.exchange_goods_details_time).text=obj.data.exchangeStartTime+"-"+obj.data.exchangeEndTime+ "开启兑换"
                    // exchangeDays is a comma-separated list. It is split before being handed to
                    // AppUtils.getWeek, and that result labels both the week text and the not-open
                    // message.
                    val week = AppUtils.getWeek(obj.data.exchangeDays.split(","))
                    findViewById<TextView>(R.id.exchange_goods_details_week).text="每"+week
                    // Only status "0" is treated as not started. Every other status value goes on
                    // to the stock and time checks.
                    if (obj.data.status=="0"){ //未开启
                        findViewById<TextView>(R.id.exchange_goods_details_commit).isSelected=false
                        findViewById<TextView>(R.id.exchange_goods_details_commit).text="未开启"
                        type=0
                        message="每"+week+obj.data.exchangeStartTime+"-"+obj.data.exchangeEndTime+ "开启兑换"
                    }else{
                        // The button is marked sold out only when the difference is exactly 0.
                        if ((obj.data.dayLimit-obj.data.exchangedCount)==0){
                            findViewById<TextView>(R.id.exchange_goods_details_commit).isSelected=false
                            findViewById<TextView>(R.id.exchange_goods_details_commit).text="被抢光"
                            type=0
                            message="商品已被抢光，下轮再来吧！或者去大转盘试试手气！"
                        }else{
                            // This is a substring test on the raw comma-separated string, not a
                            // match against the split list.
                            if (obj.data.exchangeDays.contains(AppUtils.dayForWeek())){
                                // Parsing with "HH:mm" puts all three values on the same base day,
                                // so only hours and minutes are compared. A string that does not
                                // match this pattern throws ParseException here.
                                val df = SimpleDateFormat("HH:mm")//设置日期格式
                                val createTime= df.parse(AppUtils.getTime())
                                val exchangeBefor=df.parse(obj.data.exchangeStartTime)
                                val exchangeEnd=df.parse(obj.data.exchangeEndTime)
                                // Both comparisons are strict. With a window of 09:00-18:00, 12:30
                                // is open, but exactly 09:00 or 18:00 counts as not open.
                                if (createTime.before(exchangeEnd)&&exchangeBefor.before(createTime)){
                                    findViewById<TextView>(R.id.exchange_goods_details_commit).isSelected=true
                                    findViewById<TextView>(R.id.exchange_goods_details_commit).text="兑换"
                                    type=1
                                    // The dialog asks the user to confirm spending exchangePrice
                                    // points on goodsName. Confirming it leads to
                                    // winecoinGoodsExchange because type is now 1.
                                    message="确认花"+obj.data.exchangePrice+"积分兑换"+obj.data.goodsName
                                }else{
                                    findViewById<TextView>(R.id.exchange_goods_details_commit).isSelected=false
                                    findViewById<TextView>(R.id.exchange_goods_details_commit).text="未开启"
                                    type=0
                                    message="每"+week+obj.data.exchangeStartTime+"-"+obj.data.exchangeEndTime+ "开启兑换"
                                }
                            }else{
                                findViewById<TextView>(R.id.exchange_goods_details_commit).isSelected=false
                                findViewById<TextView>(R.id.exchange_goods_details_commit).text="未开启"
                                type=0
                                message="每"+week+obj.data.exchangeStartTime+"-"+obj.data.exchangeEndTime+ "开启兑换"
                            }
                        }

                    }
                }
            }

        })
    }
}
