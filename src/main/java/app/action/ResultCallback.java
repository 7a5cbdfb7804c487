package app.action;

/**
 * Single-method callback that is handed one result value.
 */
public interface ResultCallback {

    void onResult(x.o.b.e_2 result);

}
