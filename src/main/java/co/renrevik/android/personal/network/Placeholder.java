/*
 * Declares an empty package-private class with no fields or methods.
 */
package co.renrevik.android.personal.network;

class Placeholder {
}
