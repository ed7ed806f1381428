// Stand-in for lzy ImagePicker's ImageGridActivity: a grid of the device's pictures (or, with the
// "TAKE" extra, the camera); the picked picture comes back as result 1004 in "extra_result_items".
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_TAKE = "TAKE";
    private static final int REQUEST_CAMERA = 1001;

    private final List<ImageItem> images = new ArrayList<>();
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
            takePicture();
            return;
        }
        // The media store is read without first asking for the storage permission, which
        // ImagePicker's grid requests; without that permission the grid stays empty.
        loadImages();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageURI(images.get(position).thumbnailUri);
                return view;
            }
        });
        // A tap returns that one picture at once; ImagePicker's grid follows its ImagePicker
        // settings, which can allow several picks and cropping before returning.
        grid.setOnItemClickListener((parent, view, position, id) -> deliver(images.get(position)));
        setContentView(grid);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.thumbnailUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                item.path = c.getString(1);
                item.name = c.getString(2);
                item.size = c.getLong(3);
                item.mimeType = c.getString(4);
                item.addTime = c.getLong(5);
                images.add(item);
            }
        } catch (RuntimeException e) {
            // No media store, or no permission to read it: the grid stays empty.
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // the photo's row is added only once a camera app answers, so that no empty row is left
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cameraUri == null) {
            finish();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && cameraUri != null) {
            ImageItem item = new ImageItem();
            item.thumbnailUri = cameraUri;
            // For a camera photo, path holds the content URI's string, unlike ImagePicker, which
            // saves the capture to a file and gives that file's path.
            item.path = cameraUri.toString();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis() / 1000;
            deliver(item);
        } else {
            if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            finish();
        }
    }

    private void deliver(ImageItem item) {
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_ITEMS, picked);
        setResult(RESULT_CODE_ITEMS, result);
        finish();
    }
}
