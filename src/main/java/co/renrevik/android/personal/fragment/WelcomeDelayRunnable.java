package co.renrevik.android.personal.fragment;

import co.renrevik.android.personal.ui.WelcomeActivity;

/**
 * Posted after 1000 ms for logged-in sessions. The cast means only WelcomeActivity may host the
 * fragment.
 */
class WelcomeDelayRunnable implements Runnable {
    final WelcomeFragment fragment;

    WelcomeDelayRunnable(final WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing is opened once the user has left within the delay and the fragment has no host.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((WelcomeActivity) fragment.getActivity()).goToMain();
        }
    }
}
