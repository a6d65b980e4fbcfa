/*
 * Only shows the organization-list layout; it has no requests or listeners of its own.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.os.Bundle;

import co.renrevik.android.personal.R;

/**
 * 厂商选择列表
 */
public class OrgListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_list);
    }

}
