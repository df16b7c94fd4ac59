/*
 * Looks up the code passed in the "code" extra, shows its redemption state, and lets the user
 * redeem it or leave the screen. onCreate reads the extra and calls initData, which starts the
 * detail request through detailByCode and wires up the buttons. The response callback sets the
 * shared type field, and the commit button reads it: 0 calls winecouponExchange, any other value
 * just finishes. A successful exchange shows a toast and closes the screen, so the result is not
 * rendered here.
 */
package com.norrinix.fjjhshop.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.norrinix.fjjhshop.App
import com.norrinix.fjjhshop.R
import com.norrinix.fjjhshop.bean.BaseBean
import com.norrinix.fjjhshop.bean.ChangeResultsBean
import com.norrinix.fjjhshop.http.HttpRequest
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_change_results.*

class ChangeResultsActivity : BaseAct() {

    // Mode read by the commit button. 0 lets a tap attempt an exchange; 1 makes the button only
    // close the screen. It stays 0 until a detail response sets it, so a tap before the details
    // arrive attempts an exchange.
    var type: Int = 0
    var code: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_results)
        initToolBar("酒券核销")
        // Must run before initData, which dereferences code with !!.
        code = intent.getStringExtra("code")
        initData()
    }

    fun initData() {
        // The request is asynchronous, so the listeners below are registered before its response
        // arrives.
        detailByCode(code!!)
        change_results_commit.setOnClickListener {

            if (type == 0)
                winecouponExchange(code!!)
            else
                finish()

        }

        change_results_service.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the fixed number filled in and does not place
            // the call.
            val intent = Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + "4000000000"));
            startActivity(intent);
        }
    }

    fun detailByCode(code: String) {
        // The progress dialog is dismissed in both onHttpResponse and onHttpError.
        showDialog()
        HttpRequest.getRequest().detailByCode(App.getApp().tokenId, code, ChangeResultsBean::class.java,
                object : OnHttpRequestCallBack<ChangeResultsBean> {
                    override fun onHttpResponse(obj: ChangeResultsBean?) {
                        cancelDialog()

                        // Status is compared as a string. "0" shows the goods panel and keeps the
                        // exchange action, "1" shows the exchange record, and "-1" hides the goods
                        // layout. Any other value, or a null data, matches no branch and leaves
                        // both the layout and type unchanged.
                        when (obj!!.data?.status) {
                            "0" -> {
                                change_results_yet.visibility = View.GONE
                                change_results_yet_goods.visibility = View.GONE
                                change_results_yet_message.visibility = View.GONE
                                change_results_commit.text = "确认兑换"
                                change_results_goods.visibility = View.VISIBLE
                                change_results_goods_hin.visibility = View.VISIBLE
                                change_results_goods_name.text = obj.data?.goodsName
                                Glide.with(this@ChangeResultsActivity).load(obj.data?.goodsImage).into(change_results_goods_im)
                                type = 0
                            }
                            "1" -> {
                                change_results_yet.visibility = View.VISIBLE
                                change_results_type.text = "商品已被兑换"
                                change_results_goods.visibility = View.GONE
                                change_results_goods_hin.visibility = View.GONE
                                change_results_commit.text = "继续兑换"
                                change_results_yet_goods.visibility = View.VISIBLE
                                change_results_yet_message.visibility = View.VISIBLE
                                type = 1

                                Glide.with(this@ChangeResultsActivity).load(obj.data?.goodsImage).into(change_results_yet_goods_im)
                                change_results_yet_goods_name.text = obj.data?.goodsName
                                change_results_yet_time.text = obj.data?.exchangeTime
                                change_results_yet_type.text = obj.data?.exchangeType
                                change_results_yet_site.text = obj.data?.address
                                // When exchangeType equals 自提, the courier rows are hidden. Any
                                // other type shows them, filled from delieverCompany and
                                // delieverNumber.
                                if (obj.data!!.exchangeType == "自提") {
                                    change_results_yet_express_v.visibility = View.GONE
                                    change_results_yet_express_firm_v.visibility = View.GONE

                                } else {
                                    change_results_yet_express_v.visibility = View.VISIBLE
                                    change_results_yet_express_firm_v.visibility = View.VISIBLE

                                    change_results_yet_express_firm.text = obj.data?.delieverCompany
                                    change_results_yet_express_num.text = obj.data?.delieverNumber
                                }
                            }
                            "-1" -> {
                                // Only the goods layout is hidden and the status text set here.
                                // The record views keep whatever visibility the layout or an
                                // earlier response gave them.
                                change_results_goods_layout.visibility = View.GONE
                                change_results_yet.visibility = View.VISIBLE
                                change_results_type.text = "兑换码已经作废"
                                // Setting type to 1 turns the commit button into a plain close
                                // action.
                                type = 1
                            }
                        }

                    }

                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    override fun onHttpComplete() {
                    }
                })
    }

    fun winecouponExchange(code: String) {
        showDialog()
        // The response body is not read; reaching onHttpResponse counts as success.
        HttpRequest.getRequest().winecouponExchange(App.getApp().tokenId, code, BaseBean::class.java,
                object : OnHttpRequestCallBack<BaseBean<out Any>> {
                    override fun onHttpResponse(obj: BaseBean<out Any>?) {
                        cancelDialog()
                        showToast("兑换成功")
                        finish()
                    }

                    // On failure the screen stays open, so the user can tap commit again with the
                    // same code.
                    override fun onHttpError(errorCode: Int, errorMsg: String?) {
                        cancelDialog()
                        showToast(errorMsg)
                    }

                    override fun onHttpComplete() {
                    }
                })
    }
}
