// Stand-in for the PayCards card recognizer SDK (not served by any registry; the real one reads the
// card with the camera): only the members PayCardsPlugin calls. Not that SDK's code.
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

/** The intent that opens the scanner; the scanned card comes back in RESULT_PAYCARDS_CARD. */
public final class ScanCardIntent {
    public static final String RESULT_PAYCARDS_CARD = "RESULT_PAYCARDS_CARD";

    private ScanCardIntent() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent build() {
            return new Intent(context, ScanCardActivity.class);
        }
    }
}
