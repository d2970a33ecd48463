/*
 * Models the line y = m·x + n, or a vertical line x = n when m is infinite. Every constructor sets
 * m and n first and then calls setCrossPoints, which fills the two axis-crossing points.
 * functionReverse, the sign texts and toString read those fields, and the text goes through
 * Formatter.writeClean.
 */
package belrevan.com.mylibrary;

import java.io.Serializable;

public class LinearFunction implements Serializable,Function
{
    double m, n;
    Point crossWithX, crossWithY;

    // called in every constructor
    private void setCrossPoints() {
        crossWithY = new Point();
        crossWithX = new Point();

        // A point on the x axis has y 0, and a point on the y axis has x 0.
        crossWithX.y = crossWithY.x = 0;
        crossWithY.y = n;
        //noinspection SuspiciousNameCombination
        if (m == 0) {

            //noinspection SuspiciousNameCombination
            crossWithX.x = n != 0 ? Double.NaN : Double.POSITIVE_INFINITY;
            //doesn't have / has inifinitly many cross points with x - any number

            /*if not NaN then cross point with X axis exists*/
            crossWithX.isOnFunction = !Double.isNaN(crossWithX.x);
        } else if (Double.isInfinite(m)) {
            // For a vertical line, n holds the line's x position, so the x crossing is at n. The y
            // crossing is NaN unless the line is the y axis, where every point is a crossing.
            crossWithX.x = n;
            crossWithY.y = n != 0 ? Double.NaN : Double.POSITIVE_INFINITY;
            crossWithY.isOnFunction = !Double.isNaN(crossWithY.y);
        }
        else
        {
            // Root of m·x + n = 0; for example, m=2 and n=-4 give x=2.
            crossWithX.x = -1*n / m;
        }
    }

    /* Constructor with a given slope and y-intercept */
    public LinearFunction(double m,double n)
  {
     this.m=m;
     this.n=n;
     setCrossPoints();
  }

    /* default constructor */
    public LinearFunction()
  {
      this.m=0;
      this.n=0;
      setCrossPoints();
  }

    /* Constructor that calculates the function from 2 point on it */
  public LinearFunction(Point p1,Point p2)
  {
      this.m=((p2.y-p1.y)/(p2.x-p1.x));
      this.n= Double.isInfinite(m) ? p1.x : p1.y-m*p1.x;
      setCrossPoints();
  }

    /* get y by x */
    public double function(double x)
    {
           return m*x+n;
    }

    /* get x by y */
    public double[] functionReverse(double y)
    {
        double[] answer=new double[2];
        // A line has at most one x for a given y, so the second slot is NaN to fill the
        // two-element array. For m=2, n=1, y=5: x=2.
        answer[0]=(y-n)/m;
        answer[1]=Double.NaN;
        return answer;
    }

    /* Textual explanation of function's negativity  */
    public String functionNegativity()
    {
        String answer="";
        // A constant function is negative everywhere when n<0; when n≥0 the answer is an empty
        // string.
        if(m==0 && n<0)answer="the function is always negative";
        else if(m==0 && n>=0) answer="";
        else
        {
            // Which side of the root is negative depends on the slope sign. For m=2, n=-4 the text
            // ends "x < 2".
            answer="the function is negative when\nx ";
            answer+= m<0 ? ">" : "<";
            answer+=" "+Formatter.writeClean(crossWithX.x);
        }
        return answer;
    }

    /* Textual explanation of function's positivity  */
    public String FunctionPositivity()
    {
        String answer="";
        if(m==0 && n>0) answer="the function is always positive";
        else if(m==0 && n<=0) answer="";
    else
    {
        answer="the function is positive when\nx ";
        answer+= m > 0 ? ">" : "<";
        answer += " " + Formatter.writeClean(crossWithX.x);
    }

    return answer;
    }

    public String functionGoesDown()
    {
        return "";
    }

    public String functionGoesUp()
    {
        return "";
    }

    public boolean isLinear()
    {
        return true;
    }

    /*General explanation of the function*/
    public String toString()
    {
        // M is the slope text placed before "x": empty for 1, "-" for -1. For a constant function
        // it is unused.
        String M,N=Formatter.writeClean(n);
        if(m==0)M="";
        else if(m<0) M="-"+(m==-1? "" : Formatter.writeClean(-m));
        else M=m==1? "" : Formatter.writeClean(m);


        String a="\n";
        if(m==0)
        {
            a+="This function is a constant function. It's formula is: $$y = "+N+"$$\n";
            a+=(n==0)?("Which means it is merging with the X axis.\n"):("This function doesn't have any cross points with the X axis as they are parallel to each other.\n");
            a+="It has one cross point with the Y axis at \\((0, "+N+")\\).";
        }
        else if(Double.isInfinite(m))
        {
            // N is the x position here, because n stores it for vertical lines.
            a+=(n==0) ? "This function is merging with the Y axis." : "This function is parallel to the Y axis.";
            a+=" which means it's formula is\nx = "+N+"\n";
            a+="It has one cross point with the X-axis at \\( ("+N+", 0) \\).";
        }

        else
        {
            a+="This function is a "+ (m<0? "decreasing" : "increasing")+" function with a slope of "+Formatter.writeClean(m);
            // A negative n prints as "- |n|" so the formula never shows "+ -".
            a+="\nIt's formula is\n$$y = "+M+"x " +(n==0? "" : n<0? "- "+Formatter.writeClean(-n) : " + "+N )+"$$\n";
            a+="It has one cross point with the Y axis at \\((0, "+N+")\\), and one cross point with the X axis at \\(("+Formatter.writeClean(-n/m)+", 0)\\).\n";
        }
        return a;
    }

    public double getM()
    {
        return m;
    }

    public double getN()
    {
        return n;
    }
}
