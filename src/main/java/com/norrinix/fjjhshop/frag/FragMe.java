package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActMeApproveSucceed;
import com.norrinix.fjjhshop.activity.ActMeDetails;
import com.norrinix.fjjhshop.activity.ActPhotoManage;
import com.norrinix.fjjhshop.activity.ActQrCode;
import com.norrinix.fjjhshop.activity.ActSeting;
import com.norrinix.fjjhshop.activity.ApplyMoneyAct;
import com.norrinix.fjjhshop.activity.ApplylistAct;
import com.norrinix.fjjhshop.activity.MessageActivity;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.CheckDailyCompleteBean;
import com.norrinix.fjjhshop.bean.VendorBaan;
import com.norrinix.fjjhshop.bean.WinecoinAmountBean;
import com.norrinix.fjjhshop.dialog.ShareDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.imchat.MessUntil;
import com.norrinix.fjjhshop.imchat.MessageEvent;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.Constent;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMMessage;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * "Me" tab showing profile, balance and an unread badge. It also observes MessageEvent so new IM
 * messages refresh the badge.
 */
public class FragMe extends BaseFrag implements View.OnClickListener, Observer {
    private static FragMe self;
    @ViewInject(R.id.iv_me_details)
    ImageView iv_me_details;
    /**
     * Bound by a literal id rather than an R constant, so it must equal the generated id of a view
     * in frag_new_me.
     */
    @ViewInject(2131231672)
    private TextView tv_me_liquor;
    @ViewInject(R.id.me_tx)
    private TextView me_tx;
    @ViewInject(R.id.me_tx_jl)
    private LinearLayout me_tx_jl;
    @ViewInject(R.id.tv_me_details_name)
    private TextView tv_me_details_name;
    @ViewInject(R.id.lat_me_approve)
    private LinearLayout lat_me_approve;
    @ViewInject(R.id.lat_me_cede)
    private ImageView lat_me_cede;
    @ViewInject(R.id.lat_me_photo)
    private LinearLayout lat_me_photo;
    @ViewInject(R.id.lat_me_setting)
    private LinearLayout lat_me_setting;
    @ViewInject(R.id.lat_me_feedback)
    private LinearLayout lat_me_feedback;
    @ViewInject(R.id.lat_me_message)
    private RelativeLayout lat_me_message;
    @ViewInject(R.id.tv_me_name)
    TextView tv_me_name;
    @ViewInject(R.id.frag_me_message)
    private View frag_me_message;
    @ViewInject(R.id.frag_me_liquor_type)
    private TextView frag_me_liquor_type;

    private MessUntil messUntil;
    /**
     * Running total of the unread counts reported through showMesgStat since the last reset.
     */
    private long count = 0;

    /**
     * Shared instance kept in a static field; every call after the first returns the same
     * fragment.
     */
    public static FragMe getInstance() {
        if (null == self) {
            self = new FragMe();
        }
        return self;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_new_me, container, false);
        x.view().inject(this, view);
        // initData runs after inject because it sets listeners on the injected views.
        initData();
        getData();
        initMess();
        // Registered once per created view and removed in onDestroyView, so each view's lifetime
        // pairs one add with one delete.
        MessageEvent.getInstances().addObserver(this);
        return view;
    }

    private void initMess() {
        // Created only when absent. onDestroyView clears it, so each new view builds a fresh
        // listener.
        if (messUntil == null)
            messUntil = new MessUntil() {
                @Override
                public void showMesgStat(long mesg) {
                    Log.d("im_", "showMesgStat" + mesg);
                    // Counts are added across calls, not replaced. Two reports of 3 and 2 since
                    // the last reset give 5, and the badge shows whenever the sum is above 0.
                    count = count + mesg;
                    showMesgStats(count);
                }
            };
    }

    private void initData() {
        iv_me_details.setOnClickListener(this);
        lat_me_approve.setOnClickListener(this);
        lat_me_cede.setOnClickListener(this);
        lat_me_photo.setOnClickListener(this);
        lat_me_setting.setOnClickListener(this);
        lat_me_feedback.setOnClickListener(this);
        lat_me_message.setOnClickListener(this);
        me_tx.setOnClickListener(this);
        me_tx_jl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_me_details:
                intent.setClass(getActivity(), ActMeDetails.class);
                startActivity(intent);
                break;
            case R.id.lat_me_approve://已认证
                intent.setClass(getActivity(), ActMeApproveSucceed.class);
                startActivity(intent);
                break;
            case R.id.lat_me_cede://转让
                intent.setClass(getActivity(), ActQrCode.class);
                startActivity(intent);
                break;
            case R.id.lat_me_photo://图库
                intent.setClass(getActivity(), ActPhotoManage.class);
                startActivity(intent);
                break;
            case R.id.lat_me_setting://系统设置
                intent.setClass(getActivity(), ActSeting.class);
                startActivity(intent);
                break;
            case R.id.lat_me_feedback://投诉建议
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent data = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(data);
                break;
            case R.id.me_tx: //提现
                intent.setClass(getActivity(), ApplyMoneyAct.class);
                startActivity(intent);
                break;
            case R.id.me_tx_jl: //提现记录
                intent.setClass(getActivity(), ApplylistAct.class);
                startActivity(intent);
                break;
            case R.id.lat_me_message: //消息
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.lat_me_share:

                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so share flows started from this screen receive
        // their outcome.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }


    //获取用户个人信息
    public void getData() {
        showDialog();
        HttpRequest.getRequest().getVendor(App.getApp().getTokenId(), VendorBaan.class, new OnHttpRequestCallBack<VendorBaan>() {
            @Override
            public void onHttpResponse(VendorBaan result) {
                App.getApp().saveApiVend(result);
                Glide.with(getActivity()).load(result.getData().getImage()).into(iv_me_details);
                // The name and image go both to the shared Constent fields and to this fragment's
                // own fields, which showShare reads.
                Constent.ShareName = result.getData().getName();
                Constent.ShareImageUrl = result.getData().getImage();
                ShareImageUrl = result.getData().getImage();
                ShareName = result.getData().getName();
                tv_me_name.setText(result.getData().getName());
                cancelDialog();
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {
                // Also closed here, so the dialog is dismissed whichever of response or error ran.
                cancelDialog();
            }
        });
    }

    private String ShareName, ShareImageUrl;
    private ShareDialog dialog;

    private void showMesgStats(long count) {
        if (frag_me_message != null)
            if (count > 0) {
                frag_me_message.setVisibility(View.VISIBLE);
            } else {
                // GONE, unlike INVISIBLE, also frees the badge's space.
                frag_me_message.setVisibility(View.GONE);
            }
    }


    //获取酒币数量
    public void winecoinAmount() {
        HttpRequest.getRequest().winecoinAmount(App.getApp().getTokenId(), WinecoinAmountBean.class, new OnHttpRequestCallBack<WinecoinAmountBean>() {
            @Override
            public void onHttpResponse(WinecoinAmountBean result) {
                if (result.getData() != null) {
                    // Writes the same text view as getBalanceInfo, so whichever response arrives
                    // last decides what is shown.
                    tv_me_liquor.setText(result.getData().getTotalAmount());
                }
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int code, String msg) {

            }
        });
    }

    private void showShare() {
        if (dialog == null || !dialog.isShowing()) {
            // Built at each call that finds no share dialog showing, with the ShareName known at
            // that moment.
            dialog = new ShareDialog(getActivity(), ShareName, App.getApp().getUserId_2(), Constent.QeCoderUrl, "");
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    //查询是否完成每日任务
    public void checkDailyFineshed() {
        HttpRequest.getRequest().checkDailyComplete(App.getApp().getTokenId(), CheckDailyCompleteBean.class, new OnHttpRequestCallBack<CheckDailyCompleteBean>() {
            @Override
            public void onHttpResponse(CheckDailyCompleteBean result) {
                // "0" is compared as text, and only "0" shows the hint; any other value hides it.
                if (result.getData().getIsComplete().equals("0")) {
                    frag_me_liquor_type.setVisibility(View.VISIBLE);
                } else {
                    frag_me_liquor_type.setVisibility(View.GONE);
                }
            }


            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int code, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
        // Reset before both count queries so their reports add up to a fresh total instead of
        // piling onto the previous one.
        count = 0;
        // messUntil is created in onCreateView, which runs before onResume.
        messUntil.messageCount();
        messUntil.imUnCount();
        getBalanceInfo();
    }

    public void getBalanceInfo() {
        HttpRequest.getRequest().getBalanceInfo(App.getApp().getTokenId(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean result) {
                if (result.getData() != null) {
                    try {
                        String s = result.getData() + "";
                        JSONObject jsonObject = new JSONObject(s);
                        // A missing key gives 0, and optLong drops any fraction. For example,
                        // 12345 is shown as "123.45".
                        long monney = jsonObject.optLong("available_amount", 0);
                        String data_val = douToStr(monney + "");
                        tv_me_liquor.setText(data_val);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int code, String msg) {

            }
        });
    }

    /**
     * Divides by 100 and formats with at most two decimals, dropping trailing zeros: "12345" →
     * "123.45", "12300" → "123", "5" → "0.05". The decimal separator follows the default locale.
     */
    private String douToStr(String money) {

        double data = Double.parseDouble(money);
        data = data / 100;
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(data);
    }


    @Override
    public void onDestroyView() {
        // Unregistered before the view goes so update() no longer drives this view. messUntil is
        // rebuilt by the next onCreateView.
        MessageEvent.getInstances().deleteObserver(this);
        messUntil = null;
        super.onDestroyView();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            // Only a TIMMessage argument triggers a recount: the total is reset and both unread
            // queries are run again.
            if (arg instanceof TIMMessage) {
                //收到新消息
                count = 0;
                messUntil.messageCount();
                messUntil.imUnCount();
            }
        }
    }


}
