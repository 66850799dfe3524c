/*
 * Renders a string into an ARGB_8888 bitmap just large enough for the text bounds and exposes the
 * bitmap's size and pixels. Instances come only from makeBmpByString, which builds the bitmap
 * right after construction. The size getters return -1 and getBuffer returns null while no bitmap
 * exists.
 */
package com.garvetor.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressWarnings("unused")
public class MtpBitmap {
	
    private Bitmap mbmp = null;
    
    
    
    public Bitmap getBmp() {
		return mbmp;
	}
    
    public int getWidth(){
    	if(mbmp != null){
    		return mbmp.getWidth();
    	}
    	return -1;
    }
    
    public int getHeight(){
    	if(mbmp != null){
    		return mbmp.getHeight();
    	}
    	return -1;
    }
    
    public int getRowBytes(){
    	if(mbmp != null){
    		return mbmp.getRowBytes();
    	}
    	return -1;
    }
    
    public ByteBuffer getBuffer(){
    	if(mbmp != null){
    		// The buffer holds every row including any row padding. copyPixelsToBuffer leaves the
    		// position at the end, so the rewind lets callers read from byte 0.
    		ByteBuffer buffer = ByteBuffer.allocateDirect(mbmp.getRowBytes() * mbmp.getHeight());
    		mbmp.copyPixelsToBuffer(buffer);
    		buffer.rewind(); 
    		return buffer;
    	}
    	return null;
    }

	private MtpBitmap(){
		
	}
	
	/*
     *******************************************************
     * @brief  将字符串转换为位图
     *
     * @param  [in]  sMeg 需要转换为位图的字符串
     *
     *******************************************************
     */
	public static MtpBitmap makeBmpByString(String sMeg, int nTextSize,int nTextColor, int nBkgColor){
		MtpBitmap mbitmap =new MtpBitmap();
		mbitmap.makeBmp(sMeg,nTextSize,nTextColor,nBkgColor);
		return mbitmap;
	}

	protected void makeBmp(String sMeg, int nTextSize,int nTextColor, int nBkgColor)  {
		//首先计算显示后的位图范围
		Rect fRect = new Rect();
		Paint fPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fPaint.setTextSize(nTextSize);
		fPaint.setColor(nTextColor);
		fPaint.setTextAlign(Paint.Align.LEFT);
		fPaint.getTextBounds(sMeg, 0, sMeg.length(), fRect);
		// Adds one pixel of margin on each side, so text bounds of 40 by 26 give a bitmap of 42 by
		// 28.
		int nWidth = fRect.width() + 2;
		int nHeight = fRect.height() + 2;

		int[] nDefaultImg = new int[nWidth*nHeight];
		Arrays.fill(nDefaultImg, nBkgColor);
		// A bitmap built from an int array is immutable, so a mutable copy is taken for the Canvas
		// to draw on.
		mbmp = Bitmap.createBitmap(nDefaultImg, nWidth, nHeight, Bitmap.Config.ARGB_8888)
				.copy(Bitmap.Config.ARGB_8888,true);
    	Canvas canvas = new Canvas(mbmp);
    	
    	// The baseline is placed one pixel below the top of the text bounds, so the glyphs,
    	// descenders included, fit inside the bitmap.
    	canvas.drawText(sMeg, 0, 1 - fRect.top, fPaint);
		canvas.save();
    }
}
