/*
 * Base activity whose onCreate inflates the layout from getRootViewID, using an inflater built
 * from getCurrentContext, and sets it as the content view; getInflater and getRootView return
 * those same objects afterwards.
 */
package com.example.administrator.daidaiabu.view.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbsActivity extends Activity {


    private LayoutInflater mInflater;
    private  View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getCurrentContext());
        // With a null parent, the root element's layout_ attributes are not applied.
        rootView = mInflater.inflate(getRootViewID(), null);
        setContentView(rootView);
    }

    public abstract Context getCurrentContext();

    public abstract int getRootViewID();


    public LayoutInflater getInflater(){
        return mInflater;
    }


    //获取rootView
    public View getRootView(){
        return rootView;
    }

}
