// Stand-in for the PayCards card recognizer SDK (not served by any registry; the real one reads the
// card with the camera): only the members PayCardsPlugin calls. Not that SDK's code.
package cards.pay.paycardsrecognizer.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The scanner without a camera: it returns the card it is given in RESULT_PAYCARDS_CARD (RESULT_OK),
 * and cancels when it is given none.
 */
public class ScanCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Card card = getIntent().getParcelableExtra(ScanCardIntent.RESULT_PAYCARDS_CARD);
        if (card == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ScanCardIntent.RESULT_PAYCARDS_CARD, card));
        }
        finish();
    }
}
