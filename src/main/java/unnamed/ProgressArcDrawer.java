/*
 * Draws a circular progress indicator in three steps. draw() sets up the canvas and then computes
 * the stroke width, cap radius and arc radius for the current show or hide fraction. drawSegment
 * and drawTrack read those fields, so draw must run first on each frame. getWidth and getHeight
 * report the box that draw clips to.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;

public final class ProgressArcDrawer extends ProgressDrawerBase<CircularProgressIndicatorSpec> {

  public int direction = 1;
  public float strokeWidth;
  public float capRadius;
  public float arcRadius;

  public ProgressArcDrawer(CircularProgressIndicatorSpec model) {
    super(model);
  }

  @Override
  public void draw(Canvas canvas, float progress) {
    // Example: indicatorSize 40 and indicatorInset 4 give 24, half of the 48-pixel box returned by
    // getWidth, so the translate moves the origin to the center.
    float clipSize = spec.indicatorSize / 2f + spec.indicatorInset;
    canvas.translate(clipSize, clipSize);
    // Rotating by -90 degrees puts angle 0 at the top, so the arcs start from twelve o'clock.
    canvas.rotate(-90f);
    canvas.clipRect(-clipSize, -clipSize, clipSize, clipSize);
    // A direction of 0 gives positive angles; any other value mirrors every angle by using -1.
    direction = spec.indicatorDirection == 0 ? 1 : -1;
    // Thickness and corner radius scale with progress: a thickness of 4 at progress 0.5 gives a
    // stroke of 2.
    strokeWidth = spec.trackThickness * progress;
    capRadius = spec.trackCornerRadius * progress;
    // Puts the stroke's centerline inside indicatorSize: with size 40 and thickness 4 the radius
    // is 18, so the full stroke covers 16 to 20.
    arcRadius = (spec.indicatorSize - spec.trackThickness) / 2f;
    if ((drawable.isShowing() && spec.showAnimationBehavior == 2)
        || (drawable.isHiding() && spec.hideAnimationBehavior == 1)) {
      // Shifts the radius outward by half of the thickness not yet shown: at progress 0.5 the
      // radius is 19 and the stroke covers 18 to 20, so its outer edge stays at 20.
      arcRadius += spec.trackThickness * (1 - progress) / 2f;
    } else if ((drawable.isShowing() && spec.showAnimationBehavior == 1)
        || (drawable.isHiding() && spec.hideAnimationBehavior == 2)) {
      // Shifts the radius inward instead: at progress 0.5 the radius is 17 and the stroke covers
      // 16 to 18, so its inner edge stays at 16.
      arcRadius -= spec.trackThickness * (1 - progress) / 2f;
    }
  }

  @Override
  public void drawSegment(
      Canvas canvas,
      Paint paint,
      float startFraction,
      float endFraction,
      int color) {
    // Equal fractions draw nothing, so a segment cannot describe a full turn this way.
    if (startFraction == endFraction) {
      return;
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);

    float startDegree = startFraction * 360 * direction;
    // An end below the start wraps past 1: start 0.9 and end 0.1 give (1.1 - 0.9) * 360 = 72
    // degrees.
    float sweep = ((endFraction >= startFraction ? endFraction : endFraction + 1) - startFraction) * 360 * direction;
    RectF oval = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);

    canvas.drawArc(oval, startDegree, sweep, false, paint);
    // Caps go only on arcs with rounded corners that are not full circles, because a full ring has
    // no ends.
    if (capRadius > 0 && Math.abs(sweep) < 360) {
      // The caps are filled shapes, not strokes.
      paint.setStyle(Paint.Style.FILL);
      drawRoundedEnd(canvas, strokeWidth, capRadius, arcRadius, startDegree, paint);
      drawRoundedEnd(canvas, strokeWidth, capRadius, arcRadius, startDegree + sweep, paint);
    }
  }

  // Draws a rounded cap across the arc at the given angle.
  private void drawRoundedEnd(
      Canvas canvas, float width, float cornerRadius, float radius, float degree, Paint paint) {
    canvas.save();
    // Rotates the canvas so the cap lies on the x axis at the arc's end angle.
    canvas.rotate(degree);
    RectF rect = new RectF(radius - width / 2f, cornerRadius, radius + width / 2f, -cornerRadius);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    canvas.restore();
  }

  @Override
  public void drawTrack(Canvas canvas, Paint paint) {
    // Applies the drawable's total alpha to the track color, so the track fades together with the
    // indicator.
    int trackColor = MaterialColors.compositeARGBWithAlpha(spec.trackColor, drawable.totalAlpha);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.BUTT);
    paint.setAntiAlias(true);
    paint.setColor(trackColor);
    paint.setStrokeWidth(strokeWidth);

    RectF oval = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);

    // The track is always a full circle, whatever the progress.
    canvas.drawArc(oval, 0, 360, false, paint);
  }

  @Override
  public int getWidth() {
    // Adds the inset on both sides, which equals twice the clip size used in draw.
    return spec.indicatorSize + 2 * spec.indicatorInset;
  }

  @Override
  public int getHeight() {
    return spec.indicatorSize + 2 * spec.indicatorInset;
  }
}
