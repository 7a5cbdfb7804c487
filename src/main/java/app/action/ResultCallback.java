/*
 * Receives a FragmentActivity passed back as the result of an operation.
 */
package app.action;

public interface ResultCallback {

    void onResult(androidx.fragment.app.FragmentActivity result);

}
