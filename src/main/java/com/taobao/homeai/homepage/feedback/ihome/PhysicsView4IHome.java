/*
 * Runs a Box2D world with zero gravity behind a custom Android view and draws each item's
 * MarkerShape where its physics body is. Touch gestures, tilt-sensor callbacks and public calls
 * all steer the bodies by setting their linear velocity toward a target point. onDraw draws the
 * shapes, advances the simulation and requests the next frame, so the view keeps animating on its
 * own. The horizontal scroll offset mDeltaX is shared by drawing, hit-testing and force targets,
 * so those use world pixels, meaning screen x plus mDeltaX. onSizeChanged must run before items
 * are added, because spawn points and walls come from mWidth and mHeight.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.android.alibaba.ip.runtime.IpChange;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import app.media.MarkerShape;

public class PhysicsView4IHome extends View implements TiltSensorController.ForceListener{

    /**
     * When this static field is set, each method forwards its call to it and skips its own body;
     * the inner classes hold their own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "PhysicsView";

    private World mWorld;

    /**
     * Leftover simulated time, in seconds, that has not yet filled a whole 1/60 s step; it carries
     * over between frames in doPhysicsStep.
     */
    private float mAccumulator = 0;

    /**
     * Starts at 0, so the first frame's delta is huge and gets clamped to 0.25 s by doPhysicsStep.
     */
    private long mLastRenderTime;

    private TiltSensorController mSensorLogic;

    private int mWidth;

    private int mHeight;

    private GestureDetector mGestureDetector;

    /**
     * Pixels per physics meter; init replaces it with the display density, so one meter equals one
     * dp.
     */
    private float mRatio = 3.0f;

    private ItemActionCallback mCallback;

    private boolean enableDeviceSensor = false;

    /**
     * Horizontal scroll offset in pixels; a positive value shows content further to the right, and
     * fling clamps it to the range -mWidth..mWidth.
     */
    private int mDeltaX = 0;

    private ValueAnimator mScrollerAnimator;

    private List<LogicItem> mLogicItemList;

    /**
     * Item under the finger at the last ACTION_DOWN, or null; tap and long-press act on it.
     */
    private LogicItem mDragItem;

    private Vibrator mVibrator;

    /**
     * Static wall bodies; they are kept so onSizeChanged can destroy and rebuild them for a new
     * size.
     */
    private List<Body> mBoundBodies = new ArrayList<Body>();

    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onDown(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
            }
            // Adds mDeltaX to convert screen x into world pixels before hit-testing.
            int x = (int) e.getX();
            int y = (int) e.getY();
            mDragItem = findTargetObject(x + mDeltaX, y);
            // A new touch stops any running fling animation, so the content halts under the
            // finger.
            if (mScrollerAnimator.isRunning()) {
                mScrollerAnimator.cancel();
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, e});
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
            }
            for (LogicItem item : mLogicItemList) {
                if (!item.isDestroy) {
                    // Every live item is pulled toward the tap point at force 5, whether or not
                    // the tap hit an item.
                    updateBodyVelocity(item.getBody(), 5, (int) e.getX() + mDeltaX, (int) e.getY());
                }
            }
            if (mDragItem != null) {
                ((ItemState) mDragItem.getBody().getUserData()).toggle();
                Fixture f = mDragItem.getBody().getFixtureList().get(0);
                Shape shape = f.getShape();
                shape.setRadius(pixelsToMeters(((ItemState) mDragItem.getBody().getUserData()).getRadius()));
                // After the toggle, a normal state means the item was just turned off, which
                // reports onPositiveCancel; otherwise it reports onPositive.
                if (((ItemState) mDragItem.getBody().getUserData()).isNormal()) {
                    if (mCallback != null) {
                        mCallback.onPositiveCancel(mDragItem);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.onPositive(mDragItem);
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)});
            }
            // distanceX is the old x minus the new x, so dragging left increases the offset and
            // moves content left; the int field truncates each float step, for example 10 plus 2.7
            // gives 12.
            mDeltaX += distanceX;

            // Moves of 2 px or less on both axes only scroll and leave the bodies' velocities
            // alone.
            if (Math.abs(distanceX) > 2 || Math.abs(distanceY) > 2) {
                for (LogicItem item : mLogicItemList) {
                    if (!item.isDestroy) {
                        updateBodyVelocity(item.getBody(), 5, (int) e2.getX() + mDeltaX, (int) (e2.getY() - distanceY));
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, e});
                return;
            }
            if (mDragItem != null) {
                ((ItemState) mDragItem.getBody().getUserData()).setPressed(true);
                if (mVibrator != null) {
                    if (mVibrator.hasVibrator()) {
                        mVibrator.vibrate(25);
                    }
                }

                ItemState state = (ItemState) mDragItem.getBody().getUserData();
                if (state.isPressed()) {
                    // Marking the item destroyed makes drawing, hit-testing and forces skip it;
                    // its fixture is removed, but the body stays in the world until
                    // cancelHideShape replaces it.
                    mDragItem.isDestroy = true;
                    state.setState(1);

                    Fixture f = mDragItem.getBody().getFixtureList().get(0);
                    mDragItem.getBody().destroyFixture(f);

                    if (mCallback != null) {
                        mCallback.onNegative(mDragItem);
                    }
                    ((ItemState) mDragItem.getBody().getUserData()).setPressed(false);

                    // The remaining live items are drawn toward the long-press point.
                    for (LogicItem item : mLogicItemList) {
                        if (!item.isDestroy) {
                            updateBodyVelocity(item.getBody(), 5, (int) (e.getX() + mDeltaX), (int) e.getY());
                        }
                    }
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)});
            }
            // The scroll target moves against the fling: for example mDeltaX 0 and velocityX -2000
            // px/s give 400, and the result is then clamped to -mWidth..mWidth.
            int finalX = mDeltaX + (int) (velocityX * 0.2f * -1);
            finalX = Math.max(-mWidth, finalX);
            finalX = Math.min(mWidth, finalX);
            mScrollerAnimator.setIntValues(mDeltaX, finalX);
            mScrollerAnimator.start();

            // The vertical aim point is pushed 4% of the vertical fling speed past the release
            // point.
            final int adjustY = (int) (velocityY * 0.04f);
            for (LogicItem item : mLogicItemList) {
                if (!item.isDestroy) {
                    // Force grows with horizontal speed and is capped at 25; for example 2000 px/s
                    // gives 10.
                    int force = Math.min(25, (int) Math.abs(velocityX * 0.005f));
                    updateBodyVelocity(item.getBody(), force, (int) (mWidth * 0.5f) + finalX, (int) e2.getY() + adjustY);
                }
            }

            return true;
        }


    };

    /**
     * Receives item actions from the gesture listener: onPositive and onPositiveCancel from a tap
     * that toggles an item, onNegative from a long-press that hides it.
     */
    public interface ItemActionCallback {

        void onPositive(LogicItem item);

        void onPositiveCancel(LogicItem item);

        void onNegative(LogicItem item);

    }

    public PhysicsView4IHome(Context context) {
        this(context, null);
    }

    public PhysicsView4IHome(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhysicsView4IHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // Density has to be known before any pixel and meter conversion takes place.
        mRatio = getContext().getResources().getDisplayMetrics().density;
        mLogicItemList = new ArrayList<LogicItem>();

        setupBox2D();
        // The sensor controller is given this view as its ForceListener, so tilt events arrive
        // through sendSensorForce.
        mSensorLogic = new TiltSensorController(getContext(), this, mWorld);
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);

        mScrollerAnimator = new ValueAnimator();
        mScrollerAnimator.setInterpolator(new DecelerateInterpolator());
        // A fling eases the scroll offset to its target over 500 ms, slowing toward the end.
        mScrollerAnimator.setDuration(500);
        mScrollerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                // Each animation frame writes the scroll offset directly; the next onDraw picks it
                // up.
                mDeltaX = (Integer) animation.getAnimatedValue();
            }
        });


        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }


    private void setupBox2D() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupBox2D.()V", new Object[]{this});
            return;
        }
        // Box2D's native library must be loaded before the World is created.
        Box2D.init();

        // Zero gravity keeps items floating until a velocity is set; the false argument turns off
        // body sleeping.
        mWorld = new World(new Vector2(0, 0), false);

    }

    private void doPhysicsStep(float deltaTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("doPhysicsStep.(F)V", new Object[]{this, new Float(deltaTime)});
            return;
        }
        // The clamp caps one frame at 0.25 s, which is 15 fixed steps, so a long pause does not
        // cause a burst of catch-up steps.
        float frameTime = Math.min(deltaTime, 0.25f);

        mAccumulator += frameTime;
        // Fixed 1/60 s steps keep the simulation independent of frame rate; for example a 0.04 s
        // frame runs 2 steps and carries about 0.0067 s forward.
        while (mAccumulator >= 1f / 60f) {
            mWorld.step(1f / 60f, 6, 30);
            mAccumulator -= 1f / 60f;
        }
    }

    public void addShape(LogicItem logicItem, MarkerShape markerShape, boolean fromLeft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addShape.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;Ltb/doz;Z)V", new Object[]{this, logicItem, markerShape, new Boolean(fromLeft)});
            return;
        }
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        if (fromLeft) {
            // Items spawn half a view width outside the left edge, or outside the right edge
            // below, at a random height between 10% and 100% of the view.
            bodyDef.position.set(pixelsToMeters(mWidth) * -0.5f, pixelsToMeters(mHeight) * (float) (Math.random() * 0.9f + 0.1));
        } else {
            bodyDef.position.set(pixelsToMeters(mWidth) * 1.5f, pixelsToMeters(mHeight) * (float) (Math.random() * 0.9f + 0.1));
        }

        final Body body = mWorld.createBody(bodyDef);
        body.setUserData(markerShape);
        // Fixed rotation keeps the body's angle, and so the drawn shape's rotation, from changing.
        body.setFixedRotation(true);

        Shape shape = null;
        // Only layer 1 gets a circle fixture, with its radius converted from pixels to meters.
        if (markerShape.getLayer() == 1) {
            shape = new CircleShape();
            shape.setRadius(pixelsToMeters(markerShape.<Integer>getRadiusValue()));
        }

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Density, friction and restitution come from the MarkerShape's getEnlargeScale,
        // getShrinkScale and getMinScale values.
        fixtureDef.density = markerShape.getEnlargeScale();
        fixtureDef.friction = markerShape.getShrinkScale();
        fixtureDef.restitution = markerShape.getMinScale();

        body.createFixture(fixtureDef);
        // The shape can be disposed here because createFixture has already copied its geometry
        // into the fixture.
        shape.dispose();

        logicItem.setBody(body);
        logicItem.mShape = markerShape;
        mLogicItemList.add(logicItem);

        // A new item is launched toward the middle of the unscrolled view at force 20.
        updateBodyVelocity(body, 20, (int) (mWidth * 0.5f), (int) (mHeight * 0.5f));
    }

    /**
     * Registers an item with no body and marks it destroyed, so it sits in the list but is skipped
     * until cancelHideShape gives it a body.
     */
    public void addEmptyItem(LogicItem logicItem, MarkerShape markerShape) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addEmptyItem.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;Ltb/doz;)V", new Object[]{this, logicItem, markerShape});
            return;
        }
        logicItem.mShape = markerShape;
        logicItem.isDestroy = true;

        mLogicItemList.add(logicItem);
    }

    private void createTopAndBottomBounds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createTopAndBottomBounds.()V", new Object[]{this});
            return;
        }
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        PolygonShape ps = new PolygonShape();
        // setAsBox takes half-extents, so each wall is three view widths long on each side of its
        // center and 2 dp thick.
        float wdt = pixelsToMeters(mWidth * 3), hgt = pixelsToMeters(1.0f);
        ps.setAsBox(wdt, hgt);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = ps;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;

        // The two walls sit centered at x = -width, one on the top edge and one on the bottom edge
        // of the view.
        bodyDef.position.set((-pixelsToMeters(mWidth)), -hgt * 0.5f);
        Body b = mWorld.createBody(bodyDef);
        b.createFixture(fixtureDef);
        mBoundBodies.add(b);

        bodyDef.position.set((-pixelsToMeters(mWidth)), (pixelsToMeters(mHeight) + hgt * 0.5f));
        b = mWorld.createBody(bodyDef);
        b.createFixture(fixtureDef);
        mBoundBodies.add(b);
        ps.dispose();
    }

    private void createLeftAndRightBounds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createLeftAndRightBounds.()V", new Object[]{this});
            return;
        }
        // Vertical walls are 1 dp in half-width and one view height in half-height.
        final float wdt = pixelsToMeters(1.0f), hgt = pixelsToMeters(mHeight);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        PolygonShape ps = new PolygonShape();
        ps.setAsBox(wdt, hgt);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = ps;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;

        // The left wall sits just past x = -width and the right wall just past x = 2 × width,
        // matching how far a fling can scroll.
        bodyDef.position.set(-pixelsToMeters(mWidth) - wdt * 0.5f, hgt);
        Body b = mWorld.createBody(bodyDef);
        b.createFixture(fixtureDef);
        mBoundBodies.add(b);

        bodyDef.position.set(pixelsToMeters(mWidth) * 2.0f + wdt * 0.5f, 0);
        b = mWorld.createBody(bodyDef);
        b.createFixture(fixtureDef);
        mBoundBodies.add(b);
        ps.dispose();

    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Shifting the canvas by the scroll offset lets shapes be drawn in world pixels.
        canvas.translate(-mDeltaX, 0);

        drawShapes(canvas);

        long now = System.currentTimeMillis();
        // The physics step runs after drawing, so each frame shows positions from the end of the
        // previous step.
        doPhysicsStep((now - mLastRenderTime) / 1000f);
        mLastRenderTime = now;

        // Requesting another frame from inside onDraw keeps the render and simulation loop going
        // for as long as the view draws.
        postInvalidate();
    }

    private void drawShapes(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("drawShapes.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        int count = mLogicItemList.size();
        for (LogicItem item : mLogicItemList) {
            boolean destroy = item.isDestroy;
        }

        for (int i = 0; i < count; i++) {

            if (!mLogicItemList.get(i).isDestroy) {
                Body body = mLogicItemList.get(i).getBody();
                Vector2 velocity = body.getLinearVelocity();
                // Each drawn frame keeps 99% of the velocity, so items slow down; the decay
                // depends on frame rate, not on simulated time.
                velocity.scl(0.99f);

                body.setLinearVelocity(velocity);

                final MarkerShape markerShape = (MarkerShape) body.getUserData();
                // the body angle is converted from radians to degrees
                markerShape.setPosition((int) metersToPixels(body.getPosition().x), (int) metersToPixels(body.getPosition().y), body.getAngle() * 57.295776f);
                markerShape.draw(canvas);
            }

        }

    }

    /**
     * Sets, rather than adds to, the body's velocity so it points from the body toward (x, y) in
     * world pixels.
     */
    private void updateBodyVelocity(Body body, final int tapForce, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateBodyVelocity.(Lcom/badlogic/gdx/physics/box2d/Body;III)V", new Object[]{this, body, new Integer(tapForce), new Integer(x), new Integer(y)});
            return;
        }
        final Vector2 itemPosition = body.getPosition();
        final Vector2 touchPoint = new Vector2(pixelsToMeters(x), pixelsToMeters(y));

        /* Direction from the position of the body towards the target point. */
        touchPoint.sub(itemPosition);
        touchPoint.nor();
        // Speed scales with the horizontal gap relative to x, capped at 1; for example x 500 with
        // the body at 300 px gives 0.4, so force 5 becomes 2 m/s.
        float ratio = Math.abs((x - metersToPixels(body.getPosition().x)) / x);
        ratio = Math.min(ratio, 1);
        touchPoint.scl(tapForce * ratio);
        body.setLinearVelocity(touchPoint);
    }

    /**
     * Brings a hidden item back with a fresh body, placed inside the current viewport.
     */
    public void cancelHideShape(LogicItem logicItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancelHideShape.(Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;)V", new Object[]{this, logicItem});
            return;
        }
        logicItem.isDestroy = false;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;


        // For example, width 1000 and mDeltaX 200 put x between 400 and 1000 px; y falls between
        // 30% and 80% of the height.
        bodyDef.position.set(pixelsToMeters(mWidth * 0.5f + mDeltaX + (float) (Math.random() * mWidth * 0.6f) - mWidth * 0.3f), pixelsToMeters((int) (mHeight * (0.3 + 0.5 * Math.random()))));

        // A body left behind by a long-press has no fixture, so it is destroyed and a new one is
        // built.
        if (logicItem.getBody() != null) {
            mWorld.destroyBody(logicItem.getBody());
        }
        final Body body = mWorld.createBody(bodyDef);
        body.setUserData(logicItem.mShape);
        body.setFixedRotation(true);

        Shape shape = null;
        if (logicItem.mShape.getLayer() == 1) {
            shape = new CircleShape();
            shape.setRadius(pixelsToMeters(logicItem.mShape.<Integer>getRadiusValue()));
        }

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = logicItem.mShape.getEnlargeScale();
        fixtureDef.friction = logicItem.mShape.getShrinkScale();
        fixtureDef.restitution = logicItem.mShape.getMinScale();

        body.createFixture(fixtureDef);
        shape.dispose();
        logicItem.setBody(body);

        // After the item reappears, every live item, this one included, is pulled toward the
        // center at force 10.
        appendForceToCenter(10);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();

        // Sensor registration happens only when enableDeviceSensor is true, and the detach method
        // undoes it under the same check.
        if (enableDeviceSensor) {
            mSensorLogic.register();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();

        if (enableDeviceSensor) {
            mSensorLogic.unregister();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // Old walls are removed first, so a resize never leaves two sets of bounds in the world.
        for (Body bound : mBoundBodies) {
            mWorld.destroyBody(bound);
        }
        mBoundBodies.clear();

        createTopAndBottomBounds();
        createLeftAndRightBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        // The gesture detector gets every event first; its callbacks do the scrolling and the item
        // handling.
        mGestureDetector.onTouchEvent(event);

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:

                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the target item so later callbacks do not act on it.
                mDragItem = null;
                break;

        }

        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Returns the first live item in list order whose shape contains the point, in world pixels,
     * or null when nothing is hit.
     */
    private LogicItem findTargetObject(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LogicItem) ipChange.ipc$dispatch("findTargetObject.(II)Lcom/taobao/homeai/homepage/feedback/ihome/LogicItem;", new Object[]{this, new Integer(x), new Integer(y)});
        }

        int count = mLogicItemList.size();

        for (int i = 0; i < count; i++) {
            if (!mLogicItemList.get(i).isDestroy) {
                MarkerShape markerShape = (MarkerShape) mLogicItemList.get(i).getBody().getUserData();
                if (markerShape.isHit(x, y)) {
                    return mLogicItemList.get(i);
                }
            }

        }

        return null;
    }


    private float metersToPixels(float meters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("metersToPixels.(F)F", new Object[]{this, new Float(meters)})).floatValue();
        }
        // For example, at density 3 a value of 100 m is 300 px.
        return meters * mRatio;
    }

    private float pixelsToMeters(float pixels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("pixelsToMeters.(F)F", new Object[]{this, new Float(pixels)})).floatValue();
        }
        return pixels / mRatio;
    }

    @Override
    public void sendSensorForce(int force, boolean fromLeft) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendSensorForce.(IZ)V", new Object[]{this, new Integer(force), new Boolean(fromLeft)});
            return;
        }

        if (mLogicItemList != null) {
            for (LogicItem item : mLogicItemList) {
                if (!item.isDestroy) {
                    if (fromLeft) {
                        // Tilt pulls items toward the left or right edge of the visible area, at
                        // mid height.
                        updateBodyVelocity(item.getBody(), force, mDeltaX, (int) (mHeight * 0.5f));
                    } else {
                        updateBodyVelocity(item.getBody(), force, mDeltaX + mWidth, (int) (mHeight * 0.5f));
                    }
                }
            }
        }
    }

    public void appendForceToCenter(int force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("appendForceToCenter.(I)V", new Object[]{this, new Integer(force)});
            return;
        }
        for (LogicItem item : mLogicItemList) {
            if (!item.isDestroy) {
                // The target is the center of the unscrolled view; mDeltaX is not added here.
                updateBodyVelocity(item.getBody(), force, (int) (mWidth * 0.5f), (int) (mHeight * 0.5f));
            }
        }
    }

    public void setCallback(ItemActionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCallback.(Lcom/taobao/homeai/homepage/feedback/ihome/PhysicsView4IHome$a;)V", new Object[]{this, callback});
            return;
        }
        this.mCallback = callback;
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        if (mWorld != null) {
            // Disposing frees the native world, and the callback is dropped so no further item
            // events are sent.
            mWorld.dispose();
        }

        if (mCallback != null) {
            mCallback = null;
        }
    }

}
