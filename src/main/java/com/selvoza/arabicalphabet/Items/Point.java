/*
 * Models one point in a doubly linked chain of path points that belongs to a Points group. Drawing
 * a point first strokes the segment from its previous point to itself, then draws the inherited
 * circle, and returns the union of both dirty rectangles. The segment's bounds are also added to
 * the shared LetterView draw canvas clip, limited to the board rectangle.
 */
package com.selvoza.arabicalphabet.Items;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import com.selvoza.arabicalphabet.forms.Points;
import com.selvoza.arabicalphabet.views.letters.LetterView;

public class Point extends PathItem {
    private Point mNextPoint;
    private Point mPrevPoint;

    private Points mParentPoints;

    public Point getNextPoint() {
        return mNextPoint;
    }

    public void setNextPoint(Point nextPoint) {
        this.mNextPoint = nextPoint;
    }

    public Point getPrevPoint() {
        return mPrevPoint;
    }

    public void setPrevPoint(Point prevPoint) {
        this.mPrevPoint = prevPoint;
    }

    public Points getParentPoints() {
        return mParentPoints;
    }

    public void setParentPoints(Points parentPoints) {
        this.mParentPoints = parentPoints;
    }

    public Rect drawCustomBrushSizeCircle(Canvas canvas, float scale, int brush_size) {
        // No segment is drawn for the first point, or when the previous point is the last item of
        // its own group, so separate groups are not joined; the empty Rect keeps the callers'
        // union unaffected.
        if(this.getPrevPoint() == null || this.getPrevPoint() == this.getPrevPoint().getParentPoints().getLastPointItem()) {
            return new Rect();
        }
        Point secondPoint = this.getPrevPoint();

        int x1 = (int)(secondPoint.getX()*scale);
        int y1  = (int)(secondPoint.getY()*scale);

        int x2 = (int)(this.getX()*scale);
        int y2  = (int)(this.getY()*scale);
        int b = (int)(brush_size * scale);

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(secondPoint.getColor());

        p.setStrokeWidth(b);
        // The bounds span both endpoints plus half the brush on each side, e.g. x1=10, x2=30,
        // y1=y2=5, b=4 gives w=24, h=4, left=8, top=3, so r=(8,3,32,7).
        int w = Math.abs(x1-x2)+b;
        int h = Math.abs(y1-y2)+b;

        int left = (x1<x2?x1:x2)-(b/2);
        int top = (y1<y2?y1:y2)-(b/2);

        Rect r = new Rect(left ,top,left+w ,top+h);

        // Widens the live draw canvas clip so the new segment is redrawn, then trims it back to
        // the board rectangle.
        if(LetterView.sOnDrawCanvas != null) {
            LetterView.sOnDrawCanvas.clipRect(r, Region.Op.UNION);
            LetterView.sOnDrawCanvas.clipRect(LetterView.BOARD_RECTANGLE, Region.Op.INTERSECT);
        }

        canvas.drawLine(x1, y1, x2, y2, p);

        return r;
    }

    @Override
    public Rect drawCircle(Canvas canvas, float scale) {

        // draw previous rule and update current clip
        Rect prevRule = drawCustomBrushSizeCircle(canvas, scale, (int) (1.1f*this.getBroshsize()));
        // draw regular arrow
        prevRule.union(super.drawCircle(canvas, scale));
        return prevRule;
    }

    @Override
    public Rect drawFixedSizeCircle(Canvas canvas, float scale, int brush_size) {
        // draw previous rule and update current clip
        Rect prevRule = drawCustomBrushSizeCircle(canvas, scale, brush_size);
        prevRule.union(super.drawFixedSizeCircle(canvas, scale, brush_size));
        return prevRule;
    }

    /**
     * Returns null when there is no next point; otherwise returns the next point's next, which may
     * itself be null.
     */
    public Point getNextPointSkipOnePoint() {
        if(this.getNextPoint() != null) {
            return this.getNextPoint().getNextPoint();
        }
        return null;
    }

    public Point getPrevPointSkipOnePoint() {
        if(this.getPrevPoint()!= null) {
            return this.getPrevPoint().getPrevPoint();
        }
        return null;
    }



}
