// Stand-in for the payment SDK's set-up that BelsavelApplication calls at start. The payment
// service itself isn't rebuilt here: this keeps the context it is given and does nothing more.
package notification;

import android.content.Context;

public final class PaymentOptions {
    private static Context context;

    private PaymentOptions() {}

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
