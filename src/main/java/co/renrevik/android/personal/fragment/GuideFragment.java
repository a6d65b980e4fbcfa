/*
 * One guide page showing a picture and two lines of text, each given as a resource id. newInstance
 * stores the three ids in the arguments bundle, onCreate reads them back into fields, and
 * onCreateView applies them, so a recreated fragment keeps its content. The picture spans the full
 * screen width with a 72:75 height ratio. The host activity is held as a callback only if it
 * implements GuideCallbacks, and the reference is released on detach.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;

public class GuideFragment extends Fragment {

    private GuideCallbacks callback;

    private int textResId1;
    private int textResId2;
    private int picResId;

    public static GuideFragment newInstance(int text1, int text2, int pic) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("text1", text1);
        args.putInt("text2", text2);
        args.putInt("pic", pic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        ImageView iv = (ImageView) view.findViewById(R.id.iv_guide_pic);
        iv.setImageResource(picResId);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Height is the width scaled by 72/75. For a 1080-pixel-wide screen that is 1080 / 75 * 72
        // = 1036.8, truncated to 1036 pixels. The 1.0 forces floating-point division before the
        // cast.
        int height = (int) (width * 1.0 / 75.0 * 72.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        iv.setLayoutParams(layoutParams);

        TextView tv1 = (TextView) view.findViewById(R.id.tv_guide_text1);
        tv1.setText(textResId1);

        TextView tv2 = (TextView) view.findViewById(R.id.tv_guide_text2);
        tv2.setText(textResId2);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GuideCallbacks) {
            callback = (GuideCallbacks) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment was created without newInstance, the three ids stay 0 when onCreateView
        // applies them.
        if (getArguments() != null) {
            textResId1 = getArguments().getInt("text1");
            textResId2 = getArguments().getInt("text2");
            picResId = getArguments().getInt("pic");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    public interface GuideCallbacks {
    }

}
