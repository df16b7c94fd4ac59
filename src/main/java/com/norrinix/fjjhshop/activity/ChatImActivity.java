/*
 * One-to-one chat screen that connects the ChatInput panel, a YRecyclerView list and a
 * ChatPresenter, and implements ChatView so that the presenter can push messages and failures back
 * to it. Callers start it through navToChat with a peer identifier, a url for the adapter and a
 * display name. New or sent messages are appended and scrolled to. History is prepended, and
 * pull-to-refresh asks for messages older than the top one. Picked or captured images and files
 * are checked for existence and a 10 MB size limit before the presenter sends them. onPause saves
 * the draft and marks messages read.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.imchat.ChatInput;
import com.norrinix.fjjhshop.imchat.ChatMessage;
import com.norrinix.fjjhshop.imchat.ChatPresenter;
import com.norrinix.fjjhshop.imchat.ChatView;
import com.norrinix.fjjhshop.imchat.CustomMessage;
import com.norrinix.fjjhshop.imchat.FileMessage;
import com.norrinix.fjjhshop.imchat.ImChatAdapter;
import com.norrinix.fjjhshop.imchat.ImUtil;
import com.norrinix.fjjhshop.imchat.ImageMessage;
import com.norrinix.fjjhshop.imchat.MessageFactory;
import com.norrinix.fjjhshop.imchat.TextMessage;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChatImActivity extends BaseAct implements ChatView {


    @ViewInject(R.id.chat_body)
    RelativeLayout chat_body;
    @ViewInject(R.id.chat_list_recycle)
    YRecyclerView chat_list_recycle;
    @ViewInject(R.id.input_panel)
    ChatInput input_panel;


    private String urls;


    //聊天的Identify
    private String identify = "consumer_0000000";
    //拍照的宏
    private int IMAGE_STORE = 200;
    /**
     * Request codes are passed to startActivityForResult and matched in onActivityResult, so each
     * must stay distinct from the others.
     */
    private int FILE_CODE = 300;
    private int IMAGE_PREVIEW = 400;
    private int VIDEO_RECORD = 500;
    private int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    /**
     * Shared with the adapter, which reads the same list. Index 0 is the top row: history is
     * inserted at the front, and live messages go at the end.
     */
    private List<ChatMessage> messageList = null;
    private ImChatAdapter adapter = null;
    private String titleStr = null;
    private Handler handler = new Handler();
    private Uri fileUri = null;
    private ChatPresenter presenter = null;


    /**
     * One scroller instance is reused for every scroll. toScroll only changes its target position
     * before starting it.
     */
    private LinearSmoothScroller smoothScroller = null;

    private LinearLayoutManager mManager = null;


    private String showName = null;


    /**
     * Fixed to one-to-one conversations. The presenter is built with this type, and sending checks
     * it again through presenter.getType.
     */
    private TIMConversationType type = TIMConversationType.C2C;

    /**
     * 从外部启动聊天室
     */
    public static void navToChat(Context ctx, String identify, String url, String name) {
        Intent intent = new Intent(ctx, ChatImActivity.class);
        intent.putExtra("identifier", identify);
        intent.putExtra("urls", url);
        intent.putExtra("name", name);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatim);
        x.view().inject(this);
        showName = getIntent().getStringExtra("name");
        // Both a missing name and the literal text "null" fall back to the default title.
        if (TextUtils.isEmpty(showName) || showName.equals("null")) {
            showName = "聊天";
        }
        initToolBar(showName);

        // Must run before inits: the presenter is constructed with identify, and the adapter with
        // urls.
        getExtra();


        inits();
    }


    private void inits() {

        presenter = new ChatPresenter(this, this, identify, type);

        //为输入面板设置聊天界面
        input_panel.setChatView(this);

        messageList = new ArrayList<>();
        adapter = new ImChatAdapter(this, urls, messageList);


        chat_list_recycle.setAdapter(adapter);
        mManager = new LinearLayoutManager(this);
        chat_list_recycle.setLayoutManager(mManager);
        // SNAP_TO_START makes the target row settle at the top of the list rather than just
        // becoming visible.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        chat_list_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
        chat_list_recycle.setOnRefreshOnlyListener(new OnRefreshOnlyListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is stopped at once; older messages arrive later through
                // showMessage(List).
                chat_list_recycle.completeLoading();
                TIMMessage message = null;
                // The top message is the anchor for loading older history. When nothing is shown
                // yet, null is passed.
                if (messageList.size() > 0){
                    message = messageList.get(0).message;
                }
                presenter.getMessage(message);
            }
        });

        initType();

        // Started only after messageList, the adapter and the scroller exist, since the
        // showMessage callbacks use all three.
        presenter.start();

    }


    private void initType() {
        // titleStr holds showName, so after a typing notice the toolbar title goes back to
        // showName.
        titleStr = showName;
    }


    /**
     * 从外部获取数据
     */
    private void getExtra() {
        identify = getIntent().getStringExtra("identifier");
        urls = getIntent().getStringExtra("urls");
    }

    /**
     * 显示消息
     */
    @Override
    public void showMessage(TIMMessage message) {
        Log.i("im_", "showMessage" + message);
        // A null message means only a refresh of what is already in the list.
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            ChatMessage mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (mMessage instanceof CustomMessage) {
                    CustomMessage.Type type = ((CustomMessage) mMessage).getType();
                    // A typing notice swaps the title for three seconds. Removing the pending
                    // reset first restarts the timer, so a stream of notices keeps the typing
                    // title until three seconds after the last one.
                    if (type == CustomMessage.Type.TYPING) {
                        initToolBar(getString(R.string.chat_typing));
                        handler.removeCallbacks(resetTitle);
                        handler.postDelayed(resetTitle, 3000);
                    } else if (type == CustomMessage.Type.GOODS_INFO) {

                        // setHasTime gets the message currently last in the list, or null when the
                        // list is empty. Custom messages of any other type are not added at all.
                        if (messageList.size() == 0) {
                            mMessage.setHasTime(null);
                        } else {
                            mMessage.setHasTime(messageList.get(messageList.size() - 1).message);
                        }
                        messageList.add(mMessage);
                        adapter.notifyDataSetChanged();
                        // Scrolls to the newly appended row.
                        toScroll(adapter.getItemSize() - 1);
                    }

                } else {
                    if (messageList.size() == 0) {
                        mMessage.setHasTime(null);
                    } else {
                        mMessage.setHasTime(messageList.get(messageList.size() - 1).message);
                    }
                    messageList.add(mMessage);
                    adapter.notifyDataSetChanged();
                    toScroll(adapter.getItemSize() - 1);
                }
            }
        }
    }

    /**
     * 加载历史消息
     *
     * @param list 消息
     */
    @Override
    public void showMessage(List<TIMMessage> list) {
        // Counts the messages actually inserted. After prepending, position scrollIndex holds the
        // row that was on top before. For example, 3 kept messages in front of 5 existing ones
        // scroll to index 3.
        int scrollIndex = 0;

        for (int i = 0; i < list.size(); i++) {
            ChatMessage mMessage = MessageFactory.getMessage(list.get(i));
            // Unparsable, deleted, typing and invalid messages are skipped and not counted.
            if (mMessage == null || list.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING) {
                continue;
            }
            if (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID) {
                continue;
            }

            scrollIndex++;
            // Each element is inserted at index 0, so the list ends up reversed: [A,B,C] becomes
            // C,B,A on screen. Each message is paired with list.get(i + 1), the one displayed just
            // above it, even if that one was skipped. The last element gets null.
            if (i != list.size() - 1) {
                mMessage.setHasTime(list.get(i + 1));
                messageList.add(0, mMessage);
            } else {
                mMessage.setHasTime(null);
                messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        toScroll(scrollIndex);

    }

    private void toScroll(int scrollIndex) {
        smoothScroller.setTargetPosition(scrollIndex);
        mManager.startSmoothScroll(smoothScroller);
    }

    /**
     * 消息被撤回
     *
     * @param locator 消息标识
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // A match triggers only a full refresh; messageList itself is left unchanged.
        for (ChatMessage mMessage : messageList) {
            TIMMessage message = mMessage.message;
            TIMMessageExt ext = new TIMMessageExt(message);
            if (ext.checkEquals(locator)) {
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // A successfully sent message goes through the same path as an incoming one, so it is
        // appended and scrolled to.
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        Log.i("json", desc);
        // Entries are matched by unique id. Only for code 80001 is the matching entry's desc set
        // to the chat_content_bad text. Any other failure just refreshes the list.
        long msgid = message.getMsgUniqueId();
        for (ChatMessage mmMessage : messageList) {
            if (mmMessage.message.getMsgUniqueId() == msgid) {
                if (code == 80001) {
                    mmMessage.desc = getString(R.string.chat_content_bad);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 语音消息
     */
    @Override
    public void startSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void cancelSendVoice() {

    }

    /**
     * 发送图片
     */
    @Override
    public void sendImage() {
        // The picked content comes back under IMAGE_STORE and is sent through toSendFile.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_STORE);
    }

    /**
     * 拍照
     */
    @Override
    public void sendPhoto() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is requested only when some camera activity can handle the intent. fileUri is
        // kept in a field because onActivityResult reads it to find the captured image. It is
        // updated only when getTempFile returns a file.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file;
            file = ImUtil.getTempFile(ImUtil.FileType.IMG);
            if (file != null) {
                fileUri = Uri.fromFile(file);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendText() {
        // The list is not updated here; the message appears once onSendMessageSuccess calls
        // showMessage.
        TextMessage message = new TextMessage(input_panel.getText());
        TIMMessage sendMessage = message.message;
        presenter.sendMessage(message.message);
        input_panel.setText("");
    }

    /**
     * 发送文件
     */
    @Override
    public void sendFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, FILE_CODE);

    }

    /**
     * 视频录制
     */
    @Override
    public void videoAction() {
    }

    @Override
    public void sendVideo(String recordPath) {
    }

    /**
     * 正在输入
     */
    @Override
    public void sending() {
        if (presenter.getType() == TIMConversationType.C2C) {
            new CustomMessage(CustomMessage.Type.TYPING, "");
        }
    }

    /**
     * 显示草稿
     *
     * @param draft 草稿
     */
    @Override
    public void showDraft(TIMMessageDraft draft) {

        // The draft text is appended to whatever is already in the input rather than replacing it.
        input_panel.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    /**
     * 显示弱提示
     */
    @Override
    public void showToast(String str) {
        // This overload takes a String and shows a plain toast. It is separate from the
        // CharSequence version in BaseAct and has no empty-text check.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the request code. Cancelled results fall through without action.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The captured photo is read from the stored fileUri rather than from data, since the
            // camera writes to the EXTRA_OUTPUT location.
            if (resultCode == RESULT_OK && fileUri != null) {
                toSendFile(fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK && data != null) {
                toSendFile(ImUtil.getFilePath(this, data.getData()));
                return;
            }
        } else if (requestCode == FILE_CODE) {
            if (resultCode == RESULT_OK) {
                String filePath = ImUtil.getFilePath(this, data.getData());
                this.sendFile(filePath);
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                File file = new File(path);
                // do/while(false) runs exactly once. The checks here mirror toSendFile for a path
                // returned in the result extras.
                do {
                    if (file.exists()) {
                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, bitmapOptions);
                        // The file is rejected as missing only when it is empty and the bounds
                        // decode also reports no width.
                        if (file.length() == 0 && bitmapOptions.outWidth == 0) {
                            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 1024 * 1024 * 10 = 10,485,760 bytes. Anything larger is refused with a
                        // toast.
                        if (file.length() > 1024 * 1024 * 10) {
                            Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ImageMessage message = new ImageMessage(path, false);
                        presenter.sendMessage(message.message);
                        return;
                    } else {
                        Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                    }
                } while (false);
            }
        } else if (requestCode == VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {

                String recorderPath = data.getStringExtra("videoPath");
                String snapshotPath = data.getStringExtra("coverPath");
                long duration = data.getLongExtra("duration", 0);
            }
        }
    }

    /**
     * A null path from getFilePath lands in the else branch and shows the not-exist toast.
     */
    private void toSendFile(String path) {
        ImageMessage message;
        File file = path == null ? null : new File(path);
        if (file != null && file.exists()) {
            // inJustDecodeBounds fills only outWidth and outHeight, without allocating pixel
            // memory.
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bitmapOptions);
            if (file.length() == 0 && bitmapOptions.outWidth == 0) {
                Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            if (file.length() > 1024 * 1024 * 10) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                return;
            }
            message = new ImageMessage(path, false);
            presenter.sendMessage(message.message);
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike toSendFile, there is no image decode check here, only existence and the 10 MB limit.
     * A null path returns silently.
     */
    private void sendFile(String path) {
        if (path == null) return;
        FileMessage message;
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 1024 * 1024 * 10) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                return;
            }
            message = new FileMessage(path);
            presenter.sendMessage(message.message);
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendGoodsInfo() {
        JSONObject object = new JSONObject();

        try {
            object.put("goodsname", "商品");
            object.put("img", "http://images.example/store_img/identity_front.jpg");
            object.put("count", "1");
            object.put("attr", "好的啊");
            CustomMessage message = new CustomMessage(CustomMessage.Type.GOODS_INFO, object.toString());
            presenter.sendMessage(message.message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores the toolbar title to titleStr. It is posted with a delay by showMessage when a
     * typing notice arrives.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            setTitles(titleStr);
        }

    };

    private void setTitles(String title) {
        initToolBar(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Non-empty input is saved as a draft, and empty input clears it with null. Messages are
        // then marked read.
        if (input_panel.getText().length() > 0) {
            TextMessage message = new TextMessage(input_panel.getText());
            presenter.saveDraft(message.message);
        } else {
            presenter.saveDraft(null);
        }
        presenter.readMessages();

    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped after the base teardown has dismissed the loading dialog.
        super.onDestroy();
        presenter.stop();
    }


}
