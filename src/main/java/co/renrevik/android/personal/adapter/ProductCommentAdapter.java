/*
 * Feeds a list view with product comments: each row shows the commenter's name, the comment date,
 * the text, a star rating and an avatar. Rows are inflated once and their child views are cached
 * in a CommentHolder kept in the view tag, so recycled rows are only rebound. The avatar is
 * fetched through the ImageLoader singleton from a URL built from the commenter's user id.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.CommentList;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.util.ValidationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ProductCommentAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the comments; setItems replaces its contents rather than keeping the
     * caller's list.
     */
    List<CommentList.Comment> items = new ArrayList<>();
    LayoutInflater inflater;
    Activity activity;

    public ProductCommentAdapter(Activity ctx) {
        super();
        activity = ctx;
        this.inflater = ctx.getLayoutInflater();
    }

    /**
     * Copies the given comments in place of the old ones; the list view shows them after the
     * caller calls notifyDataSetChanged.
     */
    public void setItems(List<CommentList.Comment> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids can't tell comments apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Only a fresh view needs inflating and a holder; a recycled view already carries its
        // holder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.product_comment_item_layout, viewGroup, false);
            CommentHolder holder = new CommentHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_customer_name);
            holder.dateView = (TextView) view.findViewById(R.id.tv_comment_date);
            holder.contentView = (TextView) view.findViewById(R.id.tv_comment_content);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.rb_product_comment);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_comment_customer);
            view.setTag(holder);
        }

        CommentList.Comment item = items.get(i);
        CommentHolder holder = (CommentHolder) view.getTag();

        String userNameString = item.getUserName();
        // A blank name or the literal text "null" is shown as the localized visitor label instead.
        if (ValidationUtil.isBlank(userNameString) || userNameString.equals("null"))
            holder.nameView.setText(activity.getString(R.string.visitor));
        else
            holder.nameView.setText(userNameString);

        // A new formatter is built per row; dates are rendered in the GMT+8 zone, so an instant of
        // 2020-01-01 20:00 UTC shows as 2020/01/02.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        holder.dateView.setText(format.format(item.getDate()));
        holder.contentView.setText(item.getComments());
        holder.ratingBar.setRating(item.getScore());

        // The user id fills the second %s, giving a URL of the form host/user/<id>/gravatar with a
        // 400x400 image name.
        String url = String.format("%s/user/%s/gravatar?image_name=image-400x400",
                "https://api.scanservice.example:5443", item.getUserId());
        // The view is tagged with the URL of its current row before the load starts, so a recycled
        // avatar view carries the URL it was last bound to.
        ImageTag tag = new ImageTag(url, 0);
        holder.avatarView.setTag(tag);
        ImageLoader.getInstance().displayImage(url, activity, holder.avatarView);
        return view;
    }

    /**
     * Holds the looked-up child views of one row so getView avoids repeated findViewById calls.
     */
    private final static class CommentHolder {
        TextView nameView;
        TextView dateView;
        TextView contentView;
        RatingBar ratingBar;
        ImageView avatarView;
    }
}
