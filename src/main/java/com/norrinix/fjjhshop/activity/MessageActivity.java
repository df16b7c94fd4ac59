/*
 * Lists chat conversations together with an unread count for system messages. A presenter fills
 * the screen through the MessView callbacks: setMessInfo gives the system count, and updateMessage
 * gives one chat message at a time. Each message replaces its conversation's entry in a sorted
 * list that is shared with the adapter. The list is cleared and reloaded on every resume and after
 * a delete.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.View.MyRecyclerView;
import com.norrinix.fjjhshop.adapter.NewMessageAdapter;
import com.norrinix.fjjhshop.imchat.ChatMessage;
import com.norrinix.fjjhshop.imchat.Conversation;
import com.norrinix.fjjhshop.imchat.CustomMessage;
import com.norrinix.fjjhshop.imchat.MessPresenter;
import com.norrinix.fjjhshop.imchat.MessView;
import com.norrinix.fjjhshop.imchat.MessageFactory;
import com.norrinix.fjjhshop.imchat.NomalConversation;
import com.norrinix.fjjhshop.imchat.PushUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * desc   : 所有消息
 */

public class MessageActivity extends BaseAct implements MessView,NewMessageAdapter.OnMesglistener{

    /**
     * Attached in onCreate and detached in onDestroy, around the activity's lifetime.
     */
    private MessPresenter presenter;
    @ViewInject(R.id.message_im_rv)
    MyRecyclerView message_im_rv;

    @ViewInject(R.id.message_sys_count)
    TextView message_sys_count;

    @ViewInject(R.id.message_sys)
    LinearLayout message_sys;

    NewMessageAdapter adapter;

    /**
     * The same list instance is passed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<Conversation> conversationList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        x.view().inject(this);
        presenter = new MessPresenter();
        presenter.attached(this);
        initToolBar("消息通知");
        initData();
    }

    public void initData(){
        // Must be created before the adapter, which holds this reference.
        conversationList = new ArrayList<>();
        adapter = new NewMessageAdapter(this,this,conversationList);
        message_im_rv.setLayoutManager(new LinearLayoutManager(this));
        message_im_rv.setAdapter(adapter);
        message_sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageActivity.this,ActMessage.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the list before reloading so the presenter's callbacks rebuild it from scratch
        // instead of adding duplicates.
        PushUtil.getInstance().reset();
        conversationList.clear();
        presenter.getMessageInfo();
        presenter.getImMessageInfo();
    }

    @Override
    public void setMessInfo(long total) {
        // Zero or a negative count hides the badge.
        if (total > 0) {
            message_sys_count.setVisibility(View.VISIBLE);
            message_sys_count.setText("" + total);
        } else {
            message_sys_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void toasted(String tast) {
        if (!TextUtils.isEmpty(tast)){
            Toast.makeText(MessageActivity.this, tast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateMessage(TIMMessage message, TIMUserProfile timUserProfile) {
        // A null message only redraws the current list.
        if (message == null){
            adapter.notifyDataSetChanged();
            return;
        }

        // A conversation matching one already listed (by equals) is replaced by the listed
        // instance. It is taken out so it can be re-added with its new last message and re-sorted.
        NomalConversation conversation = new NomalConversation(message.getConversation(),timUserProfile);
        //已有的会话先移出列表
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()){
            Conversation conversation1 = iterator.next();
            if (conversation.equals(conversation1)){
                conversation = (NomalConversation) conversation1;
                iterator.remove();
                break;
            }
        }

        ChatMessage mes = MessageFactory.getMessage(message);
        if (mes == null){
            return;
        }
        // Of the custom message types, only GOODS_INFO is added back to the list.
        if (mes instanceof CustomMessage){
            CustomMessage.Type type = ((CustomMessage) mes).getType(); //自定义消息类型
            if (CustomMessage.Type.GOODS_INFO == type){
                conversation.setLastMessage(MessageFactory.getMessage(message));
                conversationList.add(conversation);
                Collections.sort(conversationList);
                refresh();
            }
            return;
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        Collections.sort(conversationList);
        refresh();
    }

    @Override
    public void refresh() {
        // Sorting uses Conversation's natural ordering, so the order rules live in that class.
        Collections.sort(conversationList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateImList() {
        // The clear and the adapter update are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                conversationList.clear();
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onDestroy() {
        presenter.detached();
        super.onDestroy();
    }


    @Override
    public void onDelete(final Conversation conversation) {
        if (conversation instanceof NomalConversation){
            // Only C2C conversations are deleted. On success the whole list is reloaded from the
            // presenter rather than removing one entry.
            if (TIMManagerExt.getInstance().deleteConversation(TIMConversationType.C2C,conversation.getIdentify())){
                conversationList.clear();
                adapter.notifyDataSetChanged();
                presenter.getImMessageInfo();
            }else {
                toasted("删除失败");
            }

        }
    }

    @Override
    public void onItemClick(final Conversation conversation) {
        //标记为已读
        conversation.readAllMessage();
        String userId = conversation.getIdentify();
        String name = conversation.getName();
        ChatImActivity.navToChat(this, userId,conversation.getAvatar(), name);
    }

}
