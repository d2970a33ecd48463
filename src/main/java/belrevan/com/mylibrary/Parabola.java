/*
 * Adds derived geometry to a QuadraticFunction with coefficients a, b and c. Each constructor sets
 * the coefficients through the superclass and then calls init. init computes the vertex, the
 * x-axis crossings via Trinom.findX and the y crossing, and every text method reads those points.
 * toString joins the texts, which use $$ and \( \) math delimiters, and turns newlines into <br>.
 */
package belrevan.com.mylibrary;

import android.util.Log;

import java.io.Serializable;

public class Parabola extends QuadraticFunction implements Serializable,Function{
    public Point Vertex, crossWithX1, crossWithX2, crossWithY;
    public boolean minimum;

    public Parabola()
    {
        super();
        init();
    }
    public Parabola(double a, double b, double c) {
        super(a,b,c);
        init();
    }

    public Parabola(QuadraticFunction function)
    {
        super(function.a,function.b,function.c);
        init();
    }

   public Parabola(Point ver,Point p)
   {
       // Leading coefficient from the vertex and one other point: vertex (1,2) and p (3,10) give
       // a=8/4=2. vton then gives 2x^2 - 4x + 4.
       super(vton((p.y-ver.y)/Math.pow(p.x-ver.x,2),ver));
       init();
   }

   void init()
  {
      Vertex=new Point();
      crossWithX1 =new  Point();
      crossWithX2 =new  Point();
      crossWithY =new Point();
       double[] p;
       // a>0 opens upward, so the vertex is a minimum. Later text branches on this flag.
       minimum=a>0;
      Vertex.isOnFunction=true;
      // The vertex x is -b/(2a); a=0 makes it non-finite.
      Vertex.x=-b/(2*a);
      Vertex.y=function(Vertex.x);
      /* Calculate the cross points with X axis */
      if(Vertex.y==0)
      {
          // Here the vertex touches the axis, so crossWithX1 becomes the Vertex object itself. Its
          // y is 0 and its isOnFunction is true, and the sign texts test exactly that.
          crossWithX1=Vertex;
          crossWithX2.isOnFunction=false;
      }
      else
      {
         // A null result from functionReverse means there are no real roots.
         p=functionReverse(0);
           if(p==null)/*no cross point with X axis*/
           {
               crossWithX1.isOnFunction=crossWithX2.isOnFunction=false;
               crossWithX1.x=crossWithX1.y=crossWithX2.x=crossWithX2.y=Double.NaN;
           }
           else
           {
               // Roots are ordered so that crossWithX1 is the smaller one, which the interval
               // texts rely on.
               crossWithX1.x= p[0]<p[1] ? p[0] : p[1];
               crossWithX2.x=p[0]<p[1] ? p[1] : p[0];
               crossWithX1.isOnFunction=crossWithX2.isOnFunction=true;
          }
        }
      // If the inherited bSplit is null, it is filled from Trinom.find with the current
      // coefficients.
      if(bSplit==null)
      {
          Log.d(this.getClass().getSimpleName(), "init: bSplit is NULL :-(");
          bSplit = Trinom.find(a, b, c); // initializing bsplit
      }

      /* Cross point with Y axis */
     crossWithY.x=0;
      // The y crossing is (0, c).
      crossWithY.y=c;

  }

    boolean isMinimum()
    {
        return minimum;
    }

    private String yLimits()
    {
        String format="y ";
        format+=isMinimum()? "> " : "< ";
        format+=Formatter.writeClean(Vertex.y);
        return format;
    }

    boolean isOnFunction(double y)
    {
        // True only for y strictly beyond the vertex value in the direction the parabola opens.
        return isMinimum() ? y>Vertex.y : y<Vertex.y;
    }
    public String functionGoesUp()
    {
        // A minimum parabola rises to the right of the vertex x, and a maximum one rises to the
        // left.
        String format="The parabola goes up when\n$$x ";
        format+=isMinimum()? "> " : "< ";
        format+=Formatter.writeClean(Vertex.x);
        format+="$$";
        return format;
    }

    @Override
    public boolean isLinear() {
        return false;
    }

    public String functionGoesDown()
   {
       String format="The parabola goes down when\n$$x ";
       format+=isMinimum()? "< " : "> ";
       format+=Formatter.writeClean(Vertex.x);
       format+="$$";
       return format;
   }

    @Override
    public String functionNegativity() {
        // For a minimum parabola, two roots give "x1 < x < x2", and otherwise the result is empty.
        // For a maximum parabola, two roots give the outer intervals, a vertex root gives "x ≠
        // root", and no roots give "always negative".
        String output="The parabola is negative when\n$$";
        if(isMinimum())
        {

            if(crossWithX2.isOnFunction)output+=Formatter.writeClean(crossWithX1.x)+" < x < "+Formatter.writeClean(crossWithX2.x);
            else if(!crossWithX1.isOnFunction || crossWithX1.y==0)output="";
            else
            {
                output+= crossWithX1.y ==0 ? "x = "+Formatter.writeClean(crossWithX1.x) : "";
            }
            output+= crossWithX2.isOnFunction ? "$$" : "";
        }
        else
        {
            if(crossWithX2.isOnFunction)output+="x < "+Formatter.writeClean(crossWithX1.x)+"$$\nor when\n$$x > "+Formatter.writeClean(crossWithX2.x)+"$$";
            else if(crossWithX1.isOnFunction)
            {
                output+= crossWithX1.y==0 ? ("x ≠ "+Formatter.writeClean(crossWithX1.x)+"$$") : "";
            }
            else output="The parabola is always negative";
        }
        return output;
    }

    @Override
    public String FunctionPositivity() {
        String output="The parabola is positive when\n";
        if(isMinimum())
        {
            // Mirrors functionNegativity. For a minimum parabola, two roots give the outer
            // intervals, a vertex root gives "x ≠ root", and no roots give "always positive". For
            // a maximum parabola, two roots give the inner interval.
            if(crossWithX2.isOnFunction)output+="$$x < "+Formatter.writeClean(crossWithX1.x)+"$$\nor when\n$$x > "+Formatter.writeClean(crossWithX2.x)+"$$";
            else if(crossWithX1.isOnFunction)
            {
                output+= crossWithX1.y==0 ? ("$$x ≠ "+Formatter.writeClean(crossWithX1.x)+"$$") : "";
            }
            else output="The parabola is always positive";
        }
        else
        {

            if(crossWithX2.isOnFunction)output+="$$"+Formatter.writeClean(crossWithX1.x)+" < x < "+Formatter.writeClean(crossWithX2.x)+"$$";
            else if(!crossWithX1.isOnFunction || crossWithX1.y==0) output="";

        }
        return output;
    }

    public double function(double x)
    {
        // Evaluates a·x² + b·x + c directly.
        return c+b*x+a*(x*x);
    }

    public double[] functionReverse(double y)
    {
        // Solving a·x² + b·x + c = y is done by moving y into the constant. For x² and y=3, the
        // call solves x² - 3 = 0.
        double newC = c - y;
        return Trinom.findX(a, b, newC);
    }

    String FNRP()/*Function's normal representation*/
  {

      // The local a hides the field, so the coefficient is read as this.a. A coefficient of 1 is
      // omitted and -1 becomes "-".
      String a = ((this.a == 1) ? "" : (this.a == -1) ? "-" : Formatter.writeClean(this.a))+"x^2 ";
      String bx = (b==0) ? "" : (b<0 ? ("- "+((b == -1)? "x " : Formatter.writeClean(-b)+"x ")) : ("+ "+((b == 1)? "x " : Formatter.writeClean(b)+"x ")));
      String c = (this.c == 0) ? "" : (this.c < 0 ? ("- " + Formatter.writeClean(-this.c)) : ("+ " + Formatter.writeClean(this.c)));
      return "y = "+a + bx + c;
  }

  String FVRP()/*Function's Vertex representation*/
  {
      String format="y = ";
      String m,n;
      format+= a==1 ? "" : a==-1 ? "-" : Formatter.writeClean(a);
      // The vertex x appears with its sign flipped: vertex x 2 gives "(x - 2)^2".
      m=-Vertex.x<0 ? "- "+Formatter.writeClean(Vertex.x) : "+ "+Formatter.writeClean(-Vertex.x);
      n=Vertex.y<0 ? "- "+Formatter.writeClean(-Vertex.y) : "+ "+Formatter.writeClean(Vertex.y);


      format+=(Vertex.x==0) ? "x^2 " : "(x "+m+")^2 ";
      format+=(Vertex.y==0) ? "" : n;
      return format;
  }

    /* builds the normal-form coefficients from a leading coefficient and a vertex */
    public static QuadraticFunction  vton(double a,Point Ver)
    {
        // Expands a(x-h)² + k, giving b=-2ah and c=k+ah². For a=2, h=1, k=2: b=-4, c=4.
        double b=-2*a*Ver.x,c=Ver.y-Ver.x*a*Ver.x-Ver.x*b;
        return (new QuadraticFunction(a,b,c));
    }

    private String getFormats()
    {
        return "\nnormal format:\n$$"+FNRP()+"$$\nvertex format:\n$$"+FVRP()+"$$\n";
    }

    private String MinMax() {
        String answer="The parabola is a ";
        if(isMinimum())answer+="minimum parabola";
        else answer+="maximum parabola";
        answer+=" \n";
        return answer;
    }

    private String VertexAndCross()
    {
        String answer="The vertex of the parabola is at:\n\\(("+ Formatter.writeClean(Vertex.x)+", "+ Formatter.writeClean(Vertex.y) +")\\)\n";
        answer+="The cross point of the parabola with the y axis is at:\n\\(("+ Formatter.writeClean(crossWithY.x)+", "+ Formatter.writeClean(crossWithY.y) +")\\)\n";
        if(Vertex.y!=0 && crossWithX2.isOnFunction)
        {
            // Two crossings are listed only when the vertex is off the axis and a second root
            // exists.
            answer+="The cross points of the parabola with the x axis are at:\n\\(("+ Formatter.writeClean(crossWithX1.x) +", "+ Formatter.writeClean(crossWithX1.y)+")\\), \\(("+ Formatter.writeClean(crossWithX2.x)+", "+ Formatter.writeClean(crossWithX2.y)+")\\)\n";
        }
        else if(!crossWithX1.isOnFunction)answer+="The parabola doesn't have any cross points with the x axis.\n";
        else answer+="There is one cross point of the parabola with the x axis and it is the vertex of the parabola because it is at \\(y=0\\)\n";

        return answer;

    }

    public static Parabola findParabolaFrom3Points(Point p1, Point p2, Point p3)
    {
        // Closed-form fit through three points. d is zero when two x values are equal, and the
        // division then yields non-finite coefficients. For (0,0), (1,1), (2,4): d=-2, a=1, b=0,
        // c=0, giving y=x².
        double d = (p1.x-p2.x) * (p1.x-p3.x) * (p2.x-p3.x);
        double a = (p3.x * (p2.y-p1.y) + p2.x * (p1.y-p3.y) + p1.x * (p3.y-p2.y)) / d;
        double b = (p3.x*p3.x * (p1.y-p2.y) + p2.x*p2.x * (p3.y-p1.y) + p1.x*p1.x * (p2.y-p3.y)) / d;
        double c = (p2.x * p3.x * (p2.x-p3.x) * p1.y + p3.x * p1.x * (p3.x-p1.x) * p2.y + p1.x * p2.x * (p1.x-p2.x) * p3.y) / d;

        return new Parabola(a, b, c);
    }

@Override
public String toString()
{
    String answer="";
    answer+=getFormats();
    answer+= MinMax();
    answer+= VertexAndCross();
    answer+= functionGoesUp()+"\n"+functionGoesDown()+"\n";
    // The line break is added only when the negativity text is not empty.
    answer += functionNegativity() + (functionNegativity().isEmpty() ? "" : "\n");
    answer += FunctionPositivity() + "\n\n";

    // Newlines become <br> so the text can be shown as HTML.
    return answer.replace("\n","<br>");
}

}
