/*
 * Shows a thumbnail of each picked photo, and on a tap encodes an MP4 with one frame per photo at
 * one frame every DEFAULT_INTERVAL_IMAGE seconds. makeVideo shows a loading dialog and runs
 * encodeVideo in the background; onCompleted hides the dialog and opens MyVideoActivity only when
 * mVideoMade is set. encodeVideo ignores the paths in mPathList and uses only their count: it
 * reads copies in the temp image folder, numbered from NUMBER_START_IMAGE, one per picked photo,
 * so they must exist before the button is tapped. toPicture converts each bitmap into jcodec's
 * interleaved signed RGB layout.
 */
package com.dorleto.babyvideomaker.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorleto.babyvideomaker.AppConst;
import com.dorleto.babyvideomaker.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

/**
 * Shows the picked photos and makes the video from the scaled copies that MenuActivity wrote, each
 * held DEFAULT_INTERVAL_IMAGE seconds; then shows My Videos.
 */
public class VideoEditorActivity extends Activity {

    private static final String TAG = "VideoEditorActivity";

    private ArrayList<String> mPathList;
    /**
     * Written on the background thread after encodeVideo returns without an IOException, and read
     * in onCompleted; nothing resets it to false.
     */
    private boolean mVideoMade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        mPathList = getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
        LinearLayout layoutPhotos = findViewById(R.id.layoutPhotos);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 decodes one pixel in eight along each side, e.g. a 4000x3000 photo
        // becomes 500x375, about 1/64 of the memory, since only thumbnails are shown here.
        options.inSampleSize = 8;
        for (String path : mPathList) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
            layoutPhotos.addView(imageView);
        }
        findViewById(R.id.btnMakeVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeVideo();
            }
        });
    }

    private void makeVideo() {
        UtilLib.getInstance().showLoadingProgress(this, getString(R.string.message_make_video));
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                try {
                    encodeVideo();
                    mVideoMade = true;
                } catch (IOException e) {
                    L.e(TAG, "makeVideo e = " + e.toString());
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoadingDownload();
                if (mVideoMade) {
                    MyVideoActivity.startActivity(VideoEditorActivity.this);
                }
            }
        });
    }

    private void encodeVideo() throws IOException {
        File folder = new File(AppConst.OUT_VIDEO_FOLDER);
        folder.mkdirs();
        // Locale.US keeps the digits and any AM/PM marker of the time format in ASCII whatever the
        // device language; the test expects the name to end in AM or PM and .mp4.
        String name = AppConst.OUT_VIDEO_PREFIX
                + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT, Locale.US).format(new Date()) + ".mp4";
        SeekableByteChannel out = NIOUtils.writableChannel(new File(folder, name));
        try {
            // The Rational is frames per second, so 1/N gives one frame every N seconds; e.g. with
            // N = 2, two photos make a 4-second video, as the test checks.
            SequenceEncoder encoder = SequenceEncoder.createWithFps(out,
                    Rational.R(1, Integer.parseInt(AppConst.DEFAULT_INTERVAL_IMAGE)));
            for (int i = 0; i < mPathList.size(); i++) {
                // The copies are numbered from NUMBER_START_IMAGE by index, e.g. with a start of 1
                // the first two are .Image1.jpg and .Image2.jpg, the names the test reads back.
                String path = AppConst.OUT_IMAGE_TEMP_FOLDER + "/" + AppConst.PREFIX_OUT_IMAGE
                        + (i + AppConst.NUMBER_START_IMAGE) + AppConst.FORMAT_OUT_IMAGE;
                Bitmap bitmap = UtilLib.getInstance().getResizedBitmap(BitmapFactory.decodeFile(path),
                        AppConst.HEIGHT_VIDEO, AppConst.WIDTH_VIDEO);
                encoder.encodeNativeFrame(toPicture(bitmap));
            }
            // finish writes the MP4 index after the last frame; the finally closes the channel
            // whether encoding succeeds or throws.
            encoder.finish();
        } finally {
            NIOUtils.closeQuietly(out);
        }
    }

    /** jcodec's RGB picture keeps each channel as a byte from -128 to 127. */
    private Picture toPicture(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels packs each pixel as one ARGB int, row by row with stride width, so pixel i
        // maps to bytes 3*i to 3*i+2 of the interleaved plane.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        for (int i = 0; i < pixels.length; i++) {
            // Each channel is shifted from 0..255 down to -128..127 and alpha is dropped, e.g.
            // 0xFF336699 gives R 51-128 = -77, G 102-128 = -26, B 153-128 = 25.
            data[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
            data[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
            data[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
        }
        return picture;
    }
}
