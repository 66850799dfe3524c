/*
 * Downloads a picture on one of three shared worker threads and hands the decoded bitmap to the
 * ImageView on its UI thread. The view's tag carries the URL it last asked for, so a late download
 * for an earlier URL is dropped instead of overwriting a reused view.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步下载头像等网络图片并显示到 ImageView
 * 下载失败时 ImageView 保持原样；列表复用的 ImageView 只显示它最后请求的地址
 */
public class LoadNetImage {
    /**
     * Static, so the same three threads serve every call in the process; further requests wait in
     * the executor's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void loadImg(Context context, final String url, final ImageView imageView) {
        // A null or empty URL, or a missing view, starts nothing and leaves the view unchanged.
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        imageView.setTag(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 10 000 ms and land in the catch below.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
