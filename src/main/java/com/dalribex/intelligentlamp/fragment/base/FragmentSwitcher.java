package com.dalribex.intelligentlamp.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentSwitcher {
    /**
     * The class's simple name is the tag, so at most one instance per class is looked up and
     * reused. Two classes with the same simple name share a tag.
     */
    public static Fragment switchFragment(FragmentManager fragmentManager, int containerId, Fragment fromFragment, Class newFragmentClass, Bundle newFragmentArguments, boolean addToBackStack) {
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        Fragment toFragment = null;
        String toFragmentTag = newFragmentClass.getSimpleName(); // Ensures that fragments are
                                                                          // unique
        Fragment availableFragment = fragmentManager.findFragmentByTag(toFragmentTag);

        if (availableFragment != null) {
            // Fragment already exists, perform a switch only if they're not the same.
            if (availableFragment != fromFragment) {
                if (fromFragment != null) {
                    fragmentTransaction.hide(fromFragment);
                }

                toFragment = availableFragment;
                fragmentTransaction.show(toFragment);

                if (addToBackStack) {
                     // Allows you to get back to previous fragment
                    fragmentTransaction.addToBackStack((String) null);
                }

                fragmentTransaction.commit();
            } else {
                // Both fragments are same, update data if present.
                toFragment = availableFragment;
                // Same instance as fromFragment: no transaction call is made here, and only the
                // new arguments are merged into getArguments(), when both are present.
                if (availableFragment.getArguments() != null && newFragmentArguments != null) {
                    availableFragment.getArguments().putAll(newFragmentArguments);
                }
            }
        } else {
            // Fragment isn't available yet, so create and add it 
            // and store data in it.
            try {
                // Needs a public no-argument constructor. On failure, the exception is only
                // printed and toFragment stays null.
                toFragment = (Fragment) newFragmentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            
            // Null or empty arguments are skipped. Otherwise they are merged into an existing getArguments()
            // bundle, or the bundle itself is handed over.
            if (toFragment != null && newFragmentArguments != null && !newFragmentArguments.isEmpty()) {
                Bundle toFragmentArguments = toFragment.getArguments();
                
                if (toFragmentArguments != null) {
                    toFragmentArguments.putAll(newFragmentArguments);
                } else {
                    toFragment.setArguments(newFragmentArguments);
                }
            }
            
            if (fromFragment != null) {
                fragmentTransaction.hide(fromFragment);
            }
            
            fragmentTransaction.add(containerId, toFragment, toFragmentTag);

            if (addToBackStack) { 
                fragmentTransaction.addToBackStack((String) null);
            }

            fragmentTransaction.commit();
        }
        // Returns the reused or newly created instance, or null when instantiation failed.
        return toFragment;
    }
}
