// Stand-in for the MLKit camera-scan library (com.king.mlkit, not served): a scan screen for QR codes. It
// shows the layout of getLayoutId(), whose PreviewView (id previewView) and ViewfinderView (id
// viewfinderView) it finds, and runs the camera (FrameSource) through QRCodeAnalyzer while it is open;
// what a frame holds goes to onScanResultCallback.
package com.king.mlkit.vision.barcode;

import android.app.Activity;
import android.os.Bundle;

import com.google.mlkit.vision.barcode.Barcode;
import com.king.mlkit.vision.camera.CameraScan;
import com.king.mlkit.vision.camera.PreviewView;
import com.king.mlkit.vision.camera.ViewfinderView;

import java.util.List;

public abstract class QRCodeCameraScanActivity extends Activity
        implements CameraScan.OnScanResultCallback<List<Barcode>> {
    private PreviewView previewView;
    private ViewfinderView viewfinderView;
    private CameraScan<List<Barcode>> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public abstract int getLayoutId();

    public void initUI() {
        previewView = findViewById(getResources().getIdentifier("previewView", "id", getPackageName()));
        viewfinderView = findViewById(getResources().getIdentifier("viewfinderView", "id", getPackageName()));
        initCameraScan();
        cameraScan.startCamera();
    }

    public void initCameraScan() {
        cameraScan = new CameraScan<>(this, previewView, new QRCodeAnalyzer(), this);
    }

    public CameraScan<List<Barcode>> getCameraScan() {
        return cameraScan;
    }

    public PreviewView getPreviewView() {
        return previewView;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    protected void onDestroy() {
        cameraScan.release();
        super.onDestroy();
    }
}
