/*
 * Solves a triangle from a partial set of angles and sides, choosing a law-of-sines,
 * law-of-cosines or angle-sum route by the Mode given to the constructor. It keeps a second angle
 * and side set for the ambiguous SSA case, and caches how many solutions exist. The vertex letters
 * live in static fields shared by every instance, so building or re-lettering one triangle changes
 * the letters all others resolve names against. Construction must set letters, then build empty
 * containers, then copy inputs by name, then solve; copying, scaling and printing work on the
 * result.
 */
package belrevan.com.mylibrary.Triangle;

import android.util.Log;

import java.io.Serializable;

import belrevan.com.mylibrary.Formatter;
import belrevan.com.mylibrary.Utils;

public class Triangle implements Cloneable, Serializable {

    /**
     * Name-to-slot rule used throughout: a name equal to charA maps to slot 0, charB to slot 1,
     * and any other name to slot 2.
     */
    private static char charA;
    private static char charB;
    private static char charC;
    /**
     * mAngles and mSides hold the first solution; mAngles2 and mSides2 are only filled when the
     * SSA branch finds two solutions.
     */
    public Angles mAngles;
    public Angles mAngles2;
    public Sides mSides;
    public Sides mSides2;
    /**
     * Null until the constructor sets it: 1 for every mode but SSA, and the result of
     * TrianglesSolutionsCount for SSA.
     */
    private Integer numberOfSolutions = null;

    /**
     * setCharset must run before init, because init letters the containers from the static chars,
     * and setAngles and setSides map names to slots with them.
     */
    public Triangle(final Angles angles, final Sides sides, final Mode mode, char[] charset) {

        setCharset(charset);
        init();
        setAngles(angles);
        setSides(sides, false);

        // Mode.NULL matches no case, so nothing is solved, yet the count below still becomes 1.
        switch (mode.toString()) {
            case "AAS":
            // findAngles supplies the third angle, then known side over the sine of its opposite
            // angle gives the law-of-sines ratio. Example: angles 30 and 60 give 90; side a=5
            // opposite 30 gives ratio 10, so b=10·sin 60≈8.66 and c=10.
            case "ASA": {
                findAngles(mAngles);
                final char knownSideName = sides.get(0).getName();
                final double knownSideLength = sides.get(0).getLength();
                final double knownSideSinus = knownSideLength
                        / Math.sin(Math.toRadians(mAngles.getAngleByName(knownSideName).getSize()));
                boolean knownIsA = knownSideName == charA;
                boolean knownIsB = knownSideName == charB;
                boolean knownIsC = knownSideName == charC;
                // Each side slot is written only when it is not the given side, so the given
                // length stays exactly as entered.
                if (!knownIsA) {
                    mSides.get(0).setLength(
                            Math.sin(Math.toRadians(mAngles.getAngleByName(charA).getSize())) * knownSideSinus);
                }
                if (!knownIsB) {
                    mSides.get(1).setLength(
                            Math.sin(Math.toRadians(mAngles.getAngleByName(charB).getSize())) * knownSideSinus);
                }
                if (!knownIsC) {
                    mSides.get(2).setLength(
                            Math.sin(Math.toRadians(mAngles.getAngleByName(charC).getSize())) * knownSideSinus);
                }
                break;
            }
            case "SAS": {
                char missingSideName = mSides.findEmpty().getName();
                // angles.get(0) is the included angle whatever its name, so it is kept under the
                // missing side's name.
                mAngles.getAngleByName(angles.get(0).getName()).setSize(-1);
                mAngles.getAngleByName(missingSideName).setSize(angles.get(0).getSize());
                // s1 and s2 are the two given sides around the included angle: missing a uses
                // slots 1 and 2, missing b uses 0 and 2, missing c uses 0 and 1.
                Side s1 = missingSideName == charA ? mSides.get(1) : mSides.get(0);
                Side s2 = missingSideName == charC ? mSides.get(1) : mSides.get(2);
                Side emptySide = mSides.getSideByName(missingSideName);
                // Law of cosines with the included angle. Example: sides 3 and 4 around 60 degrees
                // give sqrt(9+16−24·0.5)=sqrt(13)≈3.61.
                emptySide.setLength(Math.sqrt(Utils.power2(s1.getLength()) + Utils.power2(s2.getLength()) - 2 * s1.getLength() * s2.getLength()
                        * Utils.cos(mAngles.getAngleByName(missingSideName).getSize())));
                // The angle opposite the shorter given side cannot be obtuse, so the principal
                // asin value is the right one; on equal lengths s2 is taken.
                Side shorterSide = s1.getLength() < s2.getLength() ? s1 : s2;
                mAngles.getAngleByName(shorterSide.getName()).setSize(
                        Utils.asin(shorterSide.getLength() * Utils.sin(angles.get(0).getSize()) / emptySide.getLength()));
                findAngles(mAngles);
                break;
            }
            case "SSA": {
                // s1Opposite tells whether the first given side faces the known angle; the angle
                // opposite the other side comes from the law of sines. Example: A=30, a=5, b=8
                // gives sin B=0.8, B≈53.13.
                final char knownAngleName = angles.get(0).getName();
                Side Side1 = sides.get(0);
                Side Side2 = sides.get(1);
                final boolean s1Opposite = Side1.getName() == knownAngleName;
                final char angleToFind = s1Opposite ? Side2.getName() : Side1.getName();
                Angle AngleToFind = mAngles.getAngleByName(angleToFind);
                AngleToFind.setSize(Utils.asin(((s1Opposite ? Side2 : Side1).getLength() * Utils.sin(angles.get(0).getSize())) / (s1Opposite ? Side1 : Side2).getLength()));
                // The third angle's name is captured while it is still empty, since findAngles
                // fills it next and findEmpty would no longer find it.
                final char angleToBeFound = mAngles.findEmpty().getName();
                // This also rounds AngleToFind itself, so in the example B becomes 53 and C
                // becomes 97.
                findAngles(mAngles);
                // The missing side is found with the law of sines from the third angle and the
                // side facing the known angle.
                mSides.findEmpty().setLength(Utils.sin(mAngles.getAngleByName(angleToBeFound).getSize()) * (s1Opposite ? Side1 : Side2)
                        .getLength() / Utils.sin(angles.get(0).getSize()));
                // For two solutions the second set uses the supplement of the found angle: with B
                // rounded to 53, B2=127 and C2=180−30−127=23.
                if (TrianglesSolutionsCount(Side1, Side2, mAngles.getAngleByName(knownAngleName)) == 2) {
                    mAngles2.set(knownAngleName == charA ? 0 : (knownAngleName == charB ? 1 : 2), new Angle(angles.get(0)));
                    mAngles2.set(angleToFind == charA ? 0 : (angleToFind == charB ? 1 : 2),
                            new Angle(angleToFind, 180 - AngleToFind.getSize()));
                    findAngles(mAngles2);
                    // Copies the given sides into mSides2, leaving its third slot empty for
                    // findEmpty below.
                    setSides(sides, true);
                    mSides2.findEmpty().setLength(
                            Utils.sin(mAngles2.getAngleByName(angleToBeFound).getSize()) * (s1Opposite ? Side1 : Side2).getLength()
                                    / Utils.sin(angles.get(0).getSize()));
                }
                break;
            }
            // Law of cosines solved for A and B, with C from the angle sum. Example: 3,4,5 gives
            // A=acos(0.8)≈36.87, B=acos(0.6)≈53.13, C=90; unlike the other branches these angles
            // are not rounded.
            case "SSS": {
                final double sideALength = mSides.get(0).getLength();
                final double sideBLength = mSides.get(1).getLength();
                final double sideCLength = mSides.get(2).getLength();
                final double aSquared = Utils.power2(sideALength);
                final double bSquared = Utils.power2(sideBLength);
                final double cSquared = Utils.power2(sideCLength);
                mAngles.get(0).setSize(Utils.acos((bSquared + cSquared - aSquared) / (2 * sideBLength * sideCLength)));
                mAngles.get(1).setSize(Utils.acos((cSquared + aSquared - bSquared) / (2 * sideCLength * sideALength)));
                mAngles.get(2).setSize(180 - mAngles.get(1).getSize() - mAngles.get(0).getSize());
                break;
            }
        }
        // SSA already set the count through TrianglesSolutionsCount, so it is left as found there.
        if (!mode.equals(Mode.SSA))
            numberOfSolutions = 1;
    }

    /**
     * Copies through copyContents, which clones all four containers so the copy's lengths can
     * change without touching the source.
     */
    public Triangle(Triangle triangle) {
        copyContents(triangle.mAngles, triangle.mSides, triangle.mAngles2, triangle.mSides2, triangle.getCharset(),
                triangle.getNumberOfSolutions());
    }

    public Integer getNumberOfSolutions() {
        return numberOfSolutions;
    }

    /**
     * Writes static fields, so the new letters apply to every Triangle, not just this one.
     */
    private void setCharset(char[] charset) {
        charA = charset[0];
        charB = charset[1];
        charC = charset[2];
    }

    /**
     * Logs the side lengths before and after cloning so the two can be compared in the Android
     * log.
     */
    private void copyContents(final Angles angles, final Sides sides, final Angles angles2, final Sides sides2, final char[] charset,
                              final int numberOfSolutions) {
        Log.i("ASSERTCOPY", "copyContents: sides: " + sides.get(0).getLength() + ", " + sides.get(1).getLength() + ", "
                + sides.get(2).getLength());
        mAngles = angles.clone();
        mSides = sides.clone();
        Log.i("ASSERTCOPY", "copyContents: sides: " + mSides.get(0).getLength() + ", " + mSides.get(1).getLength() + ", "
                + mSides.get(2).getLength());
        mAngles2 = angles2.clone();
        mSides2 = sides2.clone();
        setCharset(charset.clone());
        this.numberOfSolutions = numberOfSolutions;
    }

    /**
     * Builds four containers lettered with the current static chars; entries start unset, which is
     * what findEmpty and isSet later detect.
     */
    private void init() {
        mSides = new Sides(getCharset());
        mSides2 = new Sides(getCharset());
        mAngles = new Angles(getCharset());
        mAngles2 = new Angles(getCharset());
    }

    /**
     * Copies each given angle's size into the slot its name maps to; names matching neither charA
     * nor charB land in slot 2.
     */
    private void setAngles(Angles angles) {
        for (int i = 0; i < angles.size(); i++) {
            mAngles.get(angles.get(i).getName() == charA ? 0 : (angles.get(i).getName() == charB ? 1 : 2)).setSize(
                    angles.get(i).getSize());
        }
    }

    /**
     * flag picks mSides2 over mSides; new Side objects are stored so later setLength calls never
     * alter the caller's sides.
     */
    private void setSides(Sides sides, boolean flag) {
        for (int i = 0; i < sides.size(); i++) {
            (flag ? mSides2 : mSides).set(sides.get(i).getName() == charA ? 0 : sides.get(i).getName() == charB ? 1 : 2,
                    new Side(sides.get(i).getName(), sides.get(i).getLength()));
        }
    }

    /**
     * Rounds all three angles to whole degrees first, then fills the one unset angle only when
     * exactly the other two are set; otherwise nothing is filled.
     */
    private void findAngles(Angles angles) {
        for (int i = 0; i < 3; i++) {
            angles.get(i).setSize(Math.round(angles.get(i).getSize()));
        }
        if (!angles.get(0).isSet() && angles.get(1).isSet() && angles.get(2).isSet()) {
            angles.get(0).setSize(180 - angles.get(1).getSize() - angles.get(2).getSize());
        } else if (!angles.get(1).isSet() && angles.get(0).isSet() && angles.get(2).isSet()) {
            angles.get(1).setSize(180 - angles.get(0).getSize() - angles.get(2).getSize());
        } else if (!angles.get(2).isSet() && angles.get(0).isSet() && angles.get(1).isSet()) {
            angles.get(2).setSize(180 - angles.get(0).getSize() - angles.get(1).getSize());
        }
    }

    /**
     * Prints to standard output, not the Android log.
     */
    public static void logTest(String Text) {
        System.out.println(Text);
    }

    /**
     * The first result is cached, and later calls return it whatever arguments they pass. h is the
     * adjacent side times sin A. If the opposite side is below h, or A is obtuse and the opposite
     * side is not the longer one, there is no triangle; equal to h gives one right triangle,
     * between h and the adjacent side gives two, and otherwise there is one. The equality test is
     * exact on doubles.
     */
    public int TrianglesSolutionsCount(final Side presentedSide, final Side anotherPresentedSide, final Angle angle) {
        if (numberOfSolutions != null)
            return numberOfSolutions;

        final boolean s1Opposite = presentedSide.getName() == angle.getName();
        final double height = (s1Opposite ? anotherPresentedSide : presentedSide).getLength() * Math.sin(Math.toRadians(angle.getSize()));
        final Side oppositeSide = s1Opposite ? presentedSide : anotherPresentedSide;

        // Example: A=30 with adjacent side 8 gives height 4; an opposite side of 5 lies between 4
        // and 8, so the count is 2.
        if (oppositeSide.getLength() < height || angle.getSize() > 90
                && oppositeSide.getLength() <= (!s1Opposite ? presentedSide : anotherPresentedSide).getLength())
            return numberOfSolutions = 0;
        else if (oppositeSide.getLength() == height)
            return numberOfSolutions = 1;
        else if ((!s1Opposite ? presentedSide : anotherPresentedSide).getLength() > oppositeSide.getLength()
                && oppositeSide.getLength() > height)
            return numberOfSolutions = 2;
        else
            return numberOfSolutions = 1;
    }

    /**
     * The letters give the order of known parts; NULL matches no case in the constructor.
     */
    public enum Mode {AAS, ASA, SAS, SSA, SSS, NULL}

    /**
     * Angles print with upper-case letters to one decimal and sides with the stored letters to two
     * decimals; a count of 0 prints only the notice.
     */
    public static void logTriangle(Triangle triangle) {
        if (triangle.getNumberOfSolutions() == 0)
            logTest("no solutions available.");
        else {
            char[] c = triangle.getCharset();
            logTest("angles: "
                    + Character.toUpperCase(c[0])
                    + "="
                    + Formatter
                    .roundXDecimalPoints(triangle.mAngles.get(0).getSize(), 1)
                    + " "
                    + Character.toUpperCase(c[1])
                    + "="
                    + Formatter
                    .roundXDecimalPoints(triangle.mAngles.get(1).getSize(), 1)
                    + " "
                    + Character.toUpperCase(c[2])
                    + "="
                    + Formatter
                    .roundXDecimalPoints(triangle.mAngles.get(2).getSize(), 1));
            logTest("sides: "
                    + c[0]
                    + "="
                    + Formatter
                    .roundXDecimalPoints(triangle.mSides.get(0).getLength(), 2)
                    + " "
                    + c[1]
                    + "="
                    + Formatter
                    .roundXDecimalPoints(triangle.mSides.get(1).getLength(), 2)
                    + " "
                    + c[2]
                    + "="
                    + Formatter
                    .roundXDecimalPoints(triangle.mSides.get(2).getLength(), 2));
            // The second set is printed only when the count exceeds one, which happens only
            // through the SSA branch.
            if (triangle.getNumberOfSolutions() > 1) {
                logTest("another solution available!");
                logTest("angles: "
                        + Character.toUpperCase(c[0])
                        + "="
                        + Formatter
                        .roundXDecimalPoints(triangle.mAngles2.get(0)
                                .getSize(), 1)
                        + " "
                        + Character.toUpperCase(c[1])
                        + "="
                        + Formatter
                        .roundXDecimalPoints(triangle.mAngles2.get(1)
                                .getSize(), 1)
                        + " "
                        + Character.toUpperCase(c[2])
                        + "="
                        + Formatter
                        .roundXDecimalPoints(triangle.mAngles2.get(2)
                                .getSize(), 1));
                logTest("sides: "
                        + c[0]
                        + "="
                        + Formatter
                        .roundXDecimalPoints(triangle.mSides2.get(0)
                                .getLength(), 2)
                        + " "
                        + c[1]
                        + "="
                        + Formatter
                        .roundXDecimalPoints(triangle.mSides2.get(1)
                                .getLength(), 2)
                        + " "
                        + c[2]
                        + "="
                        + Formatter
                        .roundXDecimalPoints(triangle.mSides2.get(2)
                                .getLength(), 2));
            }
        }
    }

    /**
     * Returns a new array on each call, so editing it leaves the static letters unchanged.
     */
    public char[] getCharset() {
        return new char[]{charA, charB, charC};
    }

    private void log(String Text) {
        Utils.log(getClass().getSimpleName(), Text);
    }

    /**
     * Formats a number to two decimal places.
     */
    private String logN(double num) {
        return Formatter.roundXDecimalPoints(num, 2);
    }

    /**
     * Works on a clone: an equilateral triangle becomes sides of 1, any non-integer length leaves
     * the clone as is, and integer sides are divided by their gcd, as 6, 8, 10 becoming 3, 4, 5.
     * Only mSides changes; angles stay valid because scaling keeps the shape.
     */
    public static Triangle scaleDown(Triangle triangle) {
        Triangle t = triangle.clone();
        if (triangle.mSides.get(0).getLength() == triangle.mSides.get(1).getLength() && triangle.mSides.get(0).getLength() == triangle.mSides.get(2).getLength()) {
            // Triangle is equilateral
            double length = 1;
            t.mSides.get(0).setLength(length);
            t.mSides.get(1).setLength(length);
            t.mSides.get(2).setLength(length);
        } else if (triangle.mSides.get(0).getLength() % 1 != 0
                || triangle.mSides.get(1).getLength() % 1 != 0
                || triangle.mSides.get(2).getLength() % 1 != 0) {
        } else {
            int gcd = Utils.gcd(Utils.dtoi(triangle.mSides.get(0).getLength()),
                    Utils.dtoi(triangle.mSides.get(1).getLength()), Utils.dtoi(triangle.mSides.get(2).getLength()));
            t.mSides.get(0).setLength(t.mSides.get(0).getLength() / gcd);
            t.mSides.get(1).setLength(t.mSides.get(1).getLength() / gcd);
            t.mSides.get(2).setLength(t.mSides.get(2).getLength() / gcd);
        }
        return t;
    }

    /**
     * Scales in place: equilateral sides become 10, or 7 when two solutions exist, as 4, 4, 4
     * becoming 10, 10, 10; the second side set is scaled only when the count is 2.
     */
    public void scaleDown() {
        double biggestLength = getNumberOfSolutions() == 2 ? 7 : 10;
        if (mSides.get(0).getLength() == mSides.get(1).getLength() && mSides.get(0).getLength() == mSides.get(2).getLength()) {
            double length = biggestLength;
            mSides.get(0).setLength(length);
            mSides.get(1).setLength(length);
            mSides.get(2).setLength(length);
        } else if (mSides.get(0).getLength() % 1 != 0
                || mSides.get(1).getLength() % 1 != 0
                || mSides.get(2).getLength() % 1 != 0) {
        } else {
            int gcd = Utils.gcd(Utils.dtoi(mSides.get(0).getLength()),
                    Utils.dtoi(mSides.get(1).getLength()), Utils.dtoi(mSides.get(2).getLength()));
            mSides.get(0).setLength(mSides.get(0).getLength() / gcd);
            mSides.get(1).setLength(mSides.get(1).getLength() / gcd);
            mSides.get(2).setLength(mSides.get(2).getLength() / gcd);
        }
        if (getNumberOfSolutions() == 2) {
            if (mSides2.get(0).getLength() == mSides2.get(1).getLength() && mSides2.get(0).getLength() == mSides2.get(2).getLength()) {
                double length = biggestLength;
                mSides2.get(0).setLength(length);
                mSides2.get(1).setLength(length);
                mSides2.get(2).setLength(length);
            } else if (mSides2.get(0).getLength() % 1 != 0
                    || mSides2.get(1).getLength() % 1 != 0
                    || mSides2.get(2).getLength() % 1 != 0) {
            } else {
                int gcd = Utils.gcd(Utils.dtoi(mSides2.get(0).getLength()), Utils.dtoi(mSides2.get(1)
                        .getLength()), Utils.dtoi(mSides2.get(2).getLength()));
                mSides2.get(0).setLength(mSides2.get(0).getLength() / gcd);
                mSides2.get(1).setLength(mSides2.get(1).getLength() / gcd);
                mSides2.get(2).setLength(mSides2.get(2).getLength() / gcd);
            }
        }
    }

    /**
     * Builds the copy with the copy constructor rather than Object.clone.
     */
    @Override
    public Triangle clone() {
        return new Triangle(this);
    }

    /**
     * The letters are upper-cased into a name inside \( \triangle ... \) math markup, since each
     * doubled backslash in the literal yields one backslash; only the first solution is described.
     */
    public String getInfo() {
        String name = String.valueOf(getCharset()).toUpperCase();
        return "info about \\(\\triangle " + name + "\\) : \n\n" + mAngles.getInfo() + mSides.getInfo() + "\n\nTo Be Continued.";
    }

    /**
     * Re-letters this triangle's four containers and the static chars; other instances' containers
     * keep their old letters while the statics change under them.
     */
    public void changeCharset(char[] set) {
        setCharset(set);
        mSides.setCharset(set);
        mAngles.setCharset(set);
        mSides2.setCharset(set);
        mAngles2.setCharset(set);
    }
}
