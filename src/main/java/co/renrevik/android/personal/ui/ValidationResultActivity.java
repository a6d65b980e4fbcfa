/*
 * Fills a result screen from two intent extras; the same result string is shown as text and also
 * picks the status icon.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

/**
 * Shows a verdict ("validation_result") on the product named by the productBaseName extra; Back
 * returns to the scan result.
 */
public class ValidationResultActivity extends BaseActivity {

    @FieldIndex(index = R.id.title_bar)
    TitleBar titleBar;

    @FieldIndex(index = R.id.iv_result_status)
    ImageView statusIcon;

    @FieldIndex(index = R.id.tv_scan_status)
    TextView statusText;

    @FieldIndex(index = R.id.tv_product_name)
    TextView productNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four annotated views are assigned inside this call, so all view setup must follow
        // it.
        setContentView(R.layout.activity_validation_result);
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.product_detail));
        String result = getIntent().getStringExtra("validation_result");
        // A missing extra gives null, which TextView shows as empty text.
        statusText.setText(result);
        // Only the exact strings Fake and Real get their own icons; any other value, a different
        // case or a missing extra falls to the warning icon. The constant is the receiver of
        // equals, so a null extra needs no check.
        statusIcon.setImageResource("Fake".equals(result) ? R.drawable.icon_false
                : "Real".equals(result) ? R.drawable.icon_truer : R.drawable.icon_warning);
        productNameText.setText(getIntent().getStringExtra("productBaseName"));
    }
}
