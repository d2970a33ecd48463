package belrevan.com.mylibrary.Triangle;

import java.io.Serializable;
import java.util.ArrayList;

import belrevan.com.mylibrary.Formatter;

/**
 * After construction the list always holds three sides named a, b, c at indexes 0 to 2. getMiddle
 * and clone assume exactly three.
 */
@SuppressWarnings("ALL")
public class Sides extends ArrayList<Side> implements Cloneable, Serializable
{
    /**
     * Package-visible cached names, kept in step with the sides by setCharset.
     */
    char a,b,c;

    /*------------------------------*/
    /////////// Constructor /////////
    ///////////////////////////////
    /**
     * Instantiates a new empty Sides keeper.
     * (ONLY SHOUDL BE USED IN EXTREME CASE!)
     */
    private Sides()
    {
        super(3);
    }
    /**
     * Instantiates a new Sides. Creates 3 sides with no lengths
     * @param Chars the names of the three sides in the array
     */
    public Sides(char[] Chars)
    {
        // Chars needs at least three entries. Names are stored as given here. Only setCharset
        // lowercases them.
        this();
        a = Chars[0];
        b = Chars[1];
        c = Chars[2];
        init();
    }

    /*-------------------------------------*/
    /////////// Getters / Setters ///////////
    /////////////////////////////////////////
    public char[] getCharset() { return new char[]{a, b, c}; }

    /**
     * Lowercases every new name, so after renaming the sides no longer match uppercase angle names
     * in lookups by name. set needs three entries.
     */
    public void setCharset(char[] set)
    {
        for(int i = 0; i < 3; i++)
        {
            get(i).setName(Character.toLowerCase(set[i]));
        }

        a = get(0).getName();
        b = get(1).getName();
        c = get(2).getName();
    }

    /*------------------------------------------*/
    ///////////// Class Redefinitions //////////////
    ///////////////////////////////////////////////

    /**
     * Create a clone of this side keeper
     * @return the Sides instance that was cloned
     */
    @Override
    public Sides clone()
    {
        // super.clone is shallow. Each Side is replaced so that lengths changed on the clone do
        // not reach this list.
        Sides s = (Sides)super.clone();
        for(int i = 0; i < 3; i++)
        {
            s.set(i,new Side(get(i).getName(),get(i).getLength()));
        }
        return s;
    }

    @Override
    public Side set(int index, Side element)
    {
        return super.set(index, element);
    }
    @Override
    public boolean add(Side s)
    {
        return super.add(s);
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
     * Finds the first empty {@link Side}
     * @return the first empty side. null if none empty.
     */
    public Side findEmpty()
    {
        if(this.size() != 0)
        {
            for (int i = 0; i < size(); i++)
            {
                // Only exactly 0 counts as empty. Negative lengths are skipped.
                if(get(i).getLength() == 0)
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
     * Gets a side's object by the side's name
     * @param name the name of the side
     * @return the Side object. null if error.
     */
    public Side getSideByName(final char name)
    {
        if(this.size() != 0)
        {
            for (int i = 0; i < size(); i++)
            {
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
     * Gets a side's object by the side's length
     * @param len the length of the side
     * @return the Side object. null if error.
     */
    public Side getSideByLength(final double len)
    {
        if(this.size() != 0)
        {
            for (int i = 0; i < size(); i++)
            {
                // Exact double comparison, and the first match wins. For lengths (3,3,4), asking
                // for 3 returns index 0.
                if(get(i).getLength() == len)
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
     * Gets the largest side in the triangle
     * @return the side which is largest
     */
    public Side getLargest()
    {
        int largestIndex;
        // Starting at -1 lets any non-negative length win. Ties keep the earliest index. An empty
        // list makes get(0) throw.
        double biggest = -1;
        largestIndex = 0;
        for(int i = 0; i < this.size(); i++)
        {
            if(this.get(i).getLength() > biggest)
            {
                biggest = this.get(i).getLength();
                largestIndex = i;
            }
        }
        return this.get(largestIndex);
    }

    /**
     * Gets the smallest side in the triangle
     * @return the side which is smallest
     */
    public Side getSmallest()
    {
        int smallestIndex;
        // Needs at least one side, or get(0) throws. Ties keep the earliest index.
        double smallest = this.get(0).getLength();
        smallestIndex = 0;
        for (int i = 1; i < this.size(); i++)
        {
            if(this.get(i).getLength() < smallest)
            {
                smallest = this.get(i).getLength();
                smallestIndex = i;
            }
        }
        return this.get(smallestIndex);
    }

    /**
     * Gets the middle side in the triangle
     * @return the middle side
     */
    public Side getMiddle()
    {
        ArrayList<Integer> retList = new ArrayList<>(3);
        retList.add(0);
        retList.add(1);
        retList.add(2);

        //Remove by value, not by position
        retList.remove(Integer.valueOf(indexOf(getSmallest())));
        retList.remove(Integer.valueOf(indexOf(getLargest())));

        return get(retList.get(0));
    }

    /**
     * Initializes the arraylist with sides on creation
     */
    private void init()
    {
        add(new Side(a));
        add(new Side(b));
        add(new Side(c));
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
            // Names are printed as stored, not uppercased, and lengths are not rounded, unlike
            // Angles.getInfo.
            retVal.append("$$ \\text{side } ").append(get(i).getName()).append(" = ")
                    .append(Formatter.writeClean(get(i).getLength()))
                    .append("$$");
        }
        return retVal.toString();
    }
}
