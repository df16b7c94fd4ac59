/*
 * Shows paged notifications in a list that supports refresh and load-more, and routes taps to the
 * matching screen. upData fetches the page held in pageIndex. Page 1 replaces listData and later
 * pages append to it. Load-more stays on only while a page is full and its size differs from the
 * reported count. The adapter reports taps through messageOnck, which chooses a target screen by
 * message type.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.MessageAdapter;
import com.norrinix.fjjhshop.bean.MessageBean;
import com.norrinix.fjjhshop.bean.MessageData;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActMessage extends BaseAct implements  MessageAdapter.MessageOnitemCkeckl{

    @ViewInject(R.id.message_recycler)
    YRecyclerView message_recycler;

    /**
     * Page sent to getMessage. The value 1 means the response replaces the list.
     */
    private int pageIndex = 1;
    MessageAdapter adapter;
    /**
     * Handed to the adapter in initData and later changed only in place.
     */
    List<MessageData> listData ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        x.view().inject(this);
        initToolBar("消息通知");
        initData();
        upData();
    }
    public void  initData(){

        message_recycler.setTypeMode(TypeMode.BOTH);
        listData = new ArrayList<>();
        adapter = new MessageAdapter(this, listData);
        // Makes this activity receive item taps through messageOnck.
        adapter.setOnitemCkeckl(this);
        message_recycler.setLayoutManager(new LinearLayoutManager(this));
        message_recycler.setAdapter(adapter);
        message_recycler.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                // Reset so the next response clears the old messages before adding new ones.
                pageIndex = 1;
                upData();
            }

            @Override
            public void onLoadMore() {
                // Advances before the request and is rolled back on error.
                pageIndex++;
                upData();
            }
        });

    }

    public void upData(){
        showDialog();
       HttpRequest.getRequest().getMessage(App.getApp().getTokenId(), pageIndex, MessageBean.class, new OnHttpRequestCallBack<MessageBean>() {
           @Override
           public void onHttpResponse(MessageBean data) {
               cancelDialog();
               // Page 1 clears the list; later pages append to what is already shown.
               if (pageIndex == 1){
                   listData.clear();
               }
               listData.addAll(data.getData());
               // Load-more stays on only for a page of at least 10 items whose size differs from
               // count. Example: 10 items with count 25 keep BOTH; 10 items with count 10, or 7
               // items, switch to ONLY_REFRESH.
               if (data.getData().size() >= 10 && data.getData().size() != data.getCount()){
                   message_recycler.setTypeMode(TypeMode.BOTH);
               }else {
                   message_recycler.setTypeMode(TypeMode.ONLY_REFRESH);
               }
               adapter.notifyDataSetChanged();
               // The empty-state layout is attached again after each successful load.
               message_recycler.setEmptyView(R.layout.layout_message_null);
           }

           @Override
           public void onHttpError(int code, String message) {
               // Errors close the dialog and step back a failed later page; no message is shown.
               cancelDialog();
               if (pageIndex > 1){
                   pageIndex--;
               }
           }

           @Override
           public void onHttpComplete() {
               // Ends the list's refresh or load-more indicator.
               message_recycler.completeLoading();
           }
       });
    }
    /*按消息类型跳转*/
    @Override
    public void messageOnck(int type, String value) {
        Intent intent = new Intent();
        switch (type){
            case 0:
                intent.setClass(this,ActOrderDetails.class);
                intent.putExtra("orderId" ,value);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(this, ActCommodityAdmin.class);
                intent.putExtra("type" ,1);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(this, ActNoticeDetails.class);
                intent.putExtra("details" ,value);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(this, ActCommodityDetailsCompile.class);
                intent.putExtra("goodsId" ,value);
                startActivity(intent);
                break;
        }


    }
}
