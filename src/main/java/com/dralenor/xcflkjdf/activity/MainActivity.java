/*
 * Starts the home screen by placing a HomeFragment in the activity's content area.
 */
package com.dralenor.xcflkjdf.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dralenor.xcflkjdf.fragment.HomeFragment;

/** The home screen: holds HomeFragment. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after recreation the restored
        // fragment is already there and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
