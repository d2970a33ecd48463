package belrevan.com.mylibrary.Triangle;

import java.io.Serializable;
import java.util.ArrayList;

import belrevan.com.mylibrary.Formatter;

/**
 * Built only through the public constructors, the list always starts with three angles named a, b,
 * c at indexes 0 to 2. Callers rely on those positions.
 */
@SuppressWarnings("ALL")
public class Angles extends ArrayList<Angle> implements Cloneable, Serializable
{
    private char a, b, c;
    public char[] getCharset() { return new char[]{a, b, c}; }

    /*------------------------------*/
    /////////// Constructor /////////
    ///////////////////////////////
    /**
     * Instantiates a new empty Angles keeper.
     * (ONLY SHOUDL BE USED IN EXTREME CASE!)
     */
    private Angles()
    {
        // Capacity 3 and empty. The chained constructors fill it through init.
        super(3);
    }
    /**
     * Instantiates a new Angles. Creates 3 angles with no sizes
     * @param Chars the names of the three angles in the array
     */
    public Angles(char[] Chars)
    {
        // Chars needs at least three entries. Any extra entries are ignored.
        this(Chars[0],Chars[1],Chars[2]);
    }
    /**
     * Instantiates a new Angles. Creates 3 angles with no sizes
     * @param a the name of the first angle
     * @param b the name of the second angle
     * @param c the name of the third angle
     */
    public Angles(char a, char b , char c)
    {
        this();
        this.a = a;
        this.b = b;
        this.c = c;
        init();
    }

    /*-------------------------------------*/
    /////////// Getters / Setters ///////////
    /////////////////////////////////////////

    /**
     * Renames the three angles
     * @param set the new names of the three angles
     */
    public void setCharset(char[] set)
    {
        // set needs at least three entries, and the list must still hold three angles. Unlike
        // Sides, the names are stored without any case change.
        for(int i = 0; i < 3; i++)
        {
            get(i).setName(set[i]);
        }

        // The cached names are reread from the angles, so getCharset always matches them.
        a = get(0).getName();
        b = get(1).getName();
        c = get(2).getName();
    }

    /*------------------------------------------*/
    ///////////// Class Redefinitions //////////////
    ///////////////////////////////////////////////

    /**
     * Create a clone of this angle keeper
     * @return the Angles instance that was cloned
     */
    @Override
    public Angles clone()
    {
        // super.clone is shallow, so the clone would share the Angle objects. Each one is replaced
        // with a fresh Angle so that resizing the clone leaves this list untouched.
        Angles clone = (Angles)super.clone();
        for(int i = 0; i < 3; i++)
        {
            clone.set(i,new Angle(get(i).getName(),get(i).getSize()));
        }
        return clone;
    }

    @Override
    public Angle set(int index, Angle element)
    {
        return super.set(index, element);
    }
    @Override
    public boolean add(Angle a)
    {
        return super.add(a);
    }
    @Override
    public void clear()
    {
        super.clear();
    }

    /*------------------------------------*/
    ///////////// Methods ///////////////
    /////////////////////////////////////

    /**
     * Finds the first empty {@link Angle}
     * @return the first empty angle. null if none empty.
     */
    public Angle findEmpty()
    {
        if(this.size() != 0)
        {
            for (int i = 0; i < size(); i++)
            {
                // Only exactly -1 counts as empty. Any other negative size is skipped.
                if(get(i).getSize() == -1)
                {
                    return get(i);
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets an angle's object by the angle's name
     * @param name the name of the angle
     * @return the Angle object. null if error.
     */
    public Angle getAngleByName(final char name)
    {
        if(this.size() != 0)
        {
            for (int i = 0; i < size(); i++)
            {
                // If two angles share a name, the first one wins. The name comparison is
                // case-sensitive.
                if(get(i).getName() == name)
                {
                    return get(i);
                }
            }
            return null;
        }
        else
        {
            return null;
        }
    }

    /**
     * Initializes the arraylist with angles on creation
     */
    private void init()
    {
        add(new Angle(a));
        add(new Angle(b));
        add(new Angle(c));
    }

    /**
     * Gets the info for this triangle in string form for both values.
     * Uses markdown syntax.
     * @return A string with formatting based off of markdown.  Meant to be used with KaTeX, the display
     * to render the steps.
     */
    public String getInfo()
    {
        StringBuilder retVal = new StringBuilder("\n");
        for(int i = 0; i < size(); i++)
        {
            // Names are uppercased for display. The size goes through roundXDecimalPoints with 2
            // decimals, is parsed back to a double, and is then written by writeClean. Each angle
            // becomes its own $$ block, and an unset angle shows -1.
            retVal.append("$$ \\sphericalangle ").append(Character.toUpperCase(get(i).getName())).append(" = ")
                    .append(Formatter.writeClean(Double.parseDouble(Formatter.roundXDecimalPoints(get(i).getSize(), 2))))
                    .append("$$");
        }
        return retVal.toString();
    }
}
