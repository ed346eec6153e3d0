/*
 * Plays a fixed 4.2-second animation: an icon flies in from the target rectangle to just above the
 * screen centre, a beam with falling rings grows beneath it, particle bitmaps fly toward it while
 * a label counts to 100 percent, then the beam narrows away and the icon recedes. All draw methods
 * share one clock from elapsedTime, which starts on the first visible draw, and each picks its
 * phase from millisecond marks held in fields. start4 and onSizeChanged both post message 1 to the
 * handler; layoutElements derives the geometry from the view size and targetRect. onFinishing
 * fires 300 ms before the end.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.func.cache.BitmapLoader;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UFOView extends View {
    Paint debugPaint = new Paint();

    UfoListener listener;
    private int width;
    private int height;
    boolean visible;
    int centerX;
    private int centerY;
    private final int rayCount;
    /**
     * Six ring slots. layoutElements fills every slot and drawBeam skips null slots, so rays
     * appear only after layoutElements has run.
     */
    private RayState[] rays = new RayState[6];
    private Bitmap iconBitmap;
    private Matrix iconMatrix;
    private Paint iconPaint;
    private Camera iconCamera;
    AnimationCallback callback;

    private int iconWidth;
    private int iconHeight;
    /**
     * Resting place of the icon: centred horizontally, with its bottom on the view's vertical
     * centre. The beam, the rays, the percent label and the icon's motion are all measured from
     * it.
     */
    Rect iconRect;

    /** The width of the beam */
    private int beamWidth;

    /** The height of the beam */
    private int beamHeight;

    /** The beam's rectangle */
    RectF beamRect;

    /** The right point of the icon, used to decide the start point of flying in */
    private int iconRightX;
    /** The target y position of icon */
    private int iconTargetY;

    /** Beam paint, filled */
    private Paint rayFillPaint;

    /** The paint for the beam's bottom oval */
    private Paint rayFillStrokePaint;

    /** Ray paint, stroke only */
    private Paint rayStrokePaint;

    /** The beam's path */
    private Path beamPath;
    /** Text paint for the percentage lable */
    private TextPaint textPaint;
    /** number "100" width, pixel */
    private float textWidth100;
    /** number "99" width, pixel */
    private float textWidth99;
    /** number "9" width, pixel */
    private float textWidth9;
    /** the height of the number */
    private float textHeight;
    /** the height of "%" */
    private float percentSignHeight;

    /** The size the bounding square which around the target element */
    private Rect targetRect;

    /** Particle matrix */
    private Matrix particleMatrix;
    /** Particle camera, used to perform 3D transformation */
    private Camera particleCamera;
    /** Particle paint, for ICON transparency which containd alpha layer */
    private Paint particlePaint;

    /** Whether the animation is playing */
    boolean animating;
    /** Whether the view size set by system */
    boolean sized;

    /** The time animation started, 0 means not started */
    long startTime;

    /** The time spent between first animation start to last animation end, in ms */
    long totalDuration;

    // Start and end times of several animation periods

    /** Icon start flying in */
    private long iconStartTime = 0;
    /** Icon tails flies in the air */
    private long iconFlyInEnd = iconStartTime + 200;
    /** Icon's left and right swing animation */
    private long iconSwingEnd = iconFlyInEnd + 500;
    /** Start to shining beam */
    private long beamStartTime = iconSwingEnd;
    /** Start to ray animation */
    private long rayStartTime = beamStartTime + 500;
    /** Small particles flies into UFO */
    long particleStartTime = rayStartTime + 200;
    /**
     * With the marks above and below, the timeline in ms is: fly-in 0–200, swing to 700, beam ramp
     * 700–1200, rays 1200–3200, particles from 1400 (each runs 1000 from its own start), beam fade
     * 3200–3700, pull-away 3900–4200. The percent label shows from 800 to 3700 and counts from
     * 1200 to 3300.
     */
    long particleEndTime = particleStartTime + 1000;
    /** Beam starts fading */
    private long beamFadeStartTime = particleEndTime + 800;
    /** Beam animation end */
    private long beamFadeEndTime = beamFadeStartTime + 500;
    /** Icon starts pulling up */
    private long iconPullStartTime = beamFadeEndTime + 200;
    /** Icon finished pulling up */
    private long iconPullEndTime = iconPullStartTime + 100;
    /** Icon flies up into sky */
    private long iconEndTime = iconPullEndTime + 200;

    /** Percentage lable starts flying up */
    private long percentStartTime = beamStartTime + 100;
    /** Time to start percent count */
    private long percentCountStartTime = rayStartTime;
    /** Time to stop percent count */
    private long percentCountEndTime = beamFadeStartTime + 100;
    /** Time the percent label disappears */
    private long percentEndTime = beamFadeEndTime;

    final Random random = new Random();

    private final int layerFlag = Canvas.MATRIX_SAVE_FLAG;

    /** Max alpha of the beam */
    private int beamAlphaMax = 76;
    /** Semi-transparent beam alpha max value */
    private int rayAlphaMax = 0xB3;
    /** The range to change semi-transparent beam */
    private int rayAlphaRange = 0xC8;

    /**
     * Package names from start4, copied so that later edits to the caller's list do not reach this
     * view.
     */
    ArrayList<String> iconNames = new ArrayList<String>();
    /**
     * Particles drawn by drawParticles; null entries and entries without a bitmap are skipped, so
     * a particle is drawn only once it holds a bitmap.
     */
    List<FlyingIcon> particles = new ArrayList<FlyingIcon>();

    /**
     * Latches once onFinishing has been handled, so the callback is delivered at most once per
     * view.
     */
    private boolean finished;
    /** Time before the end of the animation at which the callback is notified */
    private static final long END_TIME_DELTA = 300;
    /**
     * Offsets from the latest fly-in frame. The swing phase starts from these values, so they stay
     * 0 if no fly-in frame was drawn.
     */
    float iconTranslateX;
    float iconTranslateY;
    float iconTranslateZ;

    /**
     * totalDuration is the last timeline mark (iconEndTime, 4200 ms), which onDraw checks to fire
     * onFinishing. initPaints needs resources and assets, so it runs here, before any drawing.
     */
    public UFOView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rayCount = 10;
        totalDuration = iconEndTime;
        initPaints();
    }


    /**
     * Loads the icon bitmap and font, builds every paint, and measures the digits at 35dp.
     * drawPercent uses those widths and heights to right-align the counter, so they must match the
     * 35dp size it sets.
     */
    private void initPaints() {
        debugPaint.setColor(0xff00ff00);

        // Init some basic paints
        iconBitmap = BitmapFactory.decodeResource(getResources(), com.alterel.boost.R.drawable.ufo_icon_);
        iconCamera = new Camera();
        iconMatrix = new Matrix();
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();

        particleCamera = new Camera();
        particleMatrix = new Matrix();
        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);

        rayFillPaint = new Paint();
        rayFillPaint.setStyle(Paint.Style.FILL);
        rayFillPaint.setStrokeWidth(2);
        rayFillPaint.setColor(getResources().getColor(com.alterel.boost.R.color.ufo_ray_1));

        rayFillStrokePaint = new Paint();
        rayFillStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rayFillStrokePaint.setStrokeWidth(1);
        rayFillStrokePaint.setColor(getResources().getColor(com.alterel.boost.R.color.ufo_ray_2));
        rayStrokePaint = new Paint();
        rayStrokePaint.setAntiAlias(true);
        rayStrokePaint.setStrokeWidth(2);
        rayStrokePaint.setStyle(Paint.Style.STROKE);
        rayStrokePaint.setColor(getResources().getColor(com.alterel.boost.R.color.ufo_ray_3));

        beamPath = new Path();
        targetRect = new Rect();

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ViewUtils.dpToPx(35));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(2);
        Typeface protrustTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/GothamBook_number.ttf");
        textPaint.setTypeface(protrustTypeface);
        textWidth100 = textPaint.measureText("100");
        textWidth99 = textPaint.measureText("99");
        textWidth9 = textPaint.measureText("9");
        Rect textBounds = new Rect();
        textPaint.getTextBounds("9", 0, 1, textBounds);
        textHeight = textBounds.height();

        textPaint.setTextSize(ViewUtils.dpToPx(15));
        textPaint.getTextBounds("%", 0, 1, textBounds);
        percentSignHeight = textBounds.height();
    }

    private static final int PERCENT_MAX = 100;

    /**
     * Reads centerX, centerY and width from the last size and targetRect from start4, so its
     * results are only meaningful after both have run. Each call also replaces the ray states and
     * starts a new icon-loading thread.
     */
    final void layoutElements() {
        // Icon should be drawn in the center of the screen
        iconRect = new Rect(centerX - iconWidth / 2,
                centerY - iconHeight, // Make the icon look "higher"
                centerX + iconWidth / 2,
                centerY);

        // Beam is slightly narrower than the icon
        beamWidth = iconWidth * 9 / 10;
        beamHeight = iconHeight / 2;
        // Worked example with a 1000 px tall view and a 200 px square icon: iconRect spans y
        // 300–500 with centre 400, so the beam is 180 px wide, its bottom is 400 + 360 = 760 and
        // its top is 760 − 100 = 660.
        beamRect = new RectF((width - beamWidth) / 2, // left
                iconRect.centerY() + (iconRect.centerY() * 9 / 10) - beamHeight, // top
                (width + beamWidth) / 2, // right
                iconRect.centerY() + (iconRect.centerY() * 9 / 10) // bottom
                );

        for (int i = 0; i < rays.length; i++) {
            RayState ray = new RayState(this);
            // Rays start 200 ms apart from rayStartTime, because (3200 − 1200) / 10 = 200, giving
            // 1200, 1400 … 2200 for the six slots. Each gets its own copy of beamRect because
            // drawBeam rewrites the bounds every frame.
            ray.startTime = rayStartTime + i * (beamFadeStartTime - rayStartTime) / 10;
            ray.bounds = new RectF(beamRect);
            rays[i] = ray;
        }

        // Start x of the fly-in: iconRect's centre plus one full icon width, so it lies one icon
        // width to the right of the screen centre.
        iconRightX = iconRect.centerX() + iconRect.width();

        // Uses a point one icon height below the icon centre when the target is lower on screen
        // than the icon, otherwise one height above. Unless start4 has set it, targetRect is still
        // the empty Rect from initPaints, whose centre y is 0.
        if (targetRect.centerY() > iconRect.centerY()) {
            iconTargetY = iconRect.centerY() + iconRect.height();
        } else {
            iconTargetY = iconRect.centerY() - iconRect.height();
        }

        // Icon loading runs in an IconLoadThread, which is given this view.
        Thread iconLoader = new IconLoadThread(this, "UFOView init Icon Thread");
        iconLoader.start();
    }

    /**
     * Ignored while an animation is running or when either argument is null. An accepted call only
     * stores state, records sendTime and posts to the handler; nothing is drawn here.
     */
    public void start4(ArrayList<String> targetIconList, Rect targetIconRect, AnimationCallback animCallback) {
        if (animating || targetIconRect == null || targetIconList == null) {
            return;
        }
        sendTime = SystemClock.elapsedRealtime();

        animating = true;
        callback = animCallback;
        targetRect = targetIconRect;
        iconNames.clear();
        iconNames.addAll(targetIconList);

        handler.sendEmptyMessage(1);
    }

    /**
     * @return The time in milliseconds since the first call of this method;
     *         the first call starts the clock.
     */
    private long elapsedTime() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Records the size and centre, marks the view as sized, then posts the same message 1 that
     * start4 posts.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = w / 2;
        centerY = height / 2;
        sized = true;

        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps the clock from starting, since elapsedTime is first called
        // from drawBeam.
        if (!visible) {
            return;
        }
        // 如果没有首地进行size布局，重新取一次高度和宽度参数
        if (height == 0) {
            height = this.getHeight();
        }
        // 重新取一次宽度参数
        if (width == 0) {
            width = this.getWidth();
        }
        // The centre is recomputed every frame, but iconRect and beamRect keep the values
        // layoutElements computed.
        centerX = width / 2;
        centerY = height / 2;

        // The draw order sets the stacking: beam at the back, then icon and particles, with the
        // percent label on top.
        drawBeam(canvas);
        drawIcon(canvas);
        drawParticles(canvas);
        drawPercent(canvas);

        if (!finished) {
            // Fires once elapsed time is within 300 ms of the 4200 ms end, so from 3900 ms, which
            // is when the pull-away starts.
            if ((totalDuration - elapsedTime()) <= END_TIME_DELTA) {
                finished = true;
                if (callback != null) {
                    callback.onFinishing(END_TIME_DELTA);
                }
            }
        }
    }

    /**
     * Works in three phases by time: from 700 to 1200 ms the beam fades in, from 1200 to 3200 it
     * wobbles while rays fall, and from 3200 to 3700 it narrows and fades; outside 700–3700
     * nothing is drawn.
     */
    private void drawBeam(Canvas canvas) {
        long time = elapsedTime();

        if (time >= beamStartTime) {
            // Draw the beam at the beginning
            if (time >= beamStartTime && time < rayStartTime) {
                float percent = (time - beamStartTime) / Float.valueOf(rayStartTime - beamStartTime);
                // Beam shape: a triangle from a point 15 px below the icon's top to the left and
                // right ends of the oval's horizontal midline, closed by the oval's upper half (an
                // arc starting at 180° and sweeping 180°).
                beamPath.moveTo(iconRect.centerX(), iconRect.top + 15);
                beamPath.lineTo(beamRect.left, beamRect.centerY());
                beamPath.lineTo(beamRect.right, beamRect.centerY());
                beamPath.addArc(beamRect, 180, 180);
                beamPath.close();
                // Draw the beam
                rayFillPaint.setAlpha((int) (beamAlphaMax * percent));
                rayFillStrokePaint.setAlpha((int) (rayAlphaMax * percent));
                canvas.drawPath(beamPath, rayFillPaint);
                canvas.drawOval(beamRect, rayFillStrokePaint);
            } else if (time < beamFadeStartTime) {
                // One full sine cycle spread over the 2000 ms ray phase and scaled to ±0.3 px; at
                // 1700 ms the angle is 90° and the offset is 0.3.
                float waveDegree = (time - rayStartTime) / Float.valueOf(beamFadeStartTime - rayStartTime) * 360;
                float value = (float) Math.sin(waveDegree * Math.PI / 180) * 0.3f;

                // The offset is added to the stored beamRect, so shifts add up across frames
                // instead of being measured from the original position.
                beamRect.left += value;
                beamRect.right += value;
                beamRect.top += value;
                beamRect.bottom += value;
                beamPath.reset();
                beamPath.moveTo(iconRect.centerX(), iconRect.top + 15);
                beamPath.lineTo(beamRect.left, beamRect.centerY());
                beamPath.lineTo(beamRect.right, beamRect.centerY());
                beamPath.addArc(beamRect, 180, 180);
                beamPath.close();
                // The fill and the oval keep the alphas last set in the fade-in branch.
                canvas.drawPath(beamPath, rayFillPaint);
                canvas.drawOval(beamRect, rayFillStrokePaint);

                // Draw the rays of light falling from the beam
                for (int i = 0; i < rays.length; ++i) {
                    RayState ray = rays[i];
                    if (ray != null) {
                        // Each ray's progress runs from 0 at its own start time to 1 after 2000
                        // ms, and rays not yet started are skipped. Ray 0 reaches 1 at 3200 ms;
                        // later rays are cut off by the end of the phase before they finish.
                        float percent = Float.valueOf(time - ray.startTime)
                                / Float.valueOf(beamFadeStartTime - rayStartTime);
                        if (percent < 0) {
                            continue;
                        }
                        RectF rect = ray.bounds;
                        // dis grows with percent², which moves the ring's bottom upward from the
                        // beam's bottom at an increasing rate, while the ring's height shrinks as
                        // (1 − percent) × beamHeight.
                        float dis = (beamRect.centerY() - iconRect.top) * percent * percent;
                        rect.bottom = beamRect.bottom - dis;
                        rect.top = rect.bottom - (1 - percent) * beamHeight;

                        // The half-width shrinks in proportion to dis, from half the beam width at
                        // percent 0 to 0 at percent 1. Example: ray 0 at 2200 ms has percent 0.5,
                        // so dis is a quarter of the full rise, the half-width is 75% of the
                        // beam's half-width and the height is half of beamHeight.
                        float rayWidth = beamRect.width() / 2 - dis * (beamRect.width() / 2)
                                / (beamRect.centerY() - iconRect.top);
                        rect.left = beamRect.centerX() - rayWidth;
                        rect.right = beamRect.centerX() + rayWidth;
                        // Alpha falls from 255 at percent 0 to 55 at percent 1; at 0.5 it is 100 +
                        // 55 = 155.
                        rayStrokePaint.setAlpha((int) (rayAlphaRange * (1 - percent)) + (255 - rayAlphaRange));

                        canvas.drawOval(rect, rayStrokePaint);
                    }
                }
            } else if (time < beamFadeEndTime) {
                // 2. Draw the beam fade out
                long duration = beamFadeEndTime - beamFadeStartTime;
                float percent = (time - beamFadeStartTime) / Float.valueOf(duration);
                // Each edge moves inward by a share of the current width, applied to the stored
                // beamRect, so the narrowing compounds from frame to frame.
                beamRect.left += beamRect.width() * percent / 2;
                beamRect.right -= beamRect.width() * percent / 2;
                beamPath.reset();
                beamPath.moveTo(iconRect.centerX(), iconRect.top + 15);
                beamPath.lineTo(beamRect.left, beamRect.centerY());
                beamPath.lineTo(beamRect.right, beamRect.centerY());
                beamPath.addArc(beamRect, 180, 180);
                beamPath.close();
                // The alphas fall from their maxima (76 and 0xB3) to 0 over 500 ms; at 3450 ms
                // both are at half.
                rayFillPaint.setAlpha((int) (beamAlphaMax * (1 - percent)));
                rayFillStrokePaint.setAlpha((int) (rayAlphaMax * (1 - percent)));
                canvas.drawPath(beamPath, rayFillPaint);
                canvas.drawOval(beamRect, rayFillStrokePaint);
            }
        }
    }

    /**
     * Works in four phases: fly-in (0–200 ms), swing (200–700), hover (700–3900) and pull-away
     * (3900–4200). The bitmap is always placed with targetRect's centre as origin and moved by a
     * Camera translation, so every offset is relative to the target.
     */
    private void drawIcon(Canvas canvas) {
        long time = elapsedTime();

        // 1. Draw icon
        if (time >= iconStartTime && time <= iconEndTime) {
            float ratioScale = 1f;
            iconCamera.save();
            // Fly-in: the offsets, the scale (0.5 to 1) and the tilt (0 to 15°) grow linearly, and
            // the offsets are kept in fields for the swing. At 100 ms they are half of their final
            // values and the scale is 0.75.
            if (time <= iconFlyInEnd && time >= iconStartTime) {
                float percent = (time - iconStartTime) / Float.valueOf(iconFlyInEnd - iconStartTime);
                iconTranslateX = (iconRightX - targetRect.centerX()) * percent;
                iconTranslateY = (targetRect.centerY() - iconTargetY) * percent; // 图标标尾
                iconTranslateZ = centerX * percent;
                ratioScale = 0.5f + 0.5f * percent;
                iconCamera.translate(iconTranslateX, iconTranslateY, iconTranslateZ);
                iconCamera.rotateZ(15 * percent);
            } else if (time <= iconSwingEnd) {
                // 左右摇摆的角度
                float percent = (time - iconFlyInEnd) / Float.valueOf(iconSwingEnd - iconFlyInEnd);

                // Swing: starting from the last fly-in offsets, x moves left by iconRightX −
                // iconRect.centerX() (one icon width) and y by the gap to iconTargetY, both eased
                // by percent², while depth eases to 0 and the tilt unwinds from 15° to 0.
                float curTranslateX = iconTranslateX - (iconRightX - iconRect.centerX()) * (float) Math.pow(percent, 2);
                float curTranslateY = iconTranslateY + (iconTargetY - iconRect.centerY()) * (float) Math.pow(percent, 2);
                float curTranslateZ = iconTranslateZ * (1 - (float) Math.pow(percent, 2));
                // x is never allowed below the hover offset, iconRect.centerX() −
                // targetRect.centerX(), so the swing cannot overshoot the resting column.
                if ((iconRect.centerX() - targetRect.centerX()) > curTranslateX) {
                    curTranslateX = (iconRect.centerX() - targetRect.centerX());
                }
                iconCamera.translate(curTranslateX, curTranslateY, curTranslateZ);
                iconCamera.rotateZ(15 * (1 - percent));
            } else if (time <= iconPullStartTime) {
                // Hover: this offset puts the icon on iconRect's centre. Y subtracts in the
                // opposite order to X because Camera's y axis points up.
                float translateX = iconRect.centerX() - targetRect.centerX();
                float translateY = targetRect.centerY() - iconRect.centerY();
                iconCamera.translate(translateX, translateY, 0);
                // A wobble of ±3° as one full sine cycle over the 3200 ms hover; at 1500 ms the
                // angle is 90° and the tilt is 3°.
                float waveDegree = (time - iconSwingEnd) / Float.valueOf(iconPullStartTime - iconSwingEnd) * 360;
                float value = (float) Math.sin(waveDegree * Math.PI / 180) * 3;
                iconCamera.rotateZ(value);
            } else if (time <= iconEndTime) {
                // 2. Draw icon fly up
                long duration = iconEndTime - iconPullStartTime;
                // Pull-away: the x and y offsets shrink as (1 − percent)² back toward the target
                // position, while depth grows linearly to four times centerX, so the icon shrinks
                // into the distance. At 4050 ms the offsets are a quarter and the depth is 2 ×
                // centerX.
                float percent = (time - iconPullStartTime) / Float.valueOf(duration);

                // Use percent to calculate the translation
                float translateX = (iconRect.centerX() - targetRect.centerX()) * (float) Math.pow(1 - percent, 2);
                float translateY = (-iconRect.centerY() + targetRect.centerY()) * (float) Math.pow(1 - percent, 2);

                iconCamera.translate(translateX, translateY,
                        percent * (centerX * 4));
            }
            // 3. Apply matrix
            iconCamera.getMatrix(iconMatrix);
            // Saving before and restoring after the transforms means each frame starts from an
            // untransformed camera.
            iconCamera.restore();
            // Rotation pivot: during the hover the matrix pivots on the bitmap's right-edge
            // midpoint (x = iconWidth, y = half height); in every other phase it pivots on the
            // scaled bitmap's centre.
            if (time > iconSwingEnd && time <= iconPullStartTime) {
                iconMatrix.preTranslate(-iconWidth * ratioScale, -iconHeight * ratioScale / 2);
                iconMatrix.postTranslate(iconWidth, iconHeight / 2f);
            } else {
                iconMatrix.preTranslate(-iconWidth * ratioScale / 2, -iconHeight * ratioScale / 2);
                iconMatrix.postTranslate(iconWidth * ratioScale / 2, iconHeight * ratioScale / 2);
            }
            // Scaling is applied before the camera transform, and ratioScale is below 1 only
            // during the fly-in, so only that phase resizes the bitmap.
            if (ratioScale != 1f) {
                iconMatrix.preScale(ratioScale, ratioScale);
            }

            // The canvas is moved so the scaled bitmap is centred on targetRect, then moved back,
            // which leaves it unchanged for later draw calls.
            float x = targetRect.centerX() - iconWidth * ratioScale / 2;
            float y = targetRect.centerY() - iconHeight * ratioScale / 2;
            canvas.translate(x, y);
            canvas.drawBitmap(iconBitmap, iconMatrix, iconPaint);
            canvas.translate(-x, -y);
            iconMatrix.reset();
        }
    }

    /**
     * Draw particle icon which flies into the UFO
     *
     * @param canvas
     */
    private void drawParticles(Canvas canvas) {
        // Active from 1400 ms until the pull-away starts at 3900 ms. Each particle has its own
        // timeline: percent is measured from its startTime over the 1000 ms particle span, and
        // particles that have not started are skipped.
        long time = elapsedTime();

        if (time >= particleStartTime && time < iconPullStartTime) {
            int particleIconWidth = 0;
            int particleIconHeight = 0;
            float percent = 0;
            float x = 0;
            float y = 0;
            float ratioScale = 1f;
            float alpha = 1f;
            float degree = 0f;
            for (int i = 0; i < particles.size(); ++i) {
                final FlyingIcon particle = particles.get(i);
                if (particle == null || particle.bitmap == null) {
                    continue;
                }

                particleIconWidth = particle.bitmap.getWidth();
                particleIconHeight = particle.bitmap.getHeight();
                // Use variable timeline
                percent = Float.valueOf(time - particle.startTime) / Float.valueOf(particleEndTime - particleStartTime);
                if (percent < 0) {
                    continue;
                }
                // Scale falls from 0.8 to 0.3 and alpha from 255 to 55 over one span, while
                // rotation reaches 90° × spin at percent 1. At percent 0.5 this gives scale 0.55,
                // alpha 155 and rotation 45° × spin.
                ratioScale = 0.8f - (0.5f * percent);
                alpha = 55 + (200 * (1f - percent));
                degree = 90 * particle.spin * percent;

                float targetX = centerX - particleIconWidth * ratioScale / 2f;
                // The horizontal offset moves linearly from the particle's x toward the spot where
                // its scaled bitmap would be centred on centerX; the vertical offset grows with
                // percent², so it speeds up.
                float tempX = (-particle.x + targetX) * percent;
                float tempY = percent * percent * (iconRect.centerY());

                // A particle stops being drawn once its vertical offset reaches stopY: with an
                // iconRect centre y of 400 and a stopY of 300, that happens when percent² ≥ 0.75,
                // about 870 ms after the particle starts.
                if (tempY >= particle.stopY) {
                    continue;
                }

                particleCamera.save();
                particleCamera.translate(tempX,
                        tempY,
                        0);

                particleCamera.rotateZ(degree);
                particleCamera.getMatrix(particleMatrix);
                particleCamera.restore();

                // Rotation and scale pivot on the scaled bitmap's centre.
                particleMatrix.preTranslate(-particleIconWidth * ratioScale / 2f, -particleIconHeight * ratioScale / 2f);
                particleMatrix.postTranslate(particleIconWidth * ratioScale / 2f, particleIconHeight * ratioScale / 2f);
                if (ratioScale != 1f) {
                    particleMatrix.preScale(ratioScale, ratioScale);
                }

                particlePaint.setAlpha((int) alpha);

                // The canvas origin is the particle's start point, raised by half its scaled
                // height, and it is restored after drawing.
                x = particle.x;
                y = particle.y - particleIconHeight * ratioScale / 2f;
                canvas.translate(x, y);
                canvas.drawBitmap(particle.bitmap, particleMatrix, particlePaint);
                canvas.translate(-x, -y);

                particleMatrix.reset();
            }
        }
    }

    /**
     * Draw percentage label, on the top of the icon
     *
     * @param canvas
     */
    private void drawPercent(Canvas canvas) {
        // Works in three phases: from 800 to 1200 ms a 0 fades in, from 1200 to 3300 the label
        // counts up to 100 at the alpha left by the fade-in, and from 3300 to 3700 a fixed 100
        // fades out.
        long time = elapsedTime();
        if (time >= percentStartTime && time < percentEndTime) {
            float percent = 0f;
            float radius = 0;
            // The value drawn in this phase is the fade fraction, which is below 1, so (int) shows
            // 0; radius uses the one-digit width to match.
            if (time < percentCountStartTime) {
                radius = textWidth9;
                // 1. "9" fade in
                percent = (time - percentStartTime) / Float.valueOf(percentCountStartTime - percentStartTime);
                textPaint.setAlpha((int) (255 * percent));
            } else if (time >= percentCountStartTime && time < percentCountEndTime) {
                // 2. Percent count
                percent = (time - percentCountStartTime) / Float.valueOf(percentCountEndTime - percentCountStartTime);
                // Example: at 2250 ms, 1050 of the 2100 ms have passed, so the label reads 50.
                percent = percent * PERCENT_MAX;
                // radius is the width of the drawn number for its digit count; subtracting it from
                // a fixed right edge right-aligns the number.
                if (percent < 10) {
                    radius = textWidth9;
                } else if (percent < 100) {
                    radius = textWidth99;
                } else {
                    radius = textWidth100;
                }
            } else if (time < percentEndTime) {
                // 3. Percent fade out
                radius = textWidth100;
                // percent is reused: first as the fade fraction for alpha, then overwritten with
                // 100 as the value to print.
                percent = (time - percentCountEndTime) / Float.valueOf(percentEndTime - percentCountEndTime);
                textPaint.setAlpha((int) (255 * (1 - percent)));
                percent = 100;
            }
            // One paint draws both strings, so the size is set before each: 35dp for the number,
            // matching the measurements from initPaints, and 15dp for the sign.
            textPaint.setTextSize(ViewUtils.dpToPx(35));
            // The number's right edge is at width / 2 + textWidth99 / 2 whatever its digit count,
            // so a two-digit value is centred and the % sign drawn at that x follows it directly.
            // The baseline sits textHeight above the icon's top.
            canvas.drawText(String.valueOf((int) percent), width / 2 + textWidth99 / 2f - radius, iconRect.top -
                    textHeight, textPaint);
            textPaint.setTextSize(ViewUtils.dpToPx(15));
            // The sign's baseline is percentSignHeight higher than the number's, so the sign sits
            // raised like a superscript.
            canvas.drawText("%", width / 2 + textWidth99 / 2f, iconRect.top - (textHeight + percentSignHeight), textPaint);
        }
    }

    /**
     * load icon bitmap
     * @param packageName the icon package name(pkg)
     * @return the icon bitmap, or null if loading failed
     */
    Bitmap loadIcon(final String packageName) {
        // Failures other than OutOfMemoryError are printed and return null, so callers must handle
        // a null bitmap.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.getInstance().loadBitmap(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the APK file size is looked up, staying −1 if any step fails,
            // and a new OutOfMemoryError carrying the package name and size is thrown, so the
            // error still reaches the caller.
            long size = -1;
            try {
                PackageManager pm = MoSecurityApplication.getInstance().getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                File source = new File(info.publicSourceDir);
                size = source.length();
            } catch (Throwable ex) {
                // Just ignore it
            }

            String info = "Load Installed Icon: " + packageName + " - size:" + size;
            throw new OutOfMemoryError(info);
        }
        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.alterel.commonactivity.ViewAttachHelper.onViewAttached(this);
    }

    /**
     * Created during field initialisation, before the constructor body runs, so start4 and
     * onSizeChanged can post to it as soon as the view exists.
     */
    private Handler handler = new UfoHandler(this);


    /**
     * Elapsed-realtime stamp of the last accepted start4 call; the animation clock in elapsedTime
     * is separate and starts on the first draw.
     */
    private long sendTime;
}
