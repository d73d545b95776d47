// Stand-in for the deep-link SDK's event (io.branch.sdk.android:library, not served by the
// registry): a logged event is kept in memory; nothing is sent.
package io.branch.referral.util;

import android.content.Context;
import io.branch.referral.Branch;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BranchEvent {
    private static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    private final String eventName;

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public boolean logEvent(Context context) {
        Branch.getAutoInstance(context);
        logged.add(eventName);
        return true;
    }

    public static List<String> loggedEvents() {
        return new ArrayList<>(logged);
    }
}
