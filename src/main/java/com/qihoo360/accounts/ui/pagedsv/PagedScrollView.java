package com.qihoo360.accounts.ui.pagedsv;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

import unnamed.EffectInterpolator;
import unnamed.PageCacheHandler;
import unnamed.OnScreenChangeListener;
import unnamed.ClassicEffectInterpolator;
import unnamed.ModernEffectInterpolator;
import unnamed.ScrollFlags;
import unnamed.TouchTracker;
import unnamed.ScrollCallback;
import unnamed.ViewScrollHelper;
import unnamed.DeviceCompat;

/**
 * A horizontally paged view that shows one child per screen.
 * It is meant to be used with a fixed width only.
 */
public class PagedScrollView extends ViewGroup implements ScrollCallback {

    /**
     * The current screen.
     */
    private int currentScreen;

    /**
     * The next screen.
     */
    private int nextScreen;

    /**
     * The last screen.
     */
    private int lastScreen;

    /**
     * Determines if the long tap event is enabled.
     */
    private boolean allowLongPress;

    /**
     * Reset to false on every touch down.
     */
    protected boolean consumed;

    /**
     * Whether the pending screen change is animated.
     */
    private boolean animating;

    /**
     * Indicates the user is dragging.
     */
    protected static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Pull Up
     */
    protected static final int TOUCH_STATE_PULL_UP = 2;

    /**
     * Pull Down
     */
    protected static final int TOUCH_STATE_PULL_DOWN = 3;

    /**
     * Indicates the user has started a touch but not a scroll.
     */
    private static final int TOUCH_STATE_REST = 0;

    /**
     * The user is dragging the workspace out from a critical border
     */
    private static final int TOUCH_STATE_CRITICAL = 5;

    /**
     * The current touch state.
     */
    protected int touchState = TOUCH_STATE_REST;

    /**
     * TouchListener tracker.
     */
    protected TouchTracker touchTracker;

    /**
     * The last motion event.
     */
    private float mLastMotionX;

    /**
     * Y of the down event; moves do not update it.
     */
    private float mLastMotionY;

    /**
     * X of the down event, used to derive moveDirection.
     */
    private float downX;

    /**
     * The screen offset.
     */
    protected int screenOffset = 0;


    /**
     * The scroller used for page animations.
     */
    private final Scroller mScroller;

    /**
     * The touch slop.
     */
    private final int mTouchSlop;

    /**
     * The scroll type.
     */
    protected int scrollMode = 0;

    /**
     * The last scroll time.
     */
    private float lastScrollTime;

    /**
     * The friction of scroll.
     */
    private static final float scrollFriction = (float) (0.016 / Math.log(0.75));

    /**
     * The origin of scroll.
     */
    private float scrollOriginX;

    /**
     * The PagedScrollView listeners.
     */
    private final ArrayList<OnScreenChangeListener> listeners = new ArrayList<OnScreenChangeListener>();

    /**
     * The move direction.
     */
    protected int moveDirection;

    /**
     * The width of a page.
     */
    protected int pageWidth;

    private EffectInterpolator interpolator;

    /**
     * The cache handler.
     */
    private PageCacheHandler cacheHandler;

    /**
     * Determines if can loop the screens.
     */
    private boolean canLoopScreen;

    public PagedScrollView(Context context) {
        this(context, null);
    }

    public PagedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.allowLongPress = true;
        this.canLoopScreen = false;
        this.consumed = false;

        if (DeviceCompat.isLegacyPlatform()) {
            this.interpolator = new ClassicEffectInterpolator();
        } else {
            this.interpolator = new ModernEffectInterpolator();
        }

        // The scroller shares this interpolator instance, so later setType and setDistance calls
        // change its animations.
        mScroller = new Scroller(getContext(), this.interpolator);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();

        this.touchTracker = new TouchTracker(configuration, this);
    }

    /**
     * Moves to the screen.
     */
    private void moveToScreen(int whichScreen, int velocity, boolean setWallpaperOffset, boolean isLoop, boolean animation, int spaceTime) {
        // Clamped into [0, childCount - 1]; with no children the target becomes 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Runs with the old currentScreen, before nextScreen is overwritten.
        this.updateChildrenCache(currentScreen, whichScreen, isLoop);

        nextScreen = whichScreen;
        animating = animation;

        // Listeners hear onScreenChanging only for a real change; a snap back to the same screen
        // ends with onScreenSelected instead.
        if (nextScreen != currentScreen) {
            notifyScreenChanging(currentScreen, nextScreen, animation);
        }

        int numScreens = getChildCount();
        // In loop mode the scroll position is first moved by a whole strip width (numScreens *
        // pageWidth) in two cases. One is when the target is the last screen and the view sits at
        // or left of screen 0. The other is when the target is screen 0 and the view sits at or
        // right of the last screen's start.
        if (isLoop) {
            // Jump across the wrap-around edge before animating.
            if (whichScreen == numScreens - 1 && getScrollX() <= 0) {
                ViewScrollHelper.scrollBy(this, numScreens * pageWidth);
            } else if (whichScreen == 0 && getScrollX() >= pageWidth * numScreens - pageWidth) {
                ViewScrollHelper.wrapScrollBy(this, numScreens * pageWidth);
            }
            // Lets subclasses see the position after the wrap jump.
            onScreenScrolled();
        }


        // Looping moves count as at most one screen; other moves count as at least one. From 0 to
        // 3 this gives 3 without looping and 1 with it. Staying on the same screen gives 1 without
        // looping and 0 with it.
        final int screenDelta = isLoop ? Math.min(1, Math.abs(whichScreen - currentScreen))
            : Math.max(1, Math.abs(whichScreen - currentScreen));
        // Read after the wrap jump above, so delta starts from the moved position.
        final int newX = whichScreen * pageWidth;
        final int delta = newX - getScrollX();

        int duration = spaceTime;
        if (screenDelta > 1) {
            // Only moves over more than one screen get a computed duration; otherwise spaceTime is
            // used. For 3 screens the base is 400 ms. A speed of 5000 gives 400 / 2 * 0.4 + 400 =
            // 480, no speed gives 500, and slower flings give longer times.
            int baseDuration = (screenDelta + 1) * 100;
            int absVelocity = Math.abs(velocity);
            if (absVelocity > 0) {
                duration = (int) (baseDuration / (absVelocity / 2500.0f) * 0.4f + baseDuration);
            } else {
                duration = baseDuration + 100;
            }
        }

        // Integer scaling to 85 %: 400 becomes 340, and 272 after the further 80 % below.
        duration = duration * 85 / 100;

        if (DeviceCompat.shouldShortenAnimation()) {
            duration = duration * 80 / 100;
        }

        // A direction set during the drag is kept. It is derived from delta only while still 0,
        // and commitScreen resets it to 0.
        if (moveDirection == 0) {
            if (delta > 0) {
                moveDirection = 1;
            } else if (delta < 0) {
                moveDirection = -1;
            }
        }

        if (setWallpaperOffset) {
            interpolator.setDistance(screenDelta);
        } else {
            interpolator.resetDistance();
        }

        if (!isScrollFinished()) {
            mScroller.abortAnimation();
        }
        // Starts from getScrollX(), the position last applied to the view.
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);

        invalidate();

        // Global flag; advanceScroll clears it once the scroller is done and the screen is
        // committed.
        ScrollFlags.scrolling = true;
    }


    /**
     * Dispatch scroll changed event.
     * @param oldScreen the old screen
     * @param newScreen the new screen
     * @param direction the direction
     */
    private final void dispatchScrollChanged(int oldScreen, int newScreen, int direction) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScrollChanged(oldScreen, newScreen, direction);
        }
    }

    /**
     * Updates children's cache.
     * @param oldScreen the old screen
     * @param newScreen the new screen
     * @param isLoop the loop state
     */
    private final void updateChildrenCache(int oldScreen, int newScreen, boolean isLoop) {
        // The range is walked in ascending order whichever way the move goes. Indices wrap modulo
        // the child count, so with 4 children the range -1..1 caches 3, 0 and 1. In loop mode only
        // the two ends are cached.
        int start = oldScreen;
        int end = newScreen;
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }
        int childCount = getChildCount();
        for (int i = start; i <= end; i++) {
            // Right or left.
            if (!isLoop || (i == start || i == end)) {
                if (cacheHandler != null) {
                    cacheHandler.cacheChild((i + childCount) % childCount);
                }
            }
        }
    }

    /**
     * Notify screen selected.
     * @param whichScreen the screen
     * @param animation whether has animation
     */
    private final void notifyScreenSelected(int whichScreen, boolean animation) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScreenSelected(whichScreen, animation);
        }
    }

    /**
     * Notify screen changing.
     * @param oldScreen the old screen
     * @param newScreen the new screen
     * @param animation whether has animation
     */
    private final void notifyScreenChanging(int oldScreen, int newScreen, boolean animation) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScreenChanging(oldScreen, newScreen, animation);
        }
    }

    /**
     * Notify screen changed(after animation).
     * @param oldScreen the old screen
     * @param newScreen the new screen
     * @param animation whether has animation
     */
    private final void notifyScreenChanged(int oldScreen, int newScreen, boolean animation) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onScreenChanged(oldScreen, newScreen, animation);
        }
    }

    /**
     * Handle touch move event.
     * @param ev the motion event
     */
    private final void handleTouchMove(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        // Until a drag starts, distances are measured from the down point, because mLastMotionX
        // and mLastMotionY are not updated before then. Fractions are truncated.
        final int xDiff = (int) Math.abs(x - mLastMotionX);
        final int yDiff = (int) Math.abs(y - mLastMotionY);

        final int touchSlop = mTouchSlop;
        final boolean xMoved = xDiff > touchSlop;
        final boolean yMoved = yDiff > touchSlop;

        if (xMoved || yMoved) {
            // Horizontal wins only when strictly larger; a tie goes down the vertical path.
            if (xDiff > yDiff) {
                // Scroll if the user moved far enough along the X axis
                touchState = TOUCH_STATE_SCROLLING;
                mLastMotionX = x;
                // Restarts the easing target at the current position so computeScroll does not
                // jump.
                scrollOriginX = getScrollX();
                lastScrollTime = System.nanoTime() / 1000000000f;
                updateChildrenCache(currentScreen - 1, currentScreen + 1, false);
            } else if (shouldInterceptAt((int) mLastMotionX, (int) mLastMotionY)) {
                touchState = TOUCH_STATE_CRITICAL;
            } else {
                // Pull states need more than twice the slop vertically and no horizontal move
                // beyond the slop. A downward finger move (dy > 0) maps to TOUCH_STATE_PULL_UP, an
                // upward one to TOUCH_STATE_PULL_DOWN.
                if (!xMoved) {
                    final float dy = y - mLastMotionY;
                    if (dy > 0) {
                        if (yDiff > touchSlop * 2 && canPullUp()) {
                            touchState = TOUCH_STATE_PULL_UP;
                        }
                    } else {
                        if (yDiff > touchSlop * 2 && canPullDown()) {
                            touchState = TOUCH_STATE_PULL_DOWN;
                        }
                    }
                }
                // If vertical movement dominated but no pull started and x also passed the slop,
                // the gesture still becomes a horizontal drag.
                if (touchState == TOUCH_STATE_REST && xMoved) {
                    touchState = TOUCH_STATE_SCROLLING;
                    mLastMotionX = x;
                    scrollOriginX = getScrollX();
                    lastScrollTime = System.nanoTime() / 1000000000f;
                    updateChildrenCache(currentScreen - 1, currentScreen + 1, false);
                }
            }
            // Any movement past the slop cancels a pending long press, once per gesture.
            if (allowLongPress) {
                allowLongPress = false;
                // Try canceling the long press on the current screen.
                final View currentScreen = getChildAt(this.currentScreen);

                if (currentScreen != null) {
                    currentScreen.cancelLongPress();
                }
            }
        }
    }

    /**
     * Fling the workspace.
     * @param direction the direction
     * @param velocityX the velocity
     * @param spaceTime the space time
     * @param setWallpaperOffset the wallpaper offset
     */
    protected void snapByFling(int direction, int velocityX, int spaceTime, boolean setWallpaperOffset) {
        if (touchState == TOUCH_STATE_SCROLLING) {
            int pageWidth = this.pageWidth;
            // Nearest page by rounding. With pageWidth 100, scrollX 149 gives screen 1, 150 gives
            // 2, and anything below -50 gives -1.
            int whichScreen = (int) FloatMath.floor((getScrollX() + pageWidth / 2) * 1.0f / pageWidth);
            int childCount = getChildCount();
            // The user flung on to the left.
            if (direction == 1) {
                if (currentScreen > 0) {
                    moveToScreen(currentScreen - 1, velocityX, false, false, true, 400);
                } else if (currentScreen == 0) {
                    if (isLoopScreen()) {
                        if (getScrollX() > 0 && getScrollX() < pageWidth * childCount - pageWidth) {
                            moveToScreen(currentScreen, velocityX, false, true, true, 400);
                        } else {
                            moveToScreen(childCount - 1, velocityX, false, true, true, 400);
                        }
                    } else {
                        moveToScreen(currentScreen, velocityX, false, false, true, 400);
                    }
                }
            } else if (direction == 2) {
                // Fling gesture on to the right.
                if (currentScreen < childCount - 1) {
                    moveToScreen(currentScreen + 1, velocityX, false, false, true, 400);
                } else if (currentScreen == childCount - 1) {
                    if (isLoopScreen()) {
                        if (getScrollX() > 0 && getScrollX() < childCount * pageWidth - pageWidth) {
                            moveToScreen(currentScreen, velocityX, false, true, true, 400);
                        } else {
                            moveToScreen(0, velocityX, false, true, true, 400);
                        }
                    } else {
                        moveToScreen(currentScreen, velocityX, false, false, true, 400);
                    }
                }
            } else if (velocityX > 0) {
                // Fling on to the left, the finger is upraised and the velocity
                // of x direction is positive.
                if (whichScreen <= currentScreen && whichScreen >= 0 && whichScreen < childCount) {
                    // Without a direction the rounded position decides. A screen beyond the
                    // velocity's side wraps in loop mode, with -1 becoming the last screen, or
                    // snaps back to currentScreen. These calls pass velocity 0.
                    moveToScreen(whichScreen, 0, false, false, true, 400);
                } else {
                    if (isLoopScreen()) {
                        moveToScreen((whichScreen + childCount) % childCount, 0, false, true, true, 400);
                    } else {
                        moveToScreen(currentScreen, 0, false, false, true, 400);
                    }
                }
            } else {
                // Fling on to the right, the finger is upraised and the velocity
                // of x direction is not positive.
                if (whichScreen >= currentScreen && whichScreen >= 0 && whichScreen < childCount) {
                    moveToScreen(whichScreen, 0, false, false, true, 400);
                } else {
                    if (isLoopScreen()) {
                        moveToScreen((whichScreen + childCount) % childCount, 0, false, true, true, 400);
                    } else {
                        moveToScreen(currentScreen, 0, false, false, true, 400);
                    }
                }
            }
        }
    }

    /**
     * Adds a OnScreenChangeListener.
     * @param listener the listener
     */
    public void addOnScreenChangeListener(OnScreenChangeListener listener) {
        // Duplicates are kept and notified once per add.
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    /**
     * Scrolls to the the screen.
     * @param whichScreen the screen
     * @param setWallpaperOffset the wallpaper offset
     */
    public void scrollToScreen(int whichScreen, boolean setWallpaperOffset) {
        // Animation is passed as false, so listeners receive false although the scroller still
        // runs, for 340 ms on a single step.
        moveToScreen(whichScreen, 0, setWallpaperOffset, false, false, 400);
    }

    /**
     * Snaps to a screen when a fling is reported while dragging.
     * @param direction the direction
     * @param velocityX the velocity
     * @param spaceTime the space time
     */
    @Override
    public void onScrollPosition(int direction, int velocityX, int spaceTime) {
        // Flings reported outside a horizontal drag, such as during a pull, are ignored.
        if (touchState == TOUCH_STATE_SCROLLING) {
            snapByFling(direction, velocityX, spaceTime, false);
        }
    }

    /**
     * Sets child cache state.
     * @param cache the cache
     * @param cleanup the cleanup
     */
    public void setCacheState(boolean cache, boolean cleanup) {
        if (cacheHandler != null) {
            cacheHandler.setCacheEnabled(cache, cleanup);
        }
    }

    /**
     * Whether the scroller is finished.
     * @return the result
     */
    public final boolean isScrollFinished() {
        return mScroller.isFinished();
    }

    /**
     * Releases the cache.
     */
    public void releaseCache() {
        if (cacheHandler != null) {
            cacheHandler.clearCache();
        }
    }

    /**
     * Called whenever the scroll position changes.
     */
    protected void onScreenScrolled() {

    }

    /**
     * Advance the scroll.
     * @return whether the scroll advanced or a pending screen was committed
     */
    protected boolean advanceScroll() {
        // Three outcomes are possible. The scroller may still be running, or it may have finished
        // with a screen pending, which is committed and snapped exactly to its page. Otherwise
        // nothing is pending and false is returned, so computeScroll may ease a drag.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
            ScrollFlags.scrolling = true;
            return true;
        } else if (getNextScreen() != -1) {
            commitScreen(animating);
            scrollTo(currentScreen * pageWidth, 0);
            ScrollFlags.scrolling = false;
            return true;
        } else {
            ScrollFlags.scrolling = false;
        }

        return false;
    }

    /**
     * Call the method when down the event intercepted, put return true if the
     * event should be disabled.
     * @return true if should disable the touch event.
     */
    protected boolean isTouchDisabled() {
        return false;
    }
    
    protected boolean canPullUp() {
        return false;
    }
    
    protected void onPullUp() {
        
    }
    
    protected boolean canPullDown() {
        return false;
    }
    
    protected void onPullDown() {
        
    }

    protected boolean isLoopScreen() {
        return canLoopScreen;
    }

    /**
     * Call the method when the finger upraised.
     */
    protected void onTouchUp() {
        // Pull callbacks fire on release, not while moving. Release runs before touchState is
        // reset; onScrollPosition acts only while the state is TOUCH_STATE_SCROLLING.
        if (touchState == TOUCH_STATE_PULL_UP) {
            onPullUp();
        } else if (touchState == TOUCH_STATE_PULL_DOWN) {
            onPullDown();
        }
        touchTracker.release();
        touchState = TOUCH_STATE_REST;
    }

    /**
     * Call the method when scroll was canceled.
     */
    protected void onTouchCancel() {
        if (touchState == TOUCH_STATE_SCROLLING) {
            if (!isScrollFinished()) {
                mScroller.abortAnimation();
            }

            int pageWidth = this.pageWidth;
            // Integer division truncates toward zero: scrollX -80 with pageWidth 100 gives (-80 +
            // 50) / 100 = 0. Out-of-range results are clamped by moveToScreen.
            int whichScreen = (int) ((getScrollX() + pageWidth / 2) / pageWidth);
            moveToScreen(whichScreen, 0, false, false, true, 400);
        }

        touchTracker.release();
        touchState = TOUCH_STATE_REST;

        ScrollFlags.scrolling = false;
    }

    /**
     * Call the method when released while touch intercepted.
     */
    protected void onInterceptRelease() {
        this.setCacheState(false, false);

        touchState = TOUCH_STATE_REST;
        this.allowLongPress = false;
        this.touchTracker.release();
    }

    /** @see android.view.View#computeScroll() */
    @Override
    public void computeScroll() {
        boolean success = advanceScroll();

        // When scrollMode is not 1, a drag does not scroll the view directly. onTouchMove only
        // moves scrollOriginX, and this block eases the view toward it once advanceScroll has
        // nothing left to run.
        if (scrollMode != 1 && !success) {
            if (touchState == TOUCH_STATE_SCROLLING) {
                float now = System.nanoTime() / 1000000000f;
                float elapsed = now - lastScrollTime;
                // The friction constant is negative, so this factor equals 0.75 raised to elapsed
                // / 0.016 s. After 16 ms it is 0.75 and after 32 ms about 0.56, so it stays
                // between 0 and 1 for positive elapsed time. The product with shiftX goes to
                // ViewScrollHelper.scrollBy.
                float delta = (float) Math.exp(elapsed / scrollFriction);
                float shiftX = scrollOriginX - getScrollX();
                ViewScrollHelper.scrollBy(this, (int) (delta * shiftX));
                lastScrollTime = now;
                onScreenScrolled();
                // Redraw requests stop once the gap is within one pixel, so the easing can leave
                // up to a pixel of offset.
                if (shiftX > 1.0f || shiftX < -1.0f) {
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Check whether should intercept touch on (x, y).
     * @param x The specific x.
     * @param y The specific y.
     * @return boolean should intercept or not.
     */
    protected boolean shouldInterceptAt(int x, int y) {
        return false;
    }

    /**
     * At rest only the current child is drawn. While dragging or with a screen pending, the
     * children under the viewport are drawn: scrollX 250 with pageWidth 100 draws screens 2 and 3,
     * and scrollX 200 only screen 2.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final float scrollPos = (float) getScrollX() / pageWidth;
        final int leftScreen = (int) FloatMath.floor(scrollPos);
        final int rightScreen = leftScreen + 1;
        int lastDrawn = Integer.MIN_VALUE;

        // nextScreen becomes -1 only on commit, so both neighbours stay drawn until advanceScroll
        // finishes.
        boolean isFixedState = touchState == TOUCH_STATE_SCROLLING || getNextScreen() != -1;

        if (!isFixedState) {
            final View currentScreen = getChildAt(this.currentScreen);
            drawChild(canvas, currentScreen, drawingTime);
            return;
        }

        // Draw left screen
        if (leftScreen >= 0 && leftScreen < getChildCount()) {
            final View leftScreen1 = getChildAt(leftScreen);
            drawChild(canvas, leftScreen1, drawingTime);
            lastDrawn = leftScreen;
        } else if (isLoopScreen() && getChildCount() > 0) {
            // Left of screen 0 in loop mode, the last child is drawn one strip width to the left;
            // the translation is undone afterwards.
            lastDrawn = getChildCount() - 1;
            canvas.translate(-pageWidth * getChildCount(), 0);
            final View leftScreen1 = getChildAt(lastDrawn);
            drawChild(canvas, leftScreen1, drawingTime);
            canvas.translate(pageWidth * getChildCount(), 0);
        }

        // Draw right screen
        if (scrollPos != leftScreen) {
            if (rightScreen >= 0 && rightScreen < getChildCount()) {
                if (lastDrawn != rightScreen) {
                    final View rightScreen1 = getChildAt(rightScreen);
                    drawChild(canvas, rightScreen1, drawingTime);
                }
            } else if (isLoopScreen() && getChildCount() > 0) {
                // lastDrawn keeps one child from being drawn twice: with a single child in loop
                // mode both wrap branches would pick child 0.
                if (lastDrawn != 0) {
                    canvas.translate(pageWidth * getChildCount(), 0);
                    final View rightScreen1 = getChildAt(0);
                    drawChild(canvas, rightScreen1, drawingTime);
                    canvas.translate(-pageWidth * getChildCount(), 0);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture clears the animation flag. Returning false on a down refuses the
            // whole gesture.
            animating = false;
            if (isTouchDisabled()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Handles a down event in onTouchEvent.
     * @param ev the motion event
     */
    protected void onTouchDown(MotionEvent ev) {
        // Remember where the motion event started
        if (!isScrollFinished()) {
            // Touching during an animation stops it so the finger takes over.
            mScroller.abortAnimation();
        }
        downX = mLastMotionX = ev.getX();
        if (touchState == TOUCH_STATE_SCROLLING) {
            updateChildrenCache(currentScreen - 1, currentScreen + 1, false);
        }
    }

    /**
     * Handles a move event in onTouchEvent.
     * @param ev the motion event
     */
    protected void onTouchMove(MotionEvent ev) {
        if (touchState == TOUCH_STATE_SCROLLING) {
            final float x = ev.getX();
            float deltaX = mLastMotionX - x;

            int pageWidth = this.pageWidth;

            // Outside loop mode, a drag past either end may go only 4/9 of a page, since 5/9 is
            // subtracted from the room. With pageWidth 900, scrollX can reach -400 on the left and
            // (n - 1) * 900 + 400 on the right. In loop mode the limits are -pageWidth and n *
            // pageWidth.
            if (deltaX < 0) {
                float availableToScroll = getScrollX() + pageWidth;
                if (!isLoopScreen()) {
                    availableToScroll -= pageWidth * 5 / 9;
                }

                if (availableToScroll > 0) {
                    deltaX = -Math.min(availableToScroll, -deltaX);
                } else {
                    // mLastMotionX stays unchanged, so the blocked distance counts again on the
                    // next move.
                    return;
                }
            } else if (deltaX > 0) {
                float availableToScroll = getChildCount() * pageWidth - getScrollX();
                if (!isLoopScreen()) {
                    // Screen Width * 5 / 9
                    availableToScroll -= pageWidth * 5 / 9;
                }

                if (availableToScroll > 0) {
                    deltaX = Math.min(availableToScroll, deltaX);
                } else {
                    return;
                }
            }

            mLastMotionX = x;

            // Direction is taken against the down point, not the previous move: left of it is -1,
            // right of it 1.
            if (downX - x < 0) {
                moveDirection = -1;
            } else if (downX - x > 0) {
                moveDirection = 1;
            } else {
                moveDirection = 0;
            }

            final int screenWidth = getWidth();
            // Nearest screen by rounding, as in snapByFling, but using getWidth().
            final int nextScreen = (int) FloatMath.floor((getScrollX() + screenWidth / 2) * 1.0f / screenWidth);
            dispatchScrollChanged(currentScreen, nextScreen, moveDirection);

            // With scrollMode not 1 only the easing target moves; computeScroll carries the view
            // there after invalidate.
            scrollOriginX += deltaX;
            lastScrollTime = System.nanoTime() / 1000000000f;

            if (scrollMode == 1) {
                scrollBy((int) deltaX, 0);
            } else {
                invalidate();
            }

        } else {
            handleTouchMove(ev);
        }
    }

    /**
     * Handles a down event in onInterceptTouchEvent.
     * @param ev the motion event
     */
    protected void onInterceptDown(MotionEvent ev) {
        downX = mLastMotionX = ev.getX();
        mLastMotionY = ev.getY();
        allowLongPress = true;

        /*
         * If being flinged and user touches the screen, initiate drag;
         * otherwise don't. mScroller.isFinished should be false when being
         * flinged.
         */
        touchState = isScrollFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;

        touchTracker.track(ev);
    }

    /**
     * Gets which screen will be showed.
     * @return the screen number.
     */
    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Gets the last screen showed.
     * @return the screen number.
     */
    public int getLastScreen() {
        return lastScreen;
    }

    /**
     * Gets the move direction.
     * @return the direction.
     */
    public int getMoveDirection() {
        return moveDirection;
    }

    /**
     * Gets the next screen.
     * @return the screen
     */
    protected int getNextScreen() {
        return nextScreen;
    }

    /**
     * Gets screen count.
     * @return the screen count.
     */
    public int getScreenCount() {
        return getChildCount();
    }

    /**
     * Handles a move event in onInterceptTouchEvent.
     * @param ev the motion event
     */
    protected void onInterceptMove(MotionEvent ev) {
        handleTouchMove(ev);
        touchTracker.track(ev);
    }

    /**
     * Commits the current screen.
     * @param animation whether has animation.
     */
    protected void commitScreen(boolean animation) {
        if (nextScreen != -1) {
            // Clamp to a valid screen index.
            nextScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            if (nextScreen != currentScreen) {
                // Trigger OnScreenChangeListener
                notifyScreenChanged(currentScreen, nextScreen, animation);
                lastScreen = currentScreen;
                currentScreen = nextScreen;
            } else {
                notifyScreenSelected(currentScreen, animation);
            }
            this.setCacheState(false, false);
            // -1 marks that no screen is pending; advanceScroll and dispatchDraw test for it.
            nextScreen = -1;

            // The animation in the PagedScrollView finished.
            animating = false;
            moveDirection = 0;
        }
    }

    /**
     * Whether this will intercept the motion event.
     * @param ev the motion event
     * @return whether intercept
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchDisabled()) {
            return false;
        }

        final int action = ev.getAction();
        // A touch marked critical keeps its moves with the child for the rest of the gesture.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState == TOUCH_STATE_CRITICAL)) {
            return false;
        }
        // Once dragging or pulling, moves are intercepted without being reclassified.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                onInterceptMove(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                onInterceptDown(ev);
                // Discard any cache used by onscreenscrolled.
                releaseCache();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /* Release the drag */
                onInterceptRelease();
                break;
            default:
                break;
        }

        /*
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        return touchState != TOUCH_STATE_REST && touchState != TOUCH_STATE_CRITICAL;
    }

    /**
     *
     * @see
     * android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed side by side from x = 0 by measured width. GONE children take no
        // space, so later children move up one page slot.
        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }

        // The scroll is re-aligned to the current screen whenever the width changes, including the
        // first layout.
        if (getMeasuredWidth() != pageWidth) {
            pageWidth = getMeasuredWidth();
            this.setHorizontalScrollBarEnabled(false);
            scrollTo(currentScreen * pageWidth, 0);
            this.setHorizontalScrollBarEnabled(true);
        }
    }

    /**
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions must be EXACTLY. Every child gets the same specs, so each page is one
        // viewport.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        // The children are given the same width and height as the workspace.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /*
     * @see
     * android.view.ViewGroup#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled view drops the gesture and snaps back to the current screen.
        if (isTouchDisabled()) {
            if (!isScrollFinished()) {
                mScroller.abortAnimation();
            }
            snapToScreen(currentScreen);
            return false;
        }

        touchTracker.track(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                consumed = false;
                onTouchDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            default:
                break;
        }

        // All events that reach this point are consumed.
        return true;
    }

    /**
     * Scroll to the x pos.
     * @param x the pos
     * @param y the pos
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every position change resets the easing target and its clock, so computeScroll does not
        // pull the view toward an older target.
        super.scrollTo(x, y);
        scrollOriginX = x;
        lastScrollTime = System.nanoTime() / 1000000000f;
        onScreenScrolled();
    }

    /**
     * Sets whether it allows long click.
     * @param allowLongPress the value.
     */
    public void setAllowLongPress(boolean allowLongPress) {
        this.allowLongPress = allowLongPress;
    }

    /**
     * @param cacheHandler the cacheHandler to set
     */
    public void setCacheHandler(PageCacheHandler cacheHandler) {
        this.cacheHandler = cacheHandler;
    }

    /**
     * Sets whether it can loop the screens.
     * @param canLoopScreen the value.
     */
    public void setCanLoopScreen(boolean canLoopScreen) {
        this.canLoopScreen = canLoopScreen;
    }

    /**
     * Sets which item is current.
     * @param currentScreen The current screen.
     */
    public void setCurrentScreen(int currentScreen) {
        if (!isScrollFinished()) {
            mScroller.abortAnimation();
        }
        // Committed without animation; commitScreen clamps the index and notifies listeners.
        // Passing -1 leaves the screen unchanged and only re-aligns the view.
        this.nextScreen = currentScreen;
        this.commitScreen(false);
        scrollTo(this.currentScreen * pageWidth, 0);
        ScrollFlags.scrolling = false;
    }

    /**
     * Sets the children of the current screen cache state.
     * @param enabled cache state.
     */
    public void setCurrentScreenChildrenCache(boolean enabled) {
        int count = getChildCount();
        if (currentScreen < 0 || currentScreen >= count) {
            return;
        }
        if (cacheHandler != null) {
            if (enabled) {
                cacheHandler.cacheChild(currentScreen);
            } else {
                cacheHandler.uncacheChild(currentScreen);
            }
        }
    }

    /**
     * Sets the EffectInterpolator.
     * @param enable true effect is enable.
     */
    public void setEnableEffectInterpolator(boolean enable) {
        if (enable) {
            this.interpolator.setType(1);
        } else {
            this.interpolator.setType(0);
        }
    }

    /**
     * Sets the cache state of the screen two to the left of the current screen.
     * @param enabled States.
     */
    public void setLeftLeftScreenChildrenCache(boolean enabled) {
        int count = getChildCount();
        // Ignored unless two screens exist to the left.
        if (currentScreen < 2 || currentScreen >= count) {
            return;
        }

        if (cacheHandler != null) {
            if (enabled) {
                cacheHandler.cacheChild(currentScreen - 2);
            } else {
                cacheHandler.uncacheChild(currentScreen - 2);
            }
        }
    }

    /**
     * Sets the left screen of the current screen states.
     * @param enabled States.
     */
    public void setLeftScreenChildrenCache(boolean enabled) {
        int count = getChildCount();
        if (currentScreen < 1 || currentScreen >= count) {
            return;
        }

        if (cacheHandler != null) {
            if (enabled) {
                cacheHandler.cacheChild(currentScreen - 1);
            } else {
                cacheHandler.uncacheChild(currentScreen - 1);
            }
        }
    }

    /**
     * Sets the cache state of the screen two to the right of the current screen.
     * @param enabled States.
     */
    public void setRightRightScreenChildrenCache(boolean enabled) {
        int count = getChildCount();
        // Ignored unless two screens exist to the right.
        if (currentScreen < 0 || currentScreen + 2 >= count) {
            return;
        }

        if (cacheHandler != null) {
            if (enabled) {
                cacheHandler.cacheChild(currentScreen + 2);
            } else {
                cacheHandler.uncacheChild(currentScreen + 2);
            }
        }
    }

    /**
     * Sets the right screen of the current screen states.
     * @param enabled States.
     */
    public void setRightScreenChildrenCache(boolean enabled) {
        int count = getChildCount();
        if (currentScreen < 0 || currentScreen + 1 >= count) {
            return;
        }

        if (cacheHandler != null) {
            if (enabled) {
                cacheHandler.cacheChild(currentScreen + 1);
            } else {
                cacheHandler.uncacheChild(currentScreen + 1);
            }
        }
    }

    /**
     * Snaps to the screen.
     * @param whichScreen the screen
     */
    public void snapToScreen(int whichScreen) {
        scrollToScreen(whichScreen, false);
    }

}
