/*
 * Binds a PushMessageAdapter to the screen's single ListView. onCreate looks up the list first and
 * only then builds the adapter from this activity's context and attaches it, because setAdapter
 * works on the field that the lookup fills in. The adapter receives no data argument here, so any
 * rows it shows come from the adapter itself.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.adapter.PushMessageAdapter;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

public class PushMessageActivity extends AbsActivity {
    private PushMessageAdapter mPushMessageAdapter;
    private ListView pushmessage_activity_list;

    @Override
    public int getRootViewID() {
        return R.layout.pushmessage_activity;
    }

    @Override
    public Context getCurrentContext() {
        return PushMessageActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById();

        setAdapter();
    }

    private void findViewById() {
        pushmessage_activity_list = (ListView) findViewById(R.id.pushmessage_activity_list);
    }

    private void setAdapter() {
        mPushMessageAdapter = new PushMessageAdapter(getCurrentContext());
        pushmessage_activity_list.setAdapter(mPushMessageAdapter);
    }
}
