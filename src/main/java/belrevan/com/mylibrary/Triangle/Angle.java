package belrevan.com.mylibrary.Triangle;

import java.io.Serializable;

/**
 * An angle counts as set only when its size is above 0. An empty angle holds -1 instead, and
 * Angles.findEmpty looks for exactly -1.
 */
public class Angle implements Serializable
{
    /*------------------------------*/
    /////////// Variables ///////////
    ///////////////////////////////
    private char name;
    private double size;

    /*-----------------------------------*/
    /////////// Getters/Setters ///////////
    /////////////////////////////////////
    public boolean isSet() { return size > 0; }
    public double getSize() { return size; }
    public char getName() { return name; }
    public void setName(char c) { name = c; }

    /*--------------------------------*/
    /////////// Constructors ///////////
    //////////////////////////////////

    /**
     * Creates an empty angle
     */
    public Angle()
    {
        name = ' ';
        // -1 marks "no size". An angle sized 0 is unset for isSet but is not found by
        // Angles.findEmpty.
        size = -1;
    }
    /**
     * Instantiates a new Angle with the set size
     * @param size the size of the angle
     */
    public Angle(char name, double size)
    {
        this.name = name;
        setSize(size);
    }
    /**
     * Instantiates a new empty angle with only a name
     */
    public Angle(char name)
    {
        this.name = name;
        size = -1;
    }
    /**
     * Instantiates a new Angle with the same data as the specified angle: existing angle gets copied, not linked.
     */
    public Angle(Angle a)
    {
        // Both fields are primitives, so the new angle shares no state with a.
        setSize(a.size);
        name = a.name;
    }

    /*--------------------------------*/
    ///////////// Methods //////////////
    ////////////------------ /////////
    public void setSize(double s) { this.size = s; }
}
