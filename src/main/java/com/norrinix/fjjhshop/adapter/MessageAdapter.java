/*
 * Shows a list of MessageData rows, each with a title, content and a timestamp split into a date
 * field and a time-of-day field. A tap on a row becomes a numeric type code plus a string, which
 * is passed to the MessageOnitemCkeckl listener. The list is held by reference and read at bind
 * time. The listener is set through setOnitemCkeckl and is called with no null check, so it must
 * be set before any row is tapped.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.MessageData;
import com.bradanix.yrecyclerview.adapter.YRecyclerViewAdapter;

import java.util.List;

public class MessageAdapter extends YRecyclerViewAdapter<MessageAdapter.MessageViewHolder> {

    private LayoutInflater inflater;
    private Context Mycontext;
    List<MessageData> listData;

    public void setOnitemCkeckl(MessageOnitemCkeckl onitemCkeckl) {
        this.onitemCkeckl = onitemCkeckl;
    }

    public MessageOnitemCkeckl onitemCkeckl;

    public MessageAdapter(Context context, List<MessageData> listData) {
        super(context);
        Mycontext = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getItemSize() {
        // A null list counts as zero rows, and an empty one also gives zero; otherwise the list
        // size is returned.
        return (listData == null || listData.size() == 0) ? 0 : listData.size();
    }

    @Override
    public void onBindViewMHolder(MessageViewHolder holder, int position, int viewType) {
        final MessageData data = listData.get(position);
        holder.item_message_name.setText(data.getSubjectTitle());
        holder.item_message_content.setText(data.getSubjectContent());
        String time = data.getDate();
        // The date string must hold at least 10 characters. The first 10 go to the date field and
        // the last 8 to the time field, so a 19-character value shaped like "yyyy-MM-dd HH:mm:ss"
        // gives the date from indices 0–9 and the clock time from 11–18.
        String subCon = time.substring(0, 10);
        holder.item_message_time.setText(subCon);
        holder.item_message_time_hd.setText(time.substring(time.length() - 8, time.length()));
        holder.item_message_lat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The genre picks the code: order_refund and order_message give 0 with the detail
                // id, goods_verify gives 1 with an empty string, goods_verify_agree gives 3 with
                // the detail id, and sysmessage gives 2 with the message content. Any other genre
                // sends no callback.
                if (data.getSubjectGenre().equals("order_refund") || data.getSubjectGenre().equals("order_message")) {
                 
                    onitemCkeckl.messageOnck(0, data.getDetailedId());
                } else if (data.getSubjectGenre().equals("goods_verify")) {
                  
                    onitemCkeckl.messageOnck(1, "");
                } else if (data.getSubjectGenre().equals("goods_verify_agree")) {
                 
                    onitemCkeckl.messageOnck(3, data.getDetailedId());
                } else if (data.getSubjectGenre().equals("sysmessage")) {
                  
                    onitemCkeckl.messageOnck(2, data.getSubjectContent());
                }
            }
        });
    }

    @Override
    public MessageViewHolder onMCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView item_message_name, item_message_time;
        TextView item_message_content, item_message_time_hd;
        LinearLayout item_message_lat;

        public MessageViewHolder(View itemView) {
            super(itemView);
            item_message_time = itemView.findViewById(R.id.item_message_time);
            item_message_name = itemView.findViewById(R.id.item_message_name);
            item_message_time_hd = itemView.findViewById(R.id.item_message_time_hd);
            item_message_content = itemView.findViewById(R.id.item_message_content);
            item_message_lat = itemView.findViewById(R.id.item_message_lat);
        }
    }

    /**
     * The second argument is an id for types 0 and 3, empty for type 1, and the message text
     * itself for type 2.
     */
    public interface MessageOnitemCkeckl {
        void messageOnck(int type, String id);
    }

}
