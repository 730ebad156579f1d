package com.ixmelin.maulidad_dibadanalbarzanji;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Hosts the list and the viewer in R.id.content. The action bar's home button reaches the viewer's
 * onOptionsItemSelected, which goes back to the list.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // On re-creation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new ListFragment()).commit();
        }
    }
}
