/*
 * Draws a recording progress bar made of segments on its own surface, measured in pixels along the
 * width. startRecording and stopRecording open and close segments, and each stop records a
 * boundary in segments. updateProgress turns elapsed time into pixels and posts notifiers when the
 * max mark or the bar's end is passed. deleteLastSegment works in two calls: the first marks the
 * last segment, the second removes it. The surface callbacks start a DrawThread and set
 * surfaceReady, which updateProgress also clears at the end.
 */
package com.youku.meidian.customUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.youku.meidian.R;

import java.util.ArrayList;

public class RecorderProgress extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Widths are given in dp and converted to pixels, so 1 dp is 3 px at density 3.
	 */
	final float dividerWidth = 1f * getResources().getDisplayMetrics().density;
	final float cursorWidth = 5 * getResources().getDisplayMetrics().density;
	
	/**
	 * Current position in pixels; it moves only while recording, or back to a boundary after a
	 * delete.
	 */
	float progress = 0f;
	/**
	 * Pixel positions where recording stopped, in the order they were added; the last one is the
	 * end of the segment a delete would remove.
	 */
	ArrayList<Float> segments = new ArrayList<Float>();
	RecordStateListener progressCallback;
	
	int width;
	int height;
	
	private int maxSeconds;
	private int maxDurationMs;
	int blinkInterval;
	
	Paint backgroundPaint = new Paint();
	Paint progressPaint = new Paint();
	Paint splitPaint = new Paint();
	Paint maxPaint = new Paint();
	Paint deletePaint = new Paint();
	Paint cursorPaint = new Paint();
	
	/**
	 * Volatile so a change made on one thread is seen by code reading it on another.
	 */
	volatile boolean recording;
	volatile boolean deleting;
	
	float pixelsPerMs;
	float maxPixels;
	
	long lastTime;
	long lastBlinkTime;
	boolean blinkOn;
	
	
	
    public RecorderProgress(Context context, AttributeSet attrs) {
        super(context, attrs);  
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RecorderProgress);
        // Indexes follow the order of the RecorderProgress styleable; the defaults are a 10 s bar,
        // a max mark at 3000 ms and a 500 ms blink.
        maxSeconds = arr.getInt(6, 10); //in seconds
        maxDurationMs = arr.getInt(7, 3000); //in ms
        blinkInterval = arr.getInt(8, 500); //in ms
        backgroundPaint.setColor(arr.getColor(0, 0xFF3C3940)); 
        progressPaint.setColor(arr.getColor(1, 0xFFF96399)); 
        splitPaint.setColor(arr.getColor(2, 0xFF3C3940)); 
        maxPaint.setColor(arr.getColor(3, 0xFF626262)); 
        deletePaint.setColor(arr.getColor(4, 0xFF9C2B54)); 
        cursorPaint.setColor(arr.getColor(5, 0xFFFFFFFF));                
        
        arr.recycle();       
        
        // Layers this surface above other media surfaces in the same window.
        setZOrderMediaOverlay(true);
        getHolder().addCallback(this);
    }

    // Draws the bar, the max marker, the segment dividers, the segment marked
    // for deletion and the (blinking while not recording) cursor.
    void drawProgress(Canvas canvas) {
    	canvas.drawRect(0, 0, width, height, backgroundPaint);
    	canvas.drawRect(maxPixels - dividerWidth, 0, maxPixels, height, maxPaint);
    	if (progress > 0) {
    		canvas.drawRect(0, 0, progress, height, progressPaint);
    	}
    	// The loop stops at the first boundary at or past the width, so later boundaries are not
    	// drawn either.
    	for (int i = 0; i < segments.size() && segments.get(i) < width; i++) {
    		canvas.drawRect(segments.get(i) - dividerWidth, 0, segments.get(i), height, splitPaint);
    	}
    	if (deleting && segments.size() > 0) {
    		int n = segments.size();
    		// The highlighted segment runs from the boundary before the last one, or from 0 if
    		// there is only one, to the last boundary.
    		float start = n > 1 ? segments.get(n - 2) : 0f;
    		canvas.drawRect(start, 0, segments.get(n - 1), height, deletePaint);
    	}
    	if (progress != 0) {
    		if (!recording) {
    			long now = System.currentTimeMillis();
    			// While not recording, the cursor toggles once more than blinkInterval ms have
    			// passed since the last toggle; when off, the early return skips only the cursor,
    			// which is drawn last.
    			if (now - lastBlinkTime > blinkInterval) {
    				blinkOn = !blinkOn;
    				lastBlinkTime = now;
    			}
    			if (!blinkOn) {
    				return;
    			}
    		}
    		canvas.drawRect(progress - dividerWidth, 0, progress - dividerWidth + cursorWidth, height, cursorPaint);
    	}
    }

    // Advances the progress by the time passed while recording and notifies
    // the callback on the UI thread when the max mark or the end is reached.
    void updateProgress() {
    	long now = System.currentTimeMillis();
    	if (recording) {
    		float oldProgress = progress;
    		// At 0.1 px/ms, 40 ms between calls adds 4 px.
    		progress += (now - lastTime) * pixelsPerMs;
    		// The oldProgress check means the max notifier is posted only on the one update that
    		// crosses maxPixels.
    		if (oldProgress < maxPixels && isMaxReached() && progressCallback != null) {
    			post(new MaxReachedNotifier(this));
    		}
    		if (isAtEnd() && progressCallback != null) {
    			surfaceReady = false;
    			post(new EndReachedNotifier(this));
    		}
    	}
    	// Updated even when not recording, so the next delta counts only time since this call.
    	lastTime = now;
    }

    final boolean isMaxReached(){    	
    	return progress >= maxPixels;
    }
    
    private void setDeleting(boolean deleting){
    	this.deleting = deleting;
    	if(progressCallback != null){
    		progressCallback.onDeleteStateChanged(deleting ? 2 : 1);
    	}
    }
    
    public final void startRecording(){
    	if(isAtEnd()) return;
    	
    	if(!recording){
    		recording = true;
    		setDeleting(false);
    		lastTime = System.currentTimeMillis() + 10;
    	}
    }
    
    public final void stopRecording(){
    	if(recording){
    		recording = false;
    		segments.add(progress);
    	}
    }
    
    public final boolean deleteLastSegment(){
    	final int n = segments.size();
    	if(n > 0){
	    	if(!deleting){
	    		// First call only marks the segment; a second call without a new recording in
	    		// between does the removal.
	    		setDeleting(true);
	    	}
	    	else{
	    		segments.remove(n - 1);
	    		setDeleting(false);
	    		float oldProgress = progress;
	    		if(n > 1){
	    			// With boundaries [100, 250], removing 250 puts progress back at 100.
	    			progress = segments.get(n - 2);
	    		}
	    		else{
	    			progress = 0;	    			
	    			if(progressCallback != null){
	    				progressCallback.onDeleteStateChanged(0);
	    			}
	    		}
	    		// Fires only when the delete moves progress from at or past the max mark to below
	    		// it.
	    		if(oldProgress >= maxPixels && !isMaxReached() && progressCallback != null){
	    			progressCallback.onRecordDisabled();
	    		}
	    		
	    		return true;
	    	}
    	}
    	
    	return false;
    }
    
    public final boolean isAtEnd(){
    	return progress >= width;
    }
    
    public final void clearProgress(){
    	progress = 0;
    	segments.clear();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	if(maxSeconds != 0 && (oldw != w || oldh != h)){
    		// Uses the width stored by onMeasure; with 1000 px and 10 s, pixelsPerMs is 0.1 and
    		// maxPixels for 3000 ms is 300.
    		pixelsPerMs = width / (1000f * maxSeconds);
    		maxPixels = maxDurationMs * pixelsPerMs;    		
    	}
    }
    
    public void setProgressCallback(RecordStateListener pc){
		this.progressCallback = pc;
	}
	
	SurfaceHolder holder;
	volatile boolean surfaceReady;
	private DrawThread drawThread;
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Each surface change marks the surface ready and starts a new DrawThread;
		// surfaceDestroyed clears the flag and drops the reference.
		surfaceReady = true;
		drawThread = new DrawThread(this);
		drawThread.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		drawThread = null;
	}
}
