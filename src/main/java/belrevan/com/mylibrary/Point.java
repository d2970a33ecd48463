/*
 * A serializable 2D point with double coordinates, equal to another point only when both
 * coordinates match exactly and printed as {x, y} through Formatter.writeClean; it measures
 * Euclidean distance to another point and tests whether a margin around it reaches past the
 * canvas.
 */
package belrevan.com.mylibrary;

import android.graphics.Canvas;

import java.io.Serializable;

public class Point implements Serializable {
    public double y, x;
    boolean isOnFunction;

    public Point() {
        y = 0;
        x = 0;
        isOnFunction = false;
    }

    public Point(double X, double Y) {
        x = X;
        y = Y;
        isOnFunction = false;
    }

    public boolean equals(Object obj) {
        if (obj instanceof Point) {
            Point otherPoint = (Point) obj;
            return x == otherPoint.x && y == otherPoint.y;
        }
        return false;
    }

    public String toString() {
        return "{" + Formatter.writeClean(x) + ", " + Formatter.writeClean(y) + "}";
    }

    public double distanceTo(Point point) {
        return Math.sqrt(Utils.power2(point.x - this.x) + Utils.power2(point.y - this.y));
    }

    public String distanceToS(Point point) {
        return Formatter.writeClean(distanceTo(point));
    }

    /**
     * True when the point lies closer than margin to any canvas edge: x = 5 with margin 10 gives 5
     * - 10 = -5 < 0, so it is out of bounds.
     */
    public boolean isOutOfBounds(Canvas canvas, double margin) {
        return x - margin < 0 || y - margin < 0
                || x + margin > canvas.getWidth() || y + margin > canvas.getHeight();
    }
}
