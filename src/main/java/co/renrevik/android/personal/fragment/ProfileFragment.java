/*
 * Shows the user's profile screen and routes its taps to other screens. onCreateView inflates the
 * layout, labels the menu rows and registers this fragment as the one click listener for the rows,
 * the avatar and the logout button; onClick dispatches on view id. Each onResume redraws the name,
 * avatar and logout button from SessionManager's login info. Logging out passes through a
 * confirmation dialog whose confirm button is a LogoutClickListener.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.UserProfile;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.ui.AboutActivity;
import co.renrevik.android.personal.ui.EditUserActivity;
import co.renrevik.android.personal.ui.LoginActivity;
import co.renrevik.android.personal.ui.MyAddressActivity;
import co.renrevik.android.personal.ui.SettingsActivity;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.util.ValidationUtil;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    private ImageView avatarView;
    private Button logoutButton;
    private TextView userNameView;
    private TextView loginHintView;

    /**
     * Each row view holds its own iv_image and tv_action_name children, looked up inside that row,
     * so one helper fills all four.
     */
    private void setupMenuItems(View parent) {
        setupMenuItem(parent.findViewById(R.id.rl_my_address), R.drawable.ic_my_address, R.string.my_address);
        setupMenuItem(parent.findViewById(R.id.rl_my_coupon), R.drawable.ic_my_coupon, R.string.my_coupon);
        setupMenuItem(parent.findViewById(R.id.rl_settings), R.drawable.ic_my_settings, R.string.settings);
        setupMenuItem(parent.findViewById(R.id.rl_about), R.drawable.ic_about, R.string.about);
        // The address and coupon rows are labelled and given listeners, then hidden with GONE, so
        // their onClick cases run only if the rows become visible again.
        parent.findViewById(R.id.rl_my_address).setVisibility(View.GONE);
        parent.findViewById(R.id.rl_my_coupon).setVisibility(View.GONE);
    }

    private void setupMenuItem(View parent, int iconResId, int actionNameResId) {
        ((ImageView) parent.findViewById(R.id.iv_image)).setImageResource(iconResId);
        ((TextView) parent.findViewById(R.id.tv_action_name)).setText(actionNameResId);
        parent.setOnClickListener(this);
    }

    /**
     * Does nothing when the session is not logged in, leaving the views as they were. When it is
     * logged in but the profile is null, only the logout button changes.
     */
    private void refreshUserInfo() {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.getLoginInfo().isLoggedIn()) {
            // A complete profile gets the logout label and a sign-in prompt in the name view,
            // which the block below overwrites whenever a profile object exists. An incomplete
            // profile gets the session logout label instead.
            if (!sessionManager.getLoginInfo().isProfileIncomplete()) {
                logoutButton.setVisibility(View.VISIBLE);
                logoutButton.setText(R.string.logout);
                userNameView.setText(R.string.login_for_better_service);

            } else {
                logoutButton.setVisibility(View.VISIBLE);
                logoutButton.setText(R.string.session_logout);
            }

            UserProfile profile = SessionManager.getInstance().getLoginInfo().getUser();
            if (profile != null) {
                String anonymousUserName = getString(R.string.anonymous_user_name);

                String phone = profile.getPhone();

                String formattedName = profile.getName();
                // A name equal to the anonymous label is replaced by the phone number when one is
                // present. With phone 555 it shows 555; with a blank phone it stays the label. Any
                // other name is kept.
                if (anonymousUserName.equals(formattedName)) {
                    if (ValidationUtil.isBlank(phone)) {
                        formattedName = anonymousUserName;
                    } else {
                        formattedName = phone;
                    }
                } else {
                    formattedName = profile.getName();
                }

                // Covers a null or blank stored name that did not match the anonymous label.
                if (ValidationUtil.isBlank(formattedName)) {
                    formattedName = anonymousUserName;
                }

                userNameView.setText(formattedName);
                // Only a null phone counts as missing here, while the check above uses isBlank. So
                // an empty phone string still sets the sample avatar and hides the hint. In the
                // null case the name just set is replaced by the sign-in prompt.
                if (phone != null) {
                    avatarView.setImageResource(R.drawable.sample_user);
                    loginHintView.setVisibility(View.INVISIBLE);
                } else {
                    userNameView.setText(R.string.login_for_better_service);
                    loginHintView.setVisibility(View.VISIBLE);
                }

                // The ImageTag carries the same avatar URL that displayImage receives next.
                ImageTag tag = new ImageTag(profile.getAvatarUrl(), 0);
                avatarView.setTag(tag);

                ImageLoader.getInstance().displayImage(profile.getAvatarUrl(), getActivity(), avatarView);
            }
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.tab_profile);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The menu callbacks below only delegate to the superclass, so this fragment adds no menu
        // items of its own.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // The warning text depends on whether the profile is incomplete. The negative
                // button is the one that logs out; the positive button has a null listener and
                // just closes the dialog.
                int messageId = SessionManager.getInstance().getLoginInfo().isProfileIncomplete()
                        ? R.string.anonymous_logout_warning
                        : R.string.logout_warning;
                new AlertDialog.Builder(getActivity())
                        .setMessage(messageId)
                        .setTitle(R.string.confirm_logout)
                        .setNegativeButton(R.string.continue_logout, new LogoutClickListener(this))
                        .setPositiveButton(android.R.string.cancel, null)
                        .create().show();

                break;

            case R.id.iv_profile_image:
                // An incomplete profile tapping the avatar or the address row goes to
                // LoginActivity instead of the edit or address screen.
                if (!SessionManager.getInstance().getLoginInfo().isProfileIncomplete()) {
                    startActivity(new Intent(getActivity(), EditUserActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.rl_my_address:
                if (!SessionManager.getInstance().getLoginInfo().isProfileIncomplete()) {
                    startActivity(new Intent(getActivity(), MyAddressActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.rl_my_coupon:
                ToastUtil.showToast(getActivity(), R.string.feature_developing, true);
                break;

            case R.id.rl_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;

            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_profile, container, false);

        setupMenuItems(layout);

        logoutButton = (Button) layout.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);

        avatarView = (ImageView) layout.findViewById(R.id.iv_profile_image);
        avatarView.setOnClickListener(this);

        userNameView = (TextView) layout.findViewById(R.id.tv_user_name);
        loginHintView = (TextView) layout.findViewById(R.id.tv_login_or_register);

        return layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means that returning from the edit, login or settings screens shows the
        // latest session data.
        refreshUserInfo();

    }
}
