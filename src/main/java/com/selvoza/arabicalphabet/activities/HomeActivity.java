/*
 * Opens the home screen by handing a HomeFragment to the single-fragment host activity.
 */
package com.selvoza.arabicalphabet.activities;

import android.support.v4.app.Fragment;

import com.selvoza.arabicalphabet.fragments.HomeFragment;

public class HomeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        return new HomeFragment();
    }

}
