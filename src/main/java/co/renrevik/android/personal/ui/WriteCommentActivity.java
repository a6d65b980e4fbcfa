/*
 * Comment form screen: extras fill the product name and id, and the submit button's clicks go to
 * CommentSubmitClickListener.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.json.JSONObject;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

/**
 * Writes a comment on the product given by the product_base_id and product_base_name extras.
 */
public class WriteCommentActivity extends BaseActivity {

    @FieldIndex(index = R.id.title_bar)
    TitleBar titleBar;

    @FieldIndex(index = R.id.tv_product_name)
    TextView productNameText;

    @FieldIndex(index = R.id.rb_product)
    RatingBar ratingBar;

    @FieldIndex(index = R.id.et_text)
    EditText commentEdit;

    @FieldIndex(index = R.id.btn_confirm_report)
    Button submitButton;

    String productBaseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.comment));
        // A missing extra leaves productBaseId null; nothing here checks for that.
        productBaseId = getIntent().getStringExtra("product_base_id");
        productNameText.setText(getIntent().getStringExtra("product_base_name"));
        // The listener is given the activity itself, so it reaches the form fields and
        // productBaseId through it.
        submitButton.setOnClickListener(new CommentSubmitClickListener(this));
    }

    @Override
    public void onResult(ServiceTask task, JSONObject json, boolean fromCache) {
        runOnUiThread(new CommentSuccessTask(this, task));
    }
}
