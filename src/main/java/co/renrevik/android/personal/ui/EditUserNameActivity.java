/*
 * Edits the user's display name on a single-text-field screen. On open it loads the session user's
 * name, or an anonymous placeholder, and closes the screen if there is no user. It pre-fills the
 * field and wires the title bar's Save button to SaveNameClickListener. saveName sends only a
 * trimmed, non-empty, changed name through UpdateNameService, and onResult posts NameSavedTask to
 * the UI thread.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.model.UserProfile;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.service.UpdateNameService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

public class EditUserNameActivity extends BaseActivity {

    @FieldIndex(index = R.id.title_bar)
    TitleBar titleBar;

    @FieldIndex(index = R.id.tv_hint)
    TextView hintView;

    @FieldIndex(index = R.id.et_text)
    EditText nameEditText;

    /**
     * This is the name shown when the screen opened, and saveName compares against it to skip
     * unchanged input. If the stored name is null, it holds the anonymous placeholder, so saving
     * that placeholder untouched sends nothing.
     */
    String currentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        initViews();
    }

    private void initViews() {
        UserProfile user = SessionManager.getInstance().getLoginInfo().getUser();
        if (user == null) {
            finish();
            return;
        }
        currentName = user.getName();
        if (currentName == null)
            currentName = getString(R.string.anonymous_user_name);
        titleBar.setMode(TitleBarStyle.BOTH_BUTTONS);
        titleBar.setTitle(getTitle().toString());
        titleBar.setDisplayAsBack(true);
        titleBar.setRightButtonText(getString(R.string.save));
        titleBar.setOnRightButtonClickedListener(new SaveNameClickListener(this));
        nameEditText.setText(currentName);
        // Places the cursor after the last character. For example, "Alex" puts it at index 4.
        nameEditText.setSelection(currentName.length());
        hintView.setText(R.string.edit_user_name_hint);
    }

    final void saveName() {
        // Surrounding spaces are dropped first, so "  Bo " is compared and sent as "Bo", and input
        // made only of spaces counts as empty.
        String name = nameEditText.getText().toString().trim();
        if (name.equals(currentName) || name.length() == 0)
            return;
        showLoading();
        UpdateNameService updateNameService = new UpdateNameService(name);
        updateNameService.setListener(this);
        updateNameService.register();
    }

    @Override
    public void onResult(ServiceTask task, JSONObject resp, boolean fromCache) {
        super.onResult(task, resp, fromCache);
        runOnUiThread(new NameSavedTask(this));
    }
}
