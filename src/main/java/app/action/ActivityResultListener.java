/*
 * Receives an activity result's request code, result code and returned intent.
 */
package app.action;

import android.content.Intent;

public interface ActivityResultListener {

    public void onActivityResult(int requestCode, int resultCode, Intent data);

}
