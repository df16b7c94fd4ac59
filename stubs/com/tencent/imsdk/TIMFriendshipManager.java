/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose served build lacks members the app
 * calls and whose native library does not load here. It keeps the logged-in user's conversations
 * in memory; TIMRelay carries the messages through the vendor API replacement, so that a message
 * sent is stored there for its peer and one stored there for this user arrives here.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public static class ModifyUserProfileParam {
        String nickname;
        String faceUrl;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }
    }

    /** Sets the logged-in user's own name and picture, as the peers see them. */
    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        TIMUserProfile profile = TIMManager.getInstance().profile(self);
        profile.nickName = param.nickname == null ? profile.nickName : param.nickname;
        profile.faceUrl = param.faceUrl == null ? profile.faceUrl : param.faceUrl;
        TIMRelay.get().saveProfile(profile);
        callBack.onSuccess();
    }

    public void getUsersProfile(List<String> ids, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : ids) {
            profiles.add(TIMManager.getInstance().profile(id));
        }
        callBack.onSuccess(profiles);
    }
}
