/*
 * Hosts one fragment in the fragmentContainer view, built by the subclass through createFragment.
 */
package com.selvoza.arabicalphabet.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.selvoza.arabicalphabet.R;

public abstract class SingleFragmentActivity extends FragmentActivity {
    protected abstract Fragment createFragment();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        // The fragment manager restores an existing fragment when the activity is recreated, so a
        // new one is created and added only the first time, which avoids adding a duplicate.
        if(fragment==null) {
            Log.e("SingleFragmentActivity"," start");
            fragment = createFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit();
        }
    }
}
