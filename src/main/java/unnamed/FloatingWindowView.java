package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.floatingwindow.WindowService;

/**
 * Container for one floating window. It wraps the service's content frame and handles focus,
 * outside touches, the back key and two-finger pinch resizing.
 */
public class FloatingWindowView extends FrameLayout {

    private static final String TAG = FloatingWindowView.class.getSimpleName();

    /**
     * The owner-service.
     */
    final WindowService service;

    /**
     * The owner-service class
     */
    public Class<? extends WindowService> serviceClass;

    /**
     * The id of a window.
     */
    public int id;

    /**
     * The layout params of a window.
     */
    public WindowService.FloatingLayoutParams layoutParams;

    /**
     * The flags of a window.
     */
    public int flags;

    /**
     * Arbitrary data of a window.
     */
    public Bundle extras;

    /**
     * The pinch scale state
     */
    public PinchScaleState scaleState;

    /**
     * The window focus state.
     */
    public boolean focused;

    /**
     * The waiting window visibility state.
     */
    public int visibility;

    /**
     * The screen width.
     */
    public int screenWidth;

    /**
     * The screen height.
     */
    public int screenHeight;

    public boolean hasTouched = false;

    /**
     * Construct a new window with a owner service and the id.
     *
     * @param service The owner service.
     * @param id      The id of a window.
     */
    public FloatingWindowView(WindowService service, int id) {
        super(service);

        // The theme is set before the service creates any content view.
        service.setTheme(service.getThemeStyle());

        // init the data
        this.service = service;
        this.serviceClass = service.getClass();
        this.id = id;
        this.layoutParams = service.getParams(id, this);
        this.flags = service.getFlags(id);
        this.scaleState = new PinchScaleState();
        // The float cast avoids integer division: 300 x 200 gives 1.5, not 1. A zero height yields
        // infinity or NaN.
        this.scaleState.ratio = (float) layoutParams.width / layoutParams.height;
        this.extras = new Bundle();
        this.hasTouched = false;
        DisplayMetrics metrics = this.service.getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        // 25 dip is phone state bar's height
        screenHeight = (int) (metrics.heightPixels - 25.0f * metrics.density);
        // create frame layout and attach to this container
        FrameLayout frame = new FrameLayout(service);
        frame.setId(R.id.remix_window_content_layout);
        View handler = frame;
        this.addView(handler);
        // let the service attach its view to the frame
        service.createAndAttachView(id, frame);
        frame.setOnClickListener(new WindowClickListener(this, service, id));

        // The service must add at least one child to the frame. An empty frame aborts
        // construction.
        if (frame.getChildCount() == 0) {
            throw new RuntimeException(
                    "You must attach your view to the given frame in createAndAttachView()");
        }

        // unless the creation callback is deferred, call it now
        if (!hasFlag(this.flags, WindowFlags.FLAG_DEFERRED_INIT)) {
            // With FLAG_DEFERRED_INIT set, onViewCreated is not called here.
            onViewCreated(frame);
        }

        this.setTag(handler.getTag());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        WindowService.FloatingLayoutParams lp = getLayoutParams();

        // Any touch-down moves focus to this window, as long as the service still knows its id.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // if the focused window is not me and I am still a known window, request focus
            if (service.getFocusedWindow() != this && service.getWindow(id) != null) {
                service.focus(id);
            }
        }

        // a second finger going down starts a pinch scale, which this view consumes.
        boolean startScale = false;
        // Only the second finger's down is intercepted; single touches reach the children. A
        // lastDistance of -1 means no distance has been read yet.
        if (ev.getPointerCount() >= 2 && hasFlag(this.flags, WindowFlags.FLAG_PINCH_RESIZE)
                && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            scaleState.scale = 1.0;
            scaleState.lastDistance = -1.0;
            scaleState.startWidth = lp.width;
            scaleState.startHeight = lp.height;
            startScale = true;
        }

        return startScale;
    }

    /**
     * Handles outside touches and pinch scaling.
     *
     * @return always <code>true</code>.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handle touches outside the window.
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                // if this window has focus, clear it.
                if (service.getFocusedWindow() == this) {
                    service.unfocus(this);
                }
                service.handleOutsideTouch(id, this, this, event);
                break;
        }

        // handle the scale
        if (event.getPointerCount() >= 2 && hasFlag(flags, WindowFlags.FLAG_PINCH_RESIZE)) {
            float touchX0 = event.getX(0);
            float touchY0 = event.getY(0);
            float touchX1 = event.getX(1);
            float touchY1 = event.getY(1);
            double c = Math.sqrt(Math.pow(touchX0 - touchX1, 2.0) + Math.pow(touchY0 - touchY1, 2.0));
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    if (scaleState.lastDistance == -1.0) {
                        scaleState.lastDistance = c;
                    }
                    // The scale compounds across moves and applies to the start size. Distance 100
                    // then 150 gives 1.5, so 200 x 100 becomes 300 x 150.
                    scaleState.scale = scaleState.scale * (c / scaleState.lastDistance);
                    scaleState.lastDistance = c;
                    // resize around the center
                    beginUpdate().setAnchorPoint(0.5f, 0.5f)
                            .setSize((int) (scaleState.startWidth * scaleState.scale),
                                    (int) (scaleState.startHeight * scaleState.scale))
                            .commit();
                    break;
            }
            // Called for every multi-touch event, not only for moves.
            service.handleMultiTouch(id, this, this, event);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = true;
        // When the service handles the key, false is returned and the children never see it.
        if (service.onKeyEvent(id, this, event)) {
            consume = false;
        } else {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                    // Releasing the back key only drops focus; the key is not passed to the
                    // children.
                    case KeyEvent.KEYCODE_BACK:
                        service.unfocus(this);
                        return consume;
                }
            }
            consume = super.dispatchKeyEvent(event);
        }
        return consume;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        service.onWindowConfigurationChanged(newConfig, this);
    }

    /**
     * Returns true only when the state actually changed and onFocusChange did not veto it.
     * FLAG_FOCUS_DISABLED blocks every change.
     */
    public boolean setFocused(boolean focused) {
        boolean isSucc = false;
        if (!hasFlag(flags, WindowFlags.FLAG_FOCUS_DISABLED) && focused != this.focused) {
            this.focused = focused;
            if (service.onFocusChange(id, this, focused)) {
                this.focused = !focused;
                // the focus change was cancelled, so revert the focus status.
            } else {
                // The focus indicator is the frame background; resource 0 removes it.
                if (!hasFlag(flags, WindowFlags.FLAG_NO_FOCUS_INDICATOR)) {
                    View src = findViewById(R.id.remix_window_content_layout);
                    if (focused) {
                        src.setBackgroundResource(2130837548);
                    } else {
                        src.setBackgroundResource(0);
                    }
                }

                // The layout focus flag is committed before the service's focused window changes.
                WindowService.FloatingLayoutParams lp = getLayoutParams();
                lp.setFocusFlag(focused);
                service.updateViewLayout(id, lp);
                if (focused) {
                    service.setFocusedWindow(this);
                } else {
                    // Clears the service's focused window only if it is still this one.
                    if (service.getFocusedWindow() == this) {
                        service.setFocusedWindow(null);
                    }
                }

                isSucc = true;
            }
        }
        return isSucc;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // getLayoutParams casts without checking, so any other params type is rejected here.
        if (!(params instanceof WindowService.FloatingLayoutParams)) {
            throw new IllegalArgumentException("Window" + id
                    + ": LayoutParams must be an instance of FloatingLayoutParams.");
        }
        super.setLayoutParams(params);
    }

    /**
     * 附加编辑器，开始一个编辑程序。动态添加的属性将被应用。
     *
     * @return 编辑器
     */
    public WindowLayoutEditor beginUpdate() {
        return new WindowLayoutEditor(this);
    }

    @Override
    public WindowService.FloatingLayoutParams getLayoutParams() {
        WindowService.FloatingLayoutParams fp = (WindowService.FloatingLayoutParams) super.getLayoutParams();
        // While no params are set on the view, the params from the constructor are returned.
        return fp == null ? layoutParams : fp;
    }

    // Hook called once the content view is attached; does nothing by default.
    void onViewCreated(View view) {
    }

    /**
     * To test if the flags has got the flag.
     *
     * @param flags The flag test set.
     * @param flag  The flag that needed.
     * @return <code>true</code> if the flag is in the flags set.
     */
    final boolean hasFlag(int flags, int flag) {
        // Every bit of flag must be set. A flag of 0 always matches.
        return (flags & flag) == flag;
    }
}
