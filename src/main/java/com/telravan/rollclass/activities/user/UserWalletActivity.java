/*
 * Shows the static wallet layout and nothing else; the activity adds no behavior beyond inflating
 * activity_user_wallet when it is created.
 */
package com.telravan.rollclass.activities.user;

import android.os.Bundle;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;

public class UserWalletActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_wallet);
	}

}
