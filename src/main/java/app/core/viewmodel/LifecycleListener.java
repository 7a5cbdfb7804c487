/*
 * Start and stop callbacks; ViewModelFactory implements it to report login outcomes.
 */
package app.core.viewmodel;

public interface LifecycleListener {

    public void onStart();

    public void onStop();
}
