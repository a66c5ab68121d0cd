// Stand-in for the Fragmentation library (me.yokeyword, not served by Maven Central): the activity side.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity that hosts SupportFragments, added with their class name as tag.
 */
public class SupportActivity extends AppCompatActivity {

    /** The fragment of this class in the activity's manager, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Adds all fragments into the container and hides all but the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        SupportFragment.runNow(manager, transaction);
    }

    /** Shows the fragment and hides the others in its container. */
    public void showHideFragment(SupportFragment showFragment) {
        SupportFragment.showHide(showFragment);
    }
}
