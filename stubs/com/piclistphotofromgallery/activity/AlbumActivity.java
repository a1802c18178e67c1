// Replaces the outside photo picker (not served): lists the images in DCIM and Pictures and returns
// the ticked paths under KEY_DATA_RESULT when their count lies between the given min and max.
// The ad extras go to no one: ads are a stand-in.
package com.piclistphotofromgallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AlbumActivity extends Activity {
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        Button btnDone = new Button(this);
        btnDone.setText("Done");
        btnDone.setOnClickListener(v -> done());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(btnDone);
        layout.addView(mListView);
        setContentView(layout);
    }

    private void addImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                mPaths.add(file.getAbsolutePath());
            }
        }
    }

    private void done() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) picked.add(mPaths.get(checked.keyAt(i)));
        }
        int min = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        int max = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", Integer.MAX_VALUE);
        if (picked.size() < min || picked.size() > max) {
            Toast.makeText(this, "Pick " + min + " to " + max + " photos", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
            finish();
        }
    }
}
