/*
 * Wraps the file element of an IM message so the chat list can show it as a file-name bubble, give
 * it a one-line summary and save its contents locally. A message is either taken as-is from the
 * SDK or built from a local path, and the file element is read back at index 0 each time.
 * showMessage rebuilds the holder's bubble on every bind, and save downloads only when no
 * same-named file already sits in the downloads directory.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

public class FileMessage extends ChatMessage {

    public FileMessage(TIMMessage message){
        this.message = message;
    }

    public FileMessage(String filePath){
        message = new TIMMessage();
        TIMFileElem fileElem = new TIMFileElem();
        fileElem.setPath(filePath);

        // The display name is the text after the last slash: for /sdcard/docs/b.pdf it is b.pdf; a
        // path with no slash gives index -1 + 1 = 0, so the whole path is kept.
        fileElem.setFileName(filePath.substring(filePath.lastIndexOf("/")+1));
        message.addElement(fileElem);
    }

    @Override
    void showMessage(ImChatAdapter.ImChatHolder viewHolder, Context context) {
        // Holders are recycled, so views left from the previous message are cleared first; a
        // revoked message shows its revoke view and stops here.
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) return ;

        TIMFileElem fileElem = (TIMFileElem) message.getElement(0);
        // A fresh TextView is created on each bind with the application context and added to the
        // bubble that clearView just emptied.
        TextView textView = new TextView(App.getApp());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        if(isSelfed()){
            textView.setTextColor(App.getApp().getResources().getColor(R.color.title_color));
        }else {
            textView.setTextColor(App.getApp().getResources().getColor(R.color.title_color));
        }
        textView.setText(fileElem.getFileName());
        getBubbleView(viewHolder).addView(textView);

        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // A non-empty revoke summary takes precedence over the generic file summary.
        String str = getRevokeSummary();
        if(!TextUtils.isEmpty(str))return str;
        return App.getApp().getString(R.string.summary_file);
    }

    @Override
    public void save() {
        if(message == null) return;
        TIMFileElem e = (TIMFileElem) message.getElement(0);
        String filename = e.getFileName();
        // Keeps only the last path segment, so a stored name like dir/x.txt is checked and saved
        // as x.txt.
        String fs[] = filename.split("/");
        filename = fs[fs.length - 1];
        if (ImUtil.isFileExist(filename, Environment.DIRECTORY_DOWNLOADS)) {
            Toast.makeText(App.getApp(), App.getApp().getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
        }else {
            e.getToFile(ImUtil.getCacheFilePath(filename), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }


}
