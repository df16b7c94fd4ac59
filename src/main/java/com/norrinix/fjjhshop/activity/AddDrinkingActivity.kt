/*
 * Screen for creating a group-buy wine listing. The goods item is chosen on another screen and
 * comes back through an EventBus DataSynEvent, which fills the preview and sets goodsId. The
 * delivery days come from a 1–7 day picker dialog, which sets vaildDays. The save button checks
 * both of these and the text fields, then posts a groupAdd request and closes the screen on
 * success. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.DataSynEvent
import com.norrinix.fjjhshop.dialog.ShopDetailsDeliveryDialog
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.norrinix.fjjhshop.utils.AppUtils
import com.norrinix.fjjhshop.utils.Constent
import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddDrinkingActivity : BaseAct() {
    var dataList: MutableList<String>? = null
    var shopDialog: ShopDetailsDeliveryDialog? = null
    //商品ID
    var  goodsId=""
    //发货天数
    var vaildDays=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_drinking)
        initToolBar("添加拼酒商品")
        initData()
        // Registration comes after the views are wired. Any DataSynEvent posted while this screen
        // is alive, including while the goods picker is on top, reaches onDataSynEvent.
        EventBus.getDefault().register(this)
    }
    /**
     * This must run on the main thread because it touches views. It also stores goodsId, which the
     * save button checks first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: DataSynEvent) {
        findViewById<LinearLayout>(R.id.add_drinking_goods_v).visibility =View.VISIBLE
        Glide.with(this).load(event.goodsUrl).into(findViewById<ImageView>(R.id.add_drinking_goods_im))
        findViewById<TextView>(R.id.add_drinking_goods_name).text =event.goodsName
        findViewById<TextView>(R.id.add_drinking_goods_specif).text =event.goodsSelect
        findViewById<TextView>(R.id.add_drinking_goods_money).text ="￥"+event.goodsMoney
        goodsId= event.goodsId
    }

    fun initData() {
        findViewById<EditText>(R.id.add_drinking_originalPrice).inputType=8194
        findViewById<EditText>(R.id.add_drinking_groupPrice).inputType=8194
        findViewById<ImageView>(R.id.add_drinking_im).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Writes 0 to the shared static field just before ExchangeGoodsActivity is
                // started.
                Constent.ExchangeGoodsYTPE =0
                startActivity(Intent(this@AddDrinkingActivity, ExchangeGoodsActivity::class.java))
            }
        })
        findViewById<TextView>(R.id.add_drinking_hold).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                //库存
                var inventory :String=findViewById<EditText>(R.id.add_drinking_inventory).text.toString().trim()
                //拼团人数
                var personLimit :String=findViewById<EditText>(R.id.add_drinking_personLimit).text.toString().trim()
                //原价
                var originalPrice :String=findViewById<EditText>(R.id.add_drinking_originalPrice).text.toString().trim()
                //拼团价格
                var groupPrice :String=findViewById<EditText>(R.id.add_drinking_groupPrice).text.toString().trim()

                // The checks run in order and stop at the first failure with a single toast.
                // Emptiness checks come before numeric parsing. Inventory and person limit are
                // only checked for being non-empty, never parsed.
                if (goodsId.isEmpty()){
                    showToast("请选择商品")
                }else if (inventory.isEmpty()){
                    showToast("请输入库存")
                }else if (personLimit.isEmpty()){
                    showToast("请输入拼团人数")
                }else if (originalPrice.isEmpty()){
                    showToast("请输入原价")
                }else if (groupPrice.isEmpty()){
                    showToast("输入拼团价格")
                }else if (vaildDays.isEmpty()){
                    showToast("请选择发货天数")
                }else if (originalPrice.toDoubleOrNull() == null || originalPrice.toDouble() == 0.0){
                    showToast("请输入原价")
                }else if (groupPrice.toDoubleOrNull() == null){
                    showToast("输入拼团价格")
                }else{
                    // For example, a group price of 80 and an original price of 100 give a ratio
                    // of 0.8, which goes to formatTo2No0. The discount uses the raw entered
                    // prices, while the request gets both prices passed through moneyCalculation.
                    var discount =AppUtils.formatTo2No0(groupPrice.toDouble()/originalPrice.toDouble())
                    Log.e("this====",""+AppUtils.moneyCalculation(originalPrice))
                    Log.e("this-----",""+AppUtils.moneyCalculation(groupPrice))
                    addGroup(inventory,personLimit,AppUtils.moneyCalculation(originalPrice),AppUtils.moneyCalculation(groupPrice),discount)
                }
            }
        })
        findViewById<LinearLayout>(R.id.add_drinking_vaildDays).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                initDatePicker()
            }
        })
        findViewById<TextView>(R.id.add_drinking_cancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }
    private fun initDatePicker() {
        // The list is rebuilt each time the picker opens, giving "1天" to "7天" with "1天" as the
        // initial choice.
        dataList = ArrayList()
        run {
            var i = 1
            while (i <= 7) {
                dataList!!.add("" + i + "天")
                i++
            }
        }
        shopDialog = ShopDetailsDeliveryDialog(this, "选择天数", dataList as ArrayList<String>, "1天")
        shopDialog!!.SetResultHandInter(object : ShopDetailsDeliveryDialog.ResultHandler {
            override fun handle(startTime: String) {
                (findViewById<TextView>(R.id.add_drinking_vaildDays_tv)).setText(startTime)
                // Stores only the number, for example "3天" becomes "3", so the save check sees a
                // non-empty value once a choice is made.
                vaildDays = startTime.replace("天","")
            }
        })
        shopDialog!!.show()
    }


    /**
     * 创建拼团
     */
    fun addGroup(inventory: String, personLimit: String, originalPrice: String, groupPrice: String, discount: String){
        // The progress dialog shown here is dismissed by both the response and the error callback.
        // onHttpComplete does nothing.
        showDialog()
        HttpRequest.getRequest().groupAdd(App.getApp().getTokenId(),goodsId,inventory,personLimit,originalPrice,groupPrice,discount ,vaildDays,BaseBean::class.java,object:OnHttpRequestCallBack<BaseBean<*>>{
            override fun onHttpResponse(obj: BaseBean<*>?) {
                cancelDialog()
               // Any response that reaches onHttpResponse, even a null one, is treated as success
               // and closes the screen.
               showToast("创建成功")
                finish()
            }
            override fun onHttpError(errorCode: Int, errorMsg: String?) {
                cancelDialog()
                // The server's error message is shown as is, and the screen stays open so the user
                // can retry.
                showToast(errorMsg)
            }
            override fun onHttpComplete() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so events stop reaching the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
