/*
 * The four styles a title bar can take, named by which buttons it shows.
 */
package co.renrevik.android.personal.view;

public enum TitleBarStyle {

    TITLE_ONLY,
    BOTH_BUTTONS,
    LEFT_BUTTON,
    RIGHT_BUTTON
}
