/*
 * Shows one image file with zoom enabled; the file path comes from the "path" intent extra, and
 * the back control closes the screen.
 */
package com.syviza;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pelrefen.R;
import com.pelrefen.activity.BaseActivity;

import java.io.File;

/**
 * 预览界面
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        PhotoView photoView = findViewById(R.id.photoview);

        // The extra must be present, since new File(null) throws NullPointerException.
        String path= getIntent().getStringExtra("path");
        photoView.setImageURI(Uri.fromFile(new File(path)));
        photoView.setZoomable(true);

        findViewById(R.id.photoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
