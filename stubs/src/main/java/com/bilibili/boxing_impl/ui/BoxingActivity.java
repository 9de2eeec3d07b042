/* Stand-in for Bilibili Boxing's picker screen (com.bilibili.boxing_impl, not served by any
 * registry): there is no picker UI, so it closes at once with no result (RESULT_CANCELED). */
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.os.Bundle;

public class BoxingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
