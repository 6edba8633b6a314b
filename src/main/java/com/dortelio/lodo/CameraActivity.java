/*
 * Shows a full-screen Preview with no title bar, giving the Preview a back-reference to this
 * activity before it becomes the content view.
 */
package com.dortelio.lodo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class CameraActivity extends Activity {
    private Preview mPreview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mPreview = new Preview(this);
        mPreview.cameraActivity = this;
        setContentView(mPreview);
    }

}
