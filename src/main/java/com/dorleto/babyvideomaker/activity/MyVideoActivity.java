/*
 * Lists every file in the output video folder by name, sorted, and plays the tapped one in the
 * screen's VideoView. The File array and the adapter's name array are filled in the same order, so
 * a list position indexes both. The folder is read once in onCreate, so the list does not change
 * while the screen stays open.
 */
package com.dorleto.babyvideomaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.dorleto.babyvideomaker.AppConst;
import com.dorleto.babyvideomaker.R;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the videos in the output folder; a tap plays the chosen one in the screen's video view.
 */
public class MyVideoActivity extends Activity {

    private File[] mVideos;
    private VideoView mVideoView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        mVideoView = findViewById(R.id.videoView);
        // listFiles gives null when the folder does not exist yet or cannot be read; the empty
        // array then shows an empty list instead of failing.
        mVideos = new File(AppConst.OUT_VIDEO_FOLDER).listFiles();
        if (mVideos == null) {
            mVideos = new File[0];
        }
        // File objects sort by path, which within one folder means by name, e.g. a.mp4 before
        // b.mp4.
        Arrays.sort(mVideos);
        String[] names = new String[mVideos.length];
        for (int i = 0; i < mVideos.length; i++) {
            names[i] = mVideos[i].getName();
        }
        ListView listVideo = findViewById(R.id.listVideo);
        listVideo.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mVideoView.setVideoPath(mVideos[position].getAbsolutePath());
                mVideoView.start();
            }
        });
    }
}
