/*
 * Loads the order named by the "orderId" extra and rebuilds the screen from it in show(). show()
 * chooses the step button's label from the order's state strings and may start one of two
 * follow-up requests, one for the refund reason and one for the buyer's comment. onStep reads that
 * label back to choose which request to send, and on success it calls getData again so the screen
 * is rebuilt from the reloaded order. Every request passes the app's token id and this order id.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.View.MyRatingBar;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.OrderAdminData;
import com.norrinix.fjjhshop.bean.OrderAdminDataGoodsItem;
import com.norrinix.fjjhshop.bean.OrderDetailsBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One order ("orderId" extra): buyer, delivery, goods and amount, and the step its state allows:
 * 接单 for a new order, 接单去发货 for a received one, 退款 with the buyer's reason for a refund
 * request, and the buyer's 评价 once commented.
 */
public class ActOrderDetails extends BaseAct {
    @ViewInject(R.id.tv_order_details_state)
    TextView tv_order_details_state;
    @ViewInject(R.id.tv_order_details_number)
    TextView tv_order_details_number;
    @ViewInject(R.id.tv_order_details_contact)
    TextView tv_order_details_contact;
    @ViewInject(R.id.tv_order_details_site)
    TextView tv_order_details_site;
    @ViewInject(R.id.lat_order_details_goods)
    LinearLayout lat_order_details_goods;
    @ViewInject(R.id.tv_order_details_money)
    TextView tv_order_details_money;
    @ViewInject(R.id.tv_order_details_reason)
    TextView tv_order_details_reason;
    @ViewInject(R.id.tv_order_details_comment)
    TextView tv_order_details_comment;
    @ViewInject(R.id.order_details_evaluate)
    MyRatingBar order_details_evaluate;
    @ViewInject(R.id.but_order_details_step)
    Button but_order_details_step;

    /**
     * Read once in onCreate and reused by every request on this screen.
     */
    private String orderId;
    /**
     * The last order loaded, replaced on each successful getData and read only by show().
     */
    private OrderAdminData order;

    /** data: a text such as the refund reason. */
    public static class TextBean extends BaseBean {
        private String data;

        @Override
        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /** data: the buyer's comment on the order. */
    public static class CommentBean extends BaseBean {
        private Comment data;

        @Override
        public Comment getData() {
            return data;
        }

        public void setData(Comment data) {
            this.data = data;
        }
    }

    public static class Comment {
        private String content;
        /**
         * Kept as text: MyRatingBar.setCountSelected(String) rounds it to whole stars, and text
         * that is no number shows none.
         */
        private String commentScore;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(String commentScore) {
            this.commentScore = commentScore;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_details);
        x.view().inject(this);
        initToolBar("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        getData();
    }

    private void getData() {
        // The dialog is closed in onHttpComplete, whether the request succeeded or failed.
        showDialog();
        HttpRequest.getRequest().orderDetail(App.getApp().getTokenId(), orderId, OrderDetailsBean.class, new OnHttpRequestCallBack<OrderDetailsBean>() {
            @Override
            public void onHttpResponse(OrderDetailsBean bean) {
                order = bean.getData();
                show();
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {
                cancelDialog();
            }
        });
    }

    /**
     * Calls equals on the literal, so a null field just fails to match instead of throwing.
     */
    private boolean is(String value, String expected) {
        return expected.equals(value);
    }

    private void show() {
        tv_order_details_state.setText(order.getShowStatus());
        tv_order_details_number.setText("No." + order.getOrderNo());
        if (order.getOrderDispatchPO() != null) {
            tv_order_details_contact.setText(order.getOrderDispatchPO().getContactName() + "  " + order.getOrderDispatchPO().getContactPhone());
            // Delivery type "2" shows 自提 in place of the address.
            tv_order_details_site.setText(is(order.getDeliveryType(), "2") ? "自提" : order.getOrderDispatchPO().getAddressDesc());
        }
        // Cleared first because show() runs again after each step, and without this the goods rows
        // would be added twice.
        lat_order_details_goods.removeAllViews();
        if (order.getOrderGoodsItemPOS() != null) {
            for (OrderAdminDataGoodsItem item : order.getOrderGoodsItemPOS()) {
                View row = getLayoutInflater().inflate(R.layout.item_order_admin_commodity, lat_order_details_goods, false);
                Glide.with(this).load(item.getGoodsImage()).into((ImageView) row.findViewById(R.id.item_order_admin_commodity_image));
                ((TextView) row.findViewById(R.id.item_order_admin_commodity_name)).setText(item.getGoodsName() + " x" + item.getGoodsNum());
                ((TextView) row.findViewById(R.id.item_order_admin_commodity_money)).setText("￥" + item.getRealPayPrice());
                lat_order_details_goods.addView(row);
            }
        }
        tv_order_details_money.setText("实付：￥" + order.getRealPayPrice());
        // These are reset on every show() so that sections from an earlier state don't stay
        // visible.
        tv_order_details_reason.setVisibility(View.GONE);
        tv_order_details_comment.setVisibility(View.GONE);
        order_details_evaluate.setVisibility(View.GONE);
        but_order_details_step.setVisibility(View.VISIBLE);
        // Checked first, so an unfinished order with a refund request gets 退款 whatever its order
        // state. Otherwise orderState "2" with completeState "0" gives 接单, orderState "3" with
        // completeState "0" gives 接单去发货, and any other case hides the button.
        if (is(order.getCompleteState(), "0") && is(order.getRefundState(), "1")) {
            but_order_details_step.setText("退款");
            getRefundReason();
        } else if (is(order.getOrderState(), "2") && is(order.getCompleteState(), "0")) {
            but_order_details_step.setText("接单");
        } else if (is(order.getOrderState(), "3") && is(order.getCompleteState(), "0")) {
            but_order_details_step.setText("接单去发货");
        } else {
            but_order_details_step.setVisibility(View.GONE);
            // The comment is fetched only when commentState is "1"; otherwise its section stays
            // hidden.
            if (is(order.getCommentState(), "1")) {
                getComment();
            }
        }
    }

    private void getRefundReason() {
        // No loading dialog here: the reason shows once it arrives, and an error only shows a
        // toast.
        HttpRequest.getRequest().getRefundReason(App.getApp().getTokenId(), orderId, TextBean.class, new OnHttpRequestCallBack<TextBean>() {
            @Override
            public void onHttpResponse(TextBean bean) {
                tv_order_details_reason.setVisibility(View.VISIBLE);
                tv_order_details_reason.setText("退款原因：" + bean.getData());
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    private void getComment() {
        HttpRequest.getRequest().getComment(App.getApp().getTokenId(), orderId, CommentBean.class, new OnHttpRequestCallBack<CommentBean>() {
            @Override
            public void onHttpResponse(CommentBean bean) {
                // A response without a comment leaves the comment and stars hidden.
                if (bean.getData() == null) {
                    return;
                }
                tv_order_details_comment.setVisibility(View.VISIBLE);
                tv_order_details_comment.setText("评价：" + bean.getData().getContent());
                order_details_evaluate.setVisibility(View.VISIBLE);
                order_details_evaluate.setCountSelected(bean.getData().getCommentScore());
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    @Event(R.id.but_order_details_step)
    private void onStep(View view) {
        // One callback serves all three step requests.
        OnHttpRequestCallBack<BaseBean> back = new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                // Shows the server's message if there is one, and a generic success text
                // otherwise.
                showToast(TextUtils.isEmpty(bean.getMessage()) ? "操作成功" : bean.getMessage());
                // Reloads so that show() derives the next step from the order's new state.
                getData();
            }

            @Override
            public void onHttpError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onHttpComplete() {
                cancelDialog();
            }
        };
        showDialog();
        // The label set by show() is the only record of which step applies.
        String step = but_order_details_step.getText().toString();
        if (step.equals("退款")) {
            HttpRequest.getRequest().refundOrder(App.getApp().getTokenId(), orderId, BaseBean.class, back);
        } else if (step.equals("接单")) {
            HttpRequest.getRequest().receiveOrder(App.getApp().getTokenId(), orderId, BaseBean.class, back);
        } else {
            // Reached for 接单去发货, which is any label other than 退款 or 接单.
            HttpRequest.getRequest().confirmOrder(App.getApp().getTokenId(), orderId, BaseBean.class, back);
        }
    }
}
