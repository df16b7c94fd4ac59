/*
 * Lists chat conversations, each with an avatar, name, last-message date, a one-line summary and
 * an unread badge, and lets a row be swiped open to reveal a delete button. Taps on the row and on
 * delete are passed, with the bound Conversation, to the OnMesglistener given to the constructor.
 * The adapter keeps one shared reference, preLayout, to the last row that finished opening.
 * Starting to open another row closes that one, so usually only one row is left open.
 */
package com.norrinix.fjjhshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.View.ShapeImageView;
import com.norrinix.fjjhshop.View.SwipeItemLayout;
import com.norrinix.fjjhshop.imchat.Conversation;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.NewMessageHolder> {
    private List<Conversation> imList;
    private LayoutInflater inflater;
    private Context mContext;
    private OnMesglistener mesglistener;
    private SwipeItemLayout preLayout = null;

    public NewMessageAdapter(Context context, OnMesglistener listener, List<Conversation> imList) {
        this.mContext = context;
        this.imList = imList;
        this.mesglistener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is replaced by an empty one, so the field is non-null after the first count
        // and no rows are shown.
        if (imList == null) {
            imList = new ArrayList<>();
        }
        return imList.size();
    }

    @NonNull
    @Override
    public NewMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewMessageHolder(inflater.inflate(
                R.layout.new_message_item,
                parent,
                false));
    }

    /**
     * Treats the value as seconds since the epoch, hence the multiplication by 1000: 86400 becomes
     * 86,400,000 milliseconds. A zero time gives an empty string instead of a date. The pattern
     * puts the localized year and month strings from resources between the year, month and day
     * fields, and no time of day is shown.
     */
    private String getTime(long time) {
        if (time == 0) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + App.getApp().getResources().getString(R.string.time_year) + "MM" + App.getApp().getResources().getString(R.string.time_month) + "dd");
        return sdf.format(date);
    }

    @Override
    public void onBindViewHolder(@NonNull NewMessageHolder holder, int position) {
        final Conversation items = imList.get(position);
        String head = items.getAvatar();
        String name = items.getName();
        Glide.with(mContext).load(head).into(holder.item_head);
        holder.item_name.setText(name);

        long time = items.getLastMessageTime();

        String times = getTime(time);
        holder.item_time.setText(times);

        // Holders are recycled, so summary views left from a previously bound conversation are
        // cleared before the new one is added. An empty summary leaves the area blank.
        holder.item_content.removeAllViews();
        CharSequence tw = items.getLastMessageSummary();
        if (!TextUtils.isEmpty(tw)) {
            addTw(tw, holder.item_content);
        }
        long stat = items.getUnreadNum();

        // The badge is hidden for 0 or less, shows the number from 1 to 99, and shows "99+" above
        // that, so 150 becomes "99+". The text is set even when the badge is hidden.
        int visibility = View.GONE;
        String statStr = stat + "";
        if (stat > 0) {
            visibility = View.VISIBLE;
            if (stat > 99) {
                statStr = "99+";
            }
        }
        holder.item_stat.setText(statStr);
        holder.item_stat.setVisibility(visibility);
        holder.item_swipe.setOnSwipeChangeListener(new SwipeItemLayout.OnSwipeChangeListener() {
            @Override
            public void onSwiping(SwipeItemLayout scrollLayout) {
            }

            @Override
            public void onOpen(SwipeItemLayout scrollLayout) {
                // Records this layout as the open row that the next onStartOpen will close.
                preLayout = scrollLayout;
            }

            @Override
            public void onStartOpen(SwipeItemLayout scrollLayout) {
                // Closes the previously opened row, if any, before this one opens. preLayout is
                // not cleared when a row closes, so it may point at a row that is already closed.
                if (preLayout != null) {
                    preLayout.close();
                }
            }

            @Override
            public void onClose(SwipeItemLayout scrollLayout) {
            }

            @Override
            public void onStartClose(SwipeItemLayout scrollLayout) {
            }
        });
        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners capture the Conversation bound at this position, so a tap reports
                // that conversation until the holder is bound again.
                mesglistener.onDelete(items);
            }
        });
        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mesglistener.onItemClick(items);
            }
        });
    }

    /**
     * Builds the summary as a new TextView in code, sized from the text_size_12 dimension in
     * pixels and given a fixed grey colour, then appends it to the container.
     */
    private void addTw(CharSequence content, LinearLayout ll) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.text_size_12));
        textView.setTextColor(Color.parseColor("#888888"));
        textView.setText(content);
        ll.addView(textView);
    }

    class NewMessageHolder extends RecyclerView.ViewHolder {

        ShapeImageView item_head = null;
        TextView item_name = null;
        LinearLayout item_content = null;
        TextView item_stat = null;
        SwipeItemLayout item_swipe = null;
        Button item_delete = null;
        LinearLayout item_click = null;
        TextView item_time = null;

        NewMessageHolder(View itemView) {
            super(itemView);
            item_head = itemView.findViewById(R.id.new_message_item_img);
            item_name = itemView.findViewById(R.id.new_message_item_name);
            item_content = itemView.findViewById(R.id.new_message_item_content);
            item_stat = itemView.findViewById(R.id.new_message_item_stat);

            item_delete = itemView.findViewById(R.id.new_message_item_delete);
            item_swipe = itemView.findViewById(R.id.new_message_item_swipe);
            item_click = itemView.findViewById(R.id.new_message_item_click);
            item_time = itemView.findViewById(R.id.new_message_item_time);
        }

    }

    /**
     * Callbacks only: the adapter does not remove the conversation itself on delete, so any list
     * update is up to the implementer.
     */
    public interface OnMesglistener {
        void onItemClick(Conversation conversation);

        void onDelete(Conversation conversation);
    }
}
