/*
 * Passes 0 to BaseFragmentWithLayout and declares an empty click handler for tv_test.
 */
package com.valsavia.callshow.view.user;

import butterknife.OnClick;

import com.evdevio.ling.BaseFragmentWithLayout;
import com.valsavia.callshow.R;

public class UserFragment extends BaseFragmentWithLayout {

    @OnClick(R.id.tv_test)
    public void onViewClicked() {
    }

    public UserFragment() {
        super(0);
    }
}
