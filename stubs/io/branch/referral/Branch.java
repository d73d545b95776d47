// Stand-in for the Branch deep-link SDK (io.branch.sdk.android:library, not served by the
// registry): with no link service, a session's init answers its listener on the main thread with
// no link data; the identity and the logged events are kept in memory; nothing is sent.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    private String identity;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Null until getAutoInstance has run, as in the SDK. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    public void setIdentity(String userIdentity) {
        identity = userIdentity;
    }

    public String getIdentity() {
        return identity;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri uri;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            this.uri = uri;
            return this;
        }

        public void init() {
            getAutoInstance(activity);
            if (callback == null) {
                return;
            }
            final BranchReferralInitListener listener = callback;
            new Handler(Looper.getMainLooper()).post(() -> {
                JSONObject params = new JSONObject();
                try {
                    params.put("+clicked_branch_link", false);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onInitFinished(params, null);
            });
        }

        public void reInit() {
            init();
        }
    }
}
