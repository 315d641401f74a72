/*
 * Checks that a BaseBindingFragment that loses its view (replaced and put on the back stack), then
 * gets it back when the stack is popped, ends up with a binding whose root is its new view. Part
 * makes a fresh TextView binding on every getViewBinding call and touches binding in every init
 * step. A binding left stale would differ from getView(), and a null one would throw.
 */
package com.example.aspdemo.app.ui.base;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseBindingFragmentTest {

    /** A fragment that, as a screen's would, reads its binding in each init step. */
    public static class Part extends BaseBindingFragment<ViewBinding> {
        @Override
        protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
            TextView view = new TextView(inflater.getContext());
            // getRoot is ViewBinding's only abstract method, so this lambda is a binding whose
            // root is the view made in this call.
            return () -> view;
        }

        @Override
        protected void initView() {
            binding.getRoot();
        }

        @Override
        protected void initData() {
            binding.getRoot();
        }

        @Override
        protected void initObservers() {
            binding.getRoot();
        }
    }

    @Test
    public void aFragmentBackFromTheBackStackIsBoundToItsNewView() {
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Part part = new Part();
        // commitNow adds the fragment synchronously, so it already has a view when the replace is
        // queued.
        fragments.beginTransaction().add(android.R.id.content, part).commitNow();
        // addToBackStack keeps Part in the manager with its view destroyed rather than removing
        // it. Only because of this can the pop later recreate its view and call getViewBinding
        // again.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();

        // Popping immediately restores Part and runs its view creation a second time, so binding
        // must now point at the new root.
        fragments.popBackStackImmediate();
        assertSame(part.getView(), part.binding.getRoot());
    }
}
