/*
 * Checks the order rules of a tracing Path built from hand-placed points. The path helper lays the
 * points on one horizontal line, 100 units apart, and groups them into strokes of the given sizes.
 * It links them and adds every point to the shared list in path order, so the tests can walk the
 * path by index. Each touch lands 5 units below the aimed item, with the touch threshold set to
 * 10, while neighbouring points are 100 units away.
 */
package com.selvoza.arabicalphabet.forms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.selvoza.arabicalphabet.Items.Dot;
import com.selvoza.arabicalphabet.Items.Item;
import com.selvoza.arabicalphabet.Items.Point;
import com.selvoza.arabicalphabet.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PathTest {
    /**
     * A new test instance starts with this list empty, so points.get(i) is the i-th point along
     * the whole path, counted across strokes.
     */
    private final List<Point> points = new ArrayList<>();

    /** A path of points 100 units apart on a line, in strokes of the given sizes. */
    private Path path(int... strokes) {
        // The static touch threshold is set to 10 before any touch is tested.
        Utilities.sMinimumTouchPixels = 10;
        Path path = new Path();
        for (int size : strokes) {
            Points stroke = new Points();
            for (int i = 0; i < size; i++) {
                Point point = new Point();
                // x is 100 times the number of points made so far, plus 100. With strokes (2, 1)
                // the points sit at x = 100, 200 and 300, all at y = 100.
                point.setX(100 * points.size() + 100);
                point.setY(100);
                stroke.getPointItems().add(point);
                points.add(point);
            }
            path.getPointsItems().add(stroke);
        }
        // Each of the three calls returns the path, so the linked path is returned directly.
        return path.linkPointItems().introduceLastPointItemsToParents()
                .introducePointsItemsToChildren();
    }

    private static MotionEvent at(Item item) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, item.getX(), item.getY() + 5, 0);
    }

    @Test
    public void aPointIsTakenOnlyAfterTheOneBeforeItAcrossStrokesAndDotsCountLast() {
        Path path = path(2, 1);
        Dot dot = new Dot();
        dot.setX(50);
        dot.setY(300);
        Dots dots = new Dots();
        dots.setDotItems(Arrays.asList(dot));
        path.setDots(dots);

        // Before point i is taken, point i + 1 must be refused. This includes the step from i = 1
        // to the next stroke, and at each step the path is not yet complete.
        for (int i = 0; i < points.size(); i++) {
            assertFalse(path.pointsAreAllSelected());
            if (i + 1 < points.size()) {
                assertNull(path.getTouchedPoint(at(points.get(i + 1)), 1));
            }
            assertSame(points.get(i), path.getTouchedPoint(at(points.get(i)), 1));
            path.setSelectedPoint(points.get(i));
        }
        // Once every point is taken, touching the first point again returns nothing.
        assertNull(path.getTouchedPoint(at(points.get(0)), 1));
        assertTrue(path.pointsAreAllSelected());
        assertFalse(path.dotsAreAllSelected());
        // The dot is offered after all points are selected. Once marked, it is no longer returned
        // and the dots count as complete.
        assertSame(dot, path.getTouchedDot(at(dot), 1));
        dot.setSelected(true);
        assertNull(path.getTouchedDot(at(dot), 1));
        assertTrue(path.dotsAreAllSelected());
    }

    @Test
    public void brushBoardsTakeEverySecondPoint() {
        // With four points in one stroke, the skip-one checks accept points 0 and 2 only. Point 1
        // is refused before and after 0 is taken, point 3 is refused after 2, and selecting 0 and
        // 2 completes the path.
        Path path = path(4);
        assertNull(path.getTouchedPointSkipOnePoint(at(points.get(1)), 1));
        assertSame(points.get(0), path.getTouchedPointSkipOnePoint(at(points.get(0)), 1));
        path.setSelectedPoint(points.get(0));
        assertFalse(path.pointsAreAllSelectedSkipOnePoint());
        assertNull(path.getTouchedPointSkipOnePoint(at(points.get(1)), 1));
        assertSame(points.get(2), path.getTouchedPointSkipOnePoint(at(points.get(2)), 1));
        path.setSelectedPoint(points.get(2));
        assertNull(path.getTouchedPointSkipOnePoint(at(points.get(3)), 1));
        assertTrue(path.pointsAreAllSelectedSkipOnePoint());
    }
}
