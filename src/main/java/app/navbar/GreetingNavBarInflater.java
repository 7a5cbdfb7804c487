/*
 * Inflates the greeting_nav_bar layout through data binding into the given parent, attaching it at
 * once because the last argument is true, and returns the generated binding.
 */
package app.navbar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmetix.uprevent.R;

import app.agenda.databinding.GreetingNavBarBinding;

public final class GreetingNavBarInflater extends NavBarInflater {

    @Override
    public ViewDataBinding inflate(LayoutInflater inflater, ViewGroup view) {
        return (GreetingNavBarBinding) DataBindingUtil.inflate(inflater, R.layout.greeting_nav_bar, view, true);
    }
}
