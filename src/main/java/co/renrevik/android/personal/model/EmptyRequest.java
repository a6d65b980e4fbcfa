/*
 * A JsonSerializable with no body, whose toJson returns null. It also nests ScoreEntry, a plain
 * mutable holder of a title, subtitle, count and added flag with no parsing or serialization of
 * its own.
 */
package co.renrevik.android.personal.model;

import org.json.JSONException;

public class EmptyRequest implements JsonSerializable {
    @Override
    public String toJson() throws JSONException {
        return null;
    }

    public static class ScoreEntry {
        /**
         * added starts false and count starts 0 until their setters run.
         */
        private boolean added;
        private int count;
        private String title;
        private String subtitle;

        public void setCount(int count) {
            this.count = count;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAdded(boolean added)
        {
            this.added = added;
        }

        public boolean isAdded()
        {
            return added;
        }

        public int getCount() {
            return count;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

}
