/*
 * Feeds a list of chat messages into a recycler view where every row inflates the same item layout
 * and each message draws itself into its row. The adapter keeps a reference to the caller's list,
 * so item count and items follow that list. Each holder looks up its left, right, status and
 * avatar views once, so message classes can show or hide them on every bind. The url string given
 * to the adapter is passed into each holder.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

/**
 * 聊天数据适配器
 *
 */
public class ImChatAdapter extends YRecyclerViewAdapter<ImChatAdapter.ImChatHolder> {

    Context mycontext = null;
    LayoutInflater inflater = null;
    /**
     * Held by reference, not copied, so getItemSize and getItem read the caller's current list.
     */
    List<ChatMessage> dataList = null;

    private String urls;
    private String TAG = "ChatAdapter";

    /**
     * Caches every child view of the chat item once per inflated row, so binding needs no further
     * view lookups.
     */
    class ImChatHolder extends RecyclerView.ViewHolder{

        Context context = null;
        String urls;
        LinearLayout leftMessage = null;
        LinearLayout rightMessage = null;
        LinearLayout leftPanel = null;
        RelativeLayout rightPanel = null;
        ProgressBar sending = null;
        ImageView error = null;
        TextView sender = null;
        TextView revier = null;
        TextView systemMessage=null;
        TextView rightDesc = null;
        ImageView leftAvatar = null;
        ImageView rightAvatar = null;


        /**
         * Runs once per inflated row; the ids must exist in item_chat_message or the matching
         * fields stay null.
         */
        ImChatHolder(View itemView,String urlss) {
            super(itemView);
            urls=urlss;
            context = itemView.getContext();
            leftMessage = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_leftmessage);
            rightMessage = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_rightmessage);
            leftPanel = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_leftpanel);
            rightPanel = (RelativeLayout) itemView.findViewById(R.id.chat_item_layout_rightpanel);
            sending = (ProgressBar) itemView.findViewById(R.id.chat_item_layout_rightsending);
            error = (ImageView) itemView.findViewById(R.id.chat_item_layout_right_senderror);
            sender = (TextView) itemView.findViewById(R.id.chat_item_layout_leftsender);
            revier = (TextView) itemView.findViewById(R.id.chat_item_layout_rightsender);
            rightDesc = (TextView) itemView.findViewById(R.id.chat_item_layout_rightdesc);
            systemMessage = (TextView)itemView.findViewById(R.id.systemMessage);
            leftAvatar = (ImageView) itemView.findViewById(R.id.chat_item_layout_leftavatar);
            rightAvatar = (ImageView) itemView.findViewById(R.id.chat_item_layout_rightavatar);
        }


    }

    public ImChatAdapter(Context context,String urlss,List<ChatMessage> data) {
        super(context);
        mycontext = context;
        urls=urlss;
        dataList = data;
        inflater = LayoutInflater.from(mycontext);
    }

    @Override
    public int getItemSize() {
        // Reports the message count; a null list passed to the constructor makes this throw.
        return dataList.size();
    }

    public ChatMessage getItem(int i){
        return dataList.get(i);
    }

    @Override
    public void onBindViewMHolder(ImChatHolder imChatHolder, int i, int i1) {
        // Positions at or past the list size are skipped, so with 5 messages position 5 binds
        // nothing; the third argument is not used.
        if(i < getItemSize()){
            ChatMessage message = getItem(i);
            message.showMessage(imChatHolder,mycontext             );
        }
    }

    @Override
    public ImChatHolder onMCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so the recycler view attaches the row itself.
        ImChatHolder v = new ImChatHolder(inflater.inflate(R.layout.item_chat_message, viewGroup, false),urls);
        return  v;
    }
}
