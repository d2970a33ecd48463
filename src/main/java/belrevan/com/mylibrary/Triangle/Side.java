package belrevan.com.mylibrary.Triangle;

import java.io.Serializable;

/**
 * A side counts as set only when its length is above 0. An empty side holds 0, unlike Angle's -1,
 * and Sides.findEmpty looks for exactly 0.
 */
public class Side implements Serializable
{
    /*------------------------------*/
    /////////// Variables ///////////
    ///////////////////////////////
    private char name;
    private double length;

    /*-----------------------------------*/
    /////////// Getters/Setters ///////////
    /////////////////////////////////////
    public double getLength(){return length;}
    public char getName() {return name;}
    public void setName(char name) { this.name = name; }
    public boolean isSet(){return length > 0;}

    /*--------------------------------*/
    /////////// Constructors ///////////
    //////////////////////////////////

    /**
     * Creates an empty side
     */
    public Side()
    {
        name = ' ';
        // 0 is the empty marker, so a real side of length 0 is indistinguishable from an unset
        // one.
        setLength(0);
    }
    /**
     * Instantiates a new Side with the set length
     * @param l the length of the side
     */
    public Side(char n, double l)
    {
        name = n;
        length = l;
    }
    /**
     * Instantiates a new empty side with only a name
     */
    public Side(char n)
    {
        name = n;
        setLength(0);
    }
    /**
     * Instantiates a new Side with the same data as the specified side: existing side gets copied, not linked.
     */
    public Side(Side s)
    {
        // Both fields are primitives, so the new side shares no state with s.
        setLength(s.getLength());
        setName(s.getName());
    }

    /*--------------------------------*/
    ///////////// Methods //////////////
    ////////////////////////////////////

    public void setLength(double l)
    {
        length = l;
    }
}
