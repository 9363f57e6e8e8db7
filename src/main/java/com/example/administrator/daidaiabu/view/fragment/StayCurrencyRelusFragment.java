/*
 * Shows the staycurrencyrelus_fragment layout as a fragment; findView does nothing, so no code is
 * bound to any of its views.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.view.View;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.ParentFragment;

public class StayCurrencyRelusFragment extends ParentFragment {

	@Override
	public int getRootViewID() {
		return R.layout.staycurrencyrelus_fragment;
	}

	@Override
	public void findView(View rootView) {
		
	}
}
