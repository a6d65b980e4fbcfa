/*
 * Points the shared code-field watcher at the phone screen's bind button.
 */
package co.renrevik.android.personal.ui;

/**
 * Binding is enabled while the code field holds a code.
 */
class EditUserPhoneTextWatcher extends CodeTextWatcher {

    EditUserPhoneTextWatcher(EditUserPhoneActivity activity) {
        super(activity.bindButton);
    }
}
