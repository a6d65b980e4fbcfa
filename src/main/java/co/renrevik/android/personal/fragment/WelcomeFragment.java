/*
 * Shows the welcome screen and decides how the user leaves it. A logged-in session centres the
 * logo and moves to the main screen after one second. Otherwise the screen reveals animated
 * buttons for a login screen or an anonymous browse. Anonymous login reports back through the
 * ServiceTask.Listener callbacks, which hand off to LoginResultRunnable or ErrorMessageTask on the
 * UI thread. A login screen that returns OK for request code 1 also leads to the main screen.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.dialog.LoadingDialog;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.ui.LoginActivity;
import co.renrevik.android.personal.ui.WelcomeActivity;
import co.renrevik.android.personal.util.DisplayUtils;

import org.json.JSONObject;

public class WelcomeFragment extends Fragment implements View.OnClickListener, ServiceTask.Listener {

    private String firstParam;
    private String secondParam;

    /**
     * Created in bindViews. hideLoading checks for null, so it can run before the view exists;
     * showLoading does not check.
     */
    private LoadingDialog loadingDialog;
    Button lookThroughButton;
    Button loginButton;
    LinearLayout buttonArea;
    ImageView iconView;
    ImageView waveView;
    LinearLayout logoTopLayout;

    /**
     * The keys param1 and param2 must match those read back in onCreate().
     */
    public static WelcomeFragment newInstance(String param1, String param2) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View parent) {
        iconView = (ImageView) parent.findViewById(R.id.iv_icon);
        loginButton = (Button) parent.findViewById(R.id.btn_login);
        lookThroughButton = (Button) parent.findViewById(R.id.btn_look_through);
        buttonArea = (LinearLayout) parent.findViewById(R.id.ll_btn_area);
        waveView = (ImageView) parent.findViewById(R.id.iv_welcome_wave);
        logoTopLayout = (LinearLayout) parent.findViewById(R.id.ll_logo_top);

        // The icon becomes a square 75% of the screen width, truncated to int: 1080 px gives 810
        // px.
        int screenWidth = DisplayUtils.getScreenSize(getActivity())[0];
        int iconRadius = (int) (screenWidth * 0.75);
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.height = iconRadius;
        params.width = iconRadius;
        iconView.setLayoutParams(params);

        // The buttons start hidden and are shown only on the logged-out path of onCreateView.
        buttonArea.setVisibility(View.GONE);
        loginButton.setOnClickListener(this);
        lookThroughButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(getActivity());
    }

    public void showLoading() {
        // Cancelable, so Back can close the dialog while the anonymous login is still running.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_welcome, container, false);

        bindViews(layout);

        if (SessionManager.getInstance().getSession().isLoggedIn()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    logoTopLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The Handler is created on the UI thread, so WelcomeDelayRunnable runs there after
            // 1000 ms.
            new Handler().postDelayed(new WelcomeDelayRunnable(this), 1000);

        } else {
            ((RelativeLayout.LayoutParams)logoTopLayout.getLayoutParams())
                    .addRule(RelativeLayout.ABOVE, R.id.iv_welcome_wave);
            buttonArea.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.VISIBLE);
            Animation buttonAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_welcome_btn);
            buttonArea.startAnimation(buttonAnim);
        }

        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the login start in onClick. Even an OK result leads nowhere
        // unless the session now reports logged in.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (SessionManager.getInstance().getSession().isLoggedIn()) {
                        ((WelcomeActivity) getActivity()).goToMain();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onError(ServiceTask task, BaseException error) {
        // Both service callbacks pass their work to runOnUiThread, so they can arrive on any
        // thread, but getActivity() must still be non-null when they do.
        getActivity().runOnUiThread(new ErrorMessageTask(this, error));
    }

    @Override
    public void onResult(ServiceTask task, JSONObject response, boolean isFake) {
        getActivity().runOnUiThread(new LoginResultRunnable(this, task));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The keys match those written by newInstance; without arguments both fields stay
            // null.
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look_through:
                // The listener is this fragment, so the outcome returns through onResult or
                // onError.
                showLoading();
                SessionManager.getInstance().loginAnonymously(this);
                break;

            case R.id.btn_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 1);
                break;

            default:
                break;
        }

    }
}
