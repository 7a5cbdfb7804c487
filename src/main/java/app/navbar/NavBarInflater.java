/*
 * Abstract hook that inflates a custom navigation bar layout into a parent and returns its
 * binding.
 */
package app.navbar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class NavBarInflater {

    public abstract ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent);
}
