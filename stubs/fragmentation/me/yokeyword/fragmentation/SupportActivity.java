// Stands in for Fragmentation's SupportActivity: an AppCompatActivity with root-load and show/hide helpers.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends AppCompatActivity {

    /** Puts the fragment into the container, replacing whatever the container held. */
    public void loadRootFragment(int containerId, Fragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment, toFragment.getClass().getName())
                .commit();
    }

    /** Shows one added fragment and hides another; a null or not-yet-added fragment is skipped. */
    public void showHideFragment(Fragment showFragment, Fragment hideFragment) {
        if (showFragment == null || showFragment == hideFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hideFragment != null && hideFragment.isAdded()) {
            ft.hide(hideFragment);
        }
        if (showFragment.isAdded()) {
            ft.show(showFragment);
        }
        ft.commitAllowingStateLoss();
    }
}
