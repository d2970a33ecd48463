package belrevan.com.mylibrary.Triangle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;

import belrevan.com.mylibrary.Point;
import belrevan.com.mylibrary.Utils;

/**
 * Draws one solution, or two when getNumberOfSolutions is 2. DSM is pixels per unit of length. It
 * starts at 30 and drops by 1 for every out-of-bounds vertex. It never grows back, so later draws
 * with this instance keep the smaller scale.
 */
public class DrawableTriangle extends Triangle implements Cloneable
{
    /*------------------------------------*/
    /////////// Variables //////////////
    ////////////////////////////////////
    private double DSM = 30;
    private Paint mPaint;

    /*--------------------------------------*/
    /////////// Constructors /////////////
    /////////////////////////////////////

    /**
     * Instantiates a drawable triangle that can draw 2 to 1 solutions
     * @param sides where to store the sides.
     * @param angles where to store the angles.
     * @param mode which three values are known
     * @param charset the characters that can be used for the sides (angles forced)
     */
    public DrawableTriangle(Angles angles, Sides sides, Mode mode, char[] charset) throws IllegalArgumentException {super(angles,sides,mode, charset); createPaint();}
    /**
     * Instantiates a drawable triangle that can draw 2 to 1 solutions
     * @param copy the copy to make
     */
    public DrawableTriangle(DrawableTriangle copy){super(copy); createPaint();}
    /**
     * The field initializer runs again here, so every copy starts at DSM 30 with a new Paint.
     */
    public DrawableTriangle(Triangle copy) {super(copy); createPaint();}

    /*------------------------------------------------------*/
    ///////////// Method redefinitions ////////////////
    ////////////////////////////////////////////////////

    /**
     * Get the simple base triangle
     * @return a Triangle with just the sides, angles, and charset
     */
    public Triangle getSimpleTriangle()
    {
        // The plain Triangle copy drops the paint and DSM.
        return new Triangle(this);
    }

    /**
     * Creates the default paint to use to draw
     */
    private void createPaint()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(5f);
        mPaint.setTextSize(50);
    }

    /**
     * Gets the triangle and converts it into points
     * @param tP the starting point of the triangle.
     * @param sides the sides to get composition data from
     * @param angles the least important of all 3 composition data
     * @return The converted triangle, with points set the determined values
     */
    @SuppressWarnings("WeakerAccess")
    ArrayList<Point> toPoints(Point tP, Sides sides, Angles angles)
    {
        // Each vertex holds the angle of its index, opposite the side of that index. Vertex 0 is tP
        // and vertex 1 lies along +x by side 2. Vertex 2 lies at side 1's length, at angle 0 above
        // the x axis; canvas y grows downward, hence the minus. Side 0 is never read. Example with
        // DSM 30, side2 4, side1 3, angle0 90, tP (0,0): (0,0), (120,0), (about 0,-90).
        ArrayList<Point> retPoints = new ArrayList<>(0);

        //Point 1:
        retPoints.add(tP); //Starting point for points

        //Point 2:
        retPoints.add(new Point(retPoints.get(0).x + sides.get(2).getLength() * DSM, retPoints.get(0).y));

        //Point 3:
        retPoints.add(new Point(retPoints.get(0).x + DSM * sides.get(1).getLength() * Math.cos(Math.toRadians(angles.get(0).getSize())),
                retPoints.get(0).y - DSM * sides.get(1).getLength() * Math.sin(Math.toRadians(angles.get(0).getSize()))));

        return retPoints;
    }

    /**
     * The first two points are the shared base, of length staticSideLength. Both candidate third
     * vertices lie on one ray from point 1, at 180 - staticAngleSize, with y added. Example with
     * DSM 30, base 5, angle 30, lengths 2 and 4: p1 (150,0), p2 (98.04,30), p3 (46.08,60).
     */
    private ArrayList<Point> SSAPoints(Point tP, double staticSideLength, double staticAngleSize, double changingSideLength, double changingSide2Length)
    {
        ArrayList<Point> p = new ArrayList<>(0);

        p.add(new Point(tP.x, tP.y));

        p.add(new Point(p.get(0).x + (DSM * staticSideLength), p.get(0).y));

        p.add(new Point(p.get(1).x + (DSM * changingSideLength * Math.cos(Math.toRadians(180 - staticAngleSize))), p.get(1).y + (DSM * changingSideLength * Math.sin(Math.toRadians(180 - staticAngleSize)))));

        p.add(new Point(p.get(1).x + (DSM * changingSide2Length * Math.cos(Math.toRadians(180 - staticAngleSize))), p.get(1).y + (DSM * changingSide2Length * Math.sin(Math.toRadians(180 - staticAngleSize)))));

        return p;
    }

    /**
     * Draws the current side, angle, and more detailed data of the triangle to the canvas.
     * 1 to 2 valid solutions allowed.
     * @param canvas the canvas to draw on.
     */
    public void draw(Canvas canvas, boolean drawOnCenter)
    {
        //Check if there's 2 solutions and/or the calculations are completed.
        Log.i("ASSERT", "draw: draw function called. sides: " + mSides.get(0).getLength() + ", " + mSides.get(1).getLength() + ", " + mSides.get(2).getLength());
        // Any solution count other than 1 or 2 draws nothing.
        if(getNumberOfSolutions() == 1)
        {
            drawOneTriangle(canvas);
        }
        else if(getNumberOfSolutions() == 2)
        {
            Log.i("LOG", "draw: 2 triangles");
            drawTwoTriangles(canvas, drawOnCenter);
        }


    }

    private void drawOneTriangle(Canvas canvas)
    {
        //Create the points
        ArrayList<Point> rP = toPoints(new Point(0, 0), mSides, mAngles); //Real points off canvas; for getting centroid

        //Calculate the centroid of the triangle with temporary points
        Point centroid = new Point((rP.get(0).x + rP.get(1).x + rP.get(2).x) / 3, (rP.get(0).y + rP.get(1).y + rP.get(2).y) / 3);

        //Points for actual drawing
        double x = ((canvas.getWidth() / 2) - centroid.x);
        // The offset puts the centroid of the scale-30-or-current triangle at the canvas centre.
        // Integer division: a width of 1081 gives 540.
        double y = ((canvas.getHeight() / 2) - centroid.y);
        ArrayList<Point> p = toPoints(new Point(x, y), mSides, mAngles);

        //Validation check
        for(int i = 0; i < p.size(); i++)
        {
            // A retry lowers DSM, puts the new centroid at the canvas centre again and checks all
            // three vertices again from vertex 0.
            if(p.get(i).isOutOfBounds(canvas, 50))
            {
                DSM -= 1;
                i = -1;
                rP = toPoints(new Point(0, 0), mSides, mAngles);
                centroid = new Point((rP.get(0).x + rP.get(1).x + rP.get(2).x) / 3, (rP.get(0).y + rP.get(1).y + rP.get(2).y) / 3);
                x = ((canvas.getWidth() / 2) - centroid.x);
                y = ((canvas.getHeight() / 2) - centroid.y);
                p = toPoints(new Point(x, y), mSides, mAngles);
            }
        }

        //Draw the triangle
        canvas.drawLine(Utils.dtof(p.get(0).x), Utils.dtof(p.get(0).y), Utils.dtof(p.get(1).x), Utils.dtof(p.get(1).y), mPaint);
        canvas.drawLine(Utils.dtof(p.get(1).x), Utils.dtof(p.get(1).y), Utils.dtof(p.get(2).x), Utils.dtof(p.get(2).y), mPaint);
        canvas.drawLine(Utils.dtof(p.get(2).x), Utils.dtof(p.get(2).y), Utils.dtof(p.get(0).x), Utils.dtof(p.get(0).y), mPaint);

        //Draw the angle names
        canvas.drawText(mAngles.get(0).getName() + "", Utils.dtof(p.get(0).x - 30), Utils.dtof(p.get(0).y + 30), mPaint);
        // Labels sit 30 px off each vertex: below-left, below-right, and above.
        canvas.drawText(mAngles.get(1).getName() + "", Utils.dtof(p.get(1).x + 30), Utils.dtof(p.get(1).y + 30), mPaint);
        canvas.drawText(mAngles.get(2).getName() + "", Utils.dtof(p.get(2).x) - 15, Utils.dtof(p.get(2).y - 30), mPaint);
    }

    /**
     * Draws the 2 triangles gotten from the values.
     * Draws on the right and left if realTriangle == false otherwise draws only one
     * Use this boolean if the two triangles have something in common, like a side or a corner
     * @param canvas the canvas to draw on
     * @param realTriangle if true, draws the triangle as one in the middle
     */
    private void drawTwoTriangles(Canvas canvas, boolean realTriangle)
    {
        //Create a paint object to draw the triangles
        Paint paint = new Paint();
        // A local paint with text size 25 is used for two solutions. mPaint is not used here.
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
        paint.setTextSize(25);

        //Calculate the first triangle and its position
        ArrayList<Point> rP = toPoints(new Point(0, 0), mSides, mAngles);

        // The second solution comes from mSides2 and mAngles2, laid out the same way as the first.
        ArrayList<Point> rP2 = toPoints(new Point(0, 0), mSides2, mAngles2);

        //Calculate the centroids for the point-matrixes
        Point centroid = new Point((rP.get(0).x + rP.get(1).x + rP.get(2).x) / 3, (rP.get(0).y + rP.get(1).y + rP.get(2).y) / 3);

        Point centroid2 = new Point((rP2.get(0).x + rP2.get(1).x + rP2.get(2).x) / 3, (rP2.get(0).y + rP2.get(1).y + rP2.get(2).y) / 3);

        ArrayList<Point> p;

        // When true, both solutions are overlaid on the side and angle they share, instead of
        // being drawn apart.
        if(realTriangle)
        {
            double y = canvas.getHeight() / 2;
            double staticSideLen = -1;
            double movingSideLen = -1;
            double changingSideLen = -1;
            double changingSide2Len = -1;

            // Each index is sorted by exact double equality. Same length and same angle gives the
            // moving side. Same length with a different angle gives the static side. A different
            // length supplies each solution's changing side. If several indexes fall in one group,
            // the last one wins.
            for (int i = 0; i < 3; i++)
            {
                if(mSides.get(i).getLength() == mSides2.get(i).getLength())
                {
                    if(mAngles.get(i).getSize() == mAngles2.get(i).getSize())
                    {
                        movingSideLen = mSides.get(i).getLength();
                    }
                    else
                    {
                        staticSideLen = mSides.get(i).getLength();
                    }
                }
                else
                {
                    changingSideLen = mSides.get(i).getLength();
                    changingSide2Len = mSides2.get(i).getLength();
                }
            }

            // -1 means one of the groups was never filled. ERROR is printed at (300,300) and
            // nothing else is drawn.
            if(staticSideLen == -1 || movingSideLen == -1 || changingSideLen == -1 || changingSide2Len == -1) //happens only when program didnt find filled value in sides array
            {
                canvas.drawText("ERROR", 300, 300, paint);
                return;
            }
            // The angle must be named exactly like the moving side, including case. Otherwise
            // getAngleByName returns null and getSize throws. With equal side lengths,
            // getSideByLength picks the first match.
            double staticAngleSize = mAngles.getAngleByName(mSides.getSideByLength(movingSideLen).getName()).getSize();

            double x = ((canvas.getWidth() / 2) - staticSideLen * DSM / 2);

            rP = SSAPoints(new Point(0,0), staticSideLen, staticAngleSize, changingSideLen, changingSide2Len);

            // This finds the smallest y among the unshifted points. Point 0 has y 0, so the result
            // is at most 0 for any positive canvas height.
            double highestY = canvas.getHeight();
            for(int i = 0; i < rP.size(); i++)
            {
                if(rP.get(i).y < highestY)
                {
                    highestY = rP.get(i).y;
                }
            }
            y += highestY;

            p = SSAPoints(new Point(x,y),staticSideLen, staticAngleSize, changingSideLen, changingSide2Len);

            // Moves all four points down 10 px at a time until each is at least 50 px from the
            // top. The bottom and the sides are not checked.
            while(p.get(0).y < 50 || p.get(1).y < 50 || p.get(2).y < 50 || p.get(3).y < 50) //shifts all points down until they are inside the canvas
            {
                p.get(0).y += 10;
                p.get(1).y += 10;
                p.get(2).y += 10;
                p.get(3).y += 10;
            }

            //Draw the second solution's lines in blue
            paint.setColor(Color.BLUE);
            // The blue strokes join points 0, 1 and 3, the second solution. The shared block at
            // the end draws 0, 1, 2 over them in black.
            paint.setStrokeWidth(10);
            canvas.drawLine(Utils.dtof(p.get(0).x), Utils.dtof(p.get(0).y), Utils.dtof(p.get(3).x), Utils.dtof(p.get(3).y), paint);
            canvas.drawLine(Utils.dtof(p.get(1).x), Utils.dtof(p.get(1).y), Utils.dtof(p.get(3).x), Utils.dtof(p.get(3).y), paint);
            canvas.drawLine(Utils.dtof(p.get(0).x), Utils.dtof(p.get(0).y), Utils.dtof(p.get(1).x), Utils.dtof(p.get(1).y), paint);
            canvas.drawLine(Utils.dtof(p.get(3).x), Utils.dtof(p.get(3).y), Utils.dtof(p.get(0).x), Utils.dtof(p.get(0).y), paint);
            // The paint is reset so the final shared lines use the first solution's style.
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(5);
        }
        else
        {
            // Centroids go to the left and right quarter lines. Int maths: a width of 1080 gives
            // 270 and 810.
            double x = (canvas.getWidth() / 4) - centroid.x;
            double x2 = (canvas.getWidth() * 3 / 4) - centroid2.x;
            double y = (canvas.getHeight() / 2) - centroid.y;
            double y2 = (canvas.getHeight() / 2) - centroid2.y;
            p = toPoints(new Point(x, y), mSides, mAngles);
            ArrayList<Point> p2 = toPoints(new Point(x2, y2), mSides2, mAngles2);

            // One DSM is shared and any vertex of either triangle triggers the shrink, so both
            // triangles stay at the same scale. A retry puts both centroids on their quarter lines
            // again and checks all vertices again from vertex 0.
            for (int i = 0; i < 3; i++)
            {
                if(p.get(i).isOutOfBounds(canvas, 50) || p2.get(i).isOutOfBounds(canvas, 50))
                {
                    DSM -= 1;
                    Log.i("ASSERTDSM", "drawTwoTriangles: DSM is now " + DSM);
                    i = -1;
                    rP = toPoints(new Point(0, 0), mSides, mAngles);
                    rP2 = toPoints(new Point(0, 0), mSides2, mAngles2);
                    centroid = new Point((rP.get(0).x + rP.get(1).x + rP.get(2).x) / 3, (rP.get(0).y + rP.get(1).y + rP.get(2).y) / 3);
                    centroid2 = new Point((rP2.get(0).x + rP2.get(1).x + rP2.get(2).x) / 3, (rP2.get(0).y + rP2.get(1).y + rP2.get(2).y) / 3);
                    x = (canvas.getWidth() / 4) - centroid.x;
                    x2 = (canvas.getWidth() * 3 / 4) - centroid2.x;
                    y = (canvas.getHeight() / 2) - centroid.y;
                    y2 = (canvas.getHeight() / 2) - centroid2.y;
                    p = toPoints(new Point(x, y), mSides, mAngles);
                    p2 = toPoints(new Point(x2, y2), mSides2, mAngles2);
                }
            }

            //Draw the second triangle
            canvas.drawLine(Utils.dtof(p2.get(0).x), Utils.dtof(p2.get(0).y), Utils.dtof(p2.get(1).x), Utils.dtof(p2.get(1).y), paint);
            canvas.drawLine(Utils.dtof(p2.get(1).x), Utils.dtof(p2.get(1).y), Utils.dtof(p2.get(2).x), Utils.dtof(p2.get(2).y), paint);
            canvas.drawLine(Utils.dtof(p2.get(2).x), Utils.dtof(p2.get(2).y), Utils.dtof(p2.get(0).x), Utils.dtof(p2.get(0).y), paint);

        }

        //Now draw the triangle
        canvas.drawLine(Utils.dtof(p.get(0).x),Utils.dtof(p.get(0).y),Utils.dtof(p.get(1).x),Utils.dtof(p.get(1).y),paint);
        canvas.drawLine(Utils.dtof(p.get(1).x),Utils.dtof(p.get(1).y),Utils.dtof(p.get(2).x),Utils.dtof(p.get(2).y),paint);
        canvas.drawLine(Utils.dtof(p.get(2).x),Utils.dtof(p.get(2).y),Utils.dtof(p.get(0).x),Utils.dtof(p.get(0).y),paint);

    }

    /**
     * Uses the copy constructor rather than super.clone, so the clone gets a new Paint and DSM 30.
     */
    @Override
    public DrawableTriangle clone(){return new DrawableTriangle(this);}
}
