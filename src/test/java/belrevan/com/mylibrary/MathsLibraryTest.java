/*
 * Unit tests, run under Robolectric, that check the maths classes against hand-worked results:
 * number formatting, quadratic roots and their text, parabolas, lines, triangle solving, matrices,
 * the var_ wrapper and point distance. Each test builds its inputs directly and compares against
 * exact values or a small tolerance. The sss and ssa helpers build triangles for the triangle
 * tests. The triangle log test swaps System.out around the call, so it must be restored in finally
 * even if the call throws.
 */
package belrevan.com.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import belrevan.com.mylibrary.Triangle.Angles;
import belrevan.com.mylibrary.Triangle.Sides;
import belrevan.com.mylibrary.Triangle.Triangle;

/**
 * Job 10: the maths classes give the results their comments describe.
 */
@RunWith(RobolectricTestRunner.class)
public class MathsLibraryTest {

    @Test
    public void writeCleanKeepsFewestDecimalsOfTheRounding() {
        // A whole number prints without a decimal point, and 3.14159 rounds to four decimals as
        // 3.1416.
        assertEquals("3", Formatter.writeClean(3));
        assertEquals("2.5", Formatter.writeClean(2.5));
        assertEquals("3.1416", Formatter.writeClean(3.14159));
        assertEquals("-3.99", Formatter.writeClean(-3.99));
        assertEquals("2.96", Formatter.writeClean(2.96));
        // 9.9999999 rounds up to 10, so no trailing decimals remain.
        assertEquals("10", Formatter.writeClean(9.9999999));
        assertEquals("1.23", Formatter.roundXDecimalPoints(1.2345, 2));
    }

    @Test
    public void findXReturnsTheRoots() {
        // 2x² - 4x - 6 = 2(x - 3)(x + 1), so the roots are -1 and 3.
        assertArrayEquals(new double[]{-1, 3}, Trinom.findX(2, -4, -6), 1e-9);
        assertArrayEquals(new double[]{-1.5, -1.5}, Trinom.findX(4, 12, 9), 1e-9);
        // The discriminant is 4 - 20 < 0, so no real roots are expected and the result is null.
        assertNull(Trinom.findX(1, 2, 5));
    }

    @Test
    public void plainTextPerfectSquares() {
        // 4x² + 12x + 9 = (2x + 3)², giving one root, x = -1.5.
        assertTrue(Trinom.text_output(4, 12, 9, Trinom.find(4, 12, 9)).endsWith("so x = -1.5"));
        // -x² + 2x - 1 = -(x - 1)², which checks that a negative leading coefficient is written
        // outside the square.
        String negative = Trinom.text_output(-1, 2, -1, Trinom.find(-1, 2, -1));
        assertTrue(negative, negative.contains("-(x - 1)² = -1x² + 2x - 1"));
        assertTrue(negative, negative.endsWith("so x = 1"));
    }

    @Test
    public void quadraticFunctionFallsBackToTheFormula() {
        // For x² - 3x + 2 the larger root, 2, is expected first.
        assertArrayEquals(new double[]{2, 1}, QuadraticFunction.QuadraticFormula(1, -3, 2), 1e-9);
        assertNull(new QuadraticFunction(1, 2, 5).bSplit);
        // For x² + 5x + 6, b = 5 splits into 2 + 3, whose product is c = 6.
        assertArrayEquals(new double[]{2, 3}, new QuadraticFunction(1, 5, 6).bSplit, 0);
    }

    @Test
    public void parabolaFromVertexOrThreePoints() {
        // a = 1 with vertex (2, 3) gives (x - 2)² + 3 = x² - 4x + 7.
        QuadraticFunction f = Parabola.vton(1, new Point(2, 3));
        assertEquals(-4, f.b, 0);
        assertEquals(7, f.c, 0);
        // The points (0,0), (1,1) and (2,4) all lie on y = x².
        Parabola p = Parabola.findParabolaFrom3Points(new Point(0, 0), new Point(1, 1), new Point(2, 4));
        assertEquals(1, p.a, 1e-9);
        assertEquals(0, p.b, 1e-9);
        assertEquals(0, p.c, 1e-9);
        // From vertex (1, 2) through (3, 10): a = (10 - 2) / (3 - 1)² = 2, so y = 2(x - 1)² + 2
        // stays above the x axis.
        Parabola q = new Parabola(new Point(1, 2), new Point(3, 10));
        assertEquals(new Point(1, 2), q.Vertex);
        assertEquals(2, q.a, 0);
        assertTrue(q.toString().contains("doesn't have any cross points with the x axis"));
    }

    @Test
    public void parabolaSignTextsOpenEachMathBlockOnce() {
        // (x - 1)² is never negative, so the text is expected to be empty.
        assertEquals("", new Parabola(1, -2, 1).functionNegativity());
        assertEquals("The parabola is negative when\n$$x < -2$$\nor when\n$$x > 2$$", new Parabola(-1, 0, 4).functionNegativity());
        // -(x - 1)² is negative everywhere except at its root, x = 1.
        assertEquals("The parabola is negative when\n$$x ≠ 1$$", new Parabola(-1, 2, -1).functionNegativity());
    }

    @Test
    public void linearFunctionThroughPoints() {
        // The slope is (5 - 1) / (2 - 0) = 2 and the y intercept is 1, so y = 0 at x = -0.5.
        LinearFunction line = new LinearFunction(new Point(0, 1), new Point(2, 5));
        assertEquals(2, line.getM(), 0);
        assertEquals(1, line.getN(), 0);
        assertEquals(-0.5, line.functionReverse(0)[0], 0);
        assertEquals("the function is negative when\nx < -0.5", line.functionNegativity());
        LinearFunction vertical = new LinearFunction(new Point(3, 1), new Point(3, 5));
        assertTrue(vertical.toString().contains("parallel to the Y axis"));
        assertTrue(vertical.toString().contains("x = 3"));
    }

    /**
     * Sets all three side lengths and leaves every angle unset.
     */
    static Triangle sss(double a, double b, double c) {
        char[] names = {'a', 'b', 'c'};
        Sides sides = new Sides(names);
        sides.get(0).setLength(a);
        sides.get(1).setLength(b);
        sides.get(2).setLength(c);
        return new Triangle(new Angles(names), sides, Triangle.Mode.SSS, names);
    }

    /**
     * Sets sides a and b and the angle at index 0, opposite side a.
     */
    static Triangle ssa(double a, double b, double angleA) {
        char[] names = {'a', 'b', 'c'};
        Sides sides = new Sides(names);
        sides.get(0).setLength(a);
        sides.get(1).setLength(b);
        Angles angles = new Angles(names);
        angles.get(0).setSize(angleA);
        return new Triangle(angles, sides, Triangle.Mode.SSA, names);
    }

    @Test
    public void scaleDownDividesWholeSidesByTheirGcd() {
        // 6, 8 and 10 share the factor 2, giving 3, 4 and 5, while the input triangle keeps its
        // length of 10.
        Triangle triangle = sss(6, 8, 10);
        Triangle scaled = Triangle.scaleDown(triangle);
        assertEquals(3, scaled.mSides.get(0).getLength(), 0);
        assertEquals(4, scaled.mSides.get(1).getLength(), 0);
        assertEquals(5, scaled.mSides.get(2).getLength(), 0);
        assertEquals(10, triangle.mSides.get(2).getLength(), 0);
        Triangle equilateral = Triangle.scaleDown(sss(2, 2, 2));
        assertEquals(1, equilateral.mSides.get(0).getLength(), 0);
        assertEquals(1, equilateral.mSides.get(2).getLength(), 0);
        // 1.5 is not a whole number, so the sides are expected back unchanged.
        Triangle fractions = Triangle.scaleDown(sss(1.5, 2, 2.5));
        assertEquals(1.5, fractions.mSides.get(0).getLength(), 0);
    }

    @Test
    public void logTriangleWritesBothSolutions() {
        Triangle ssa = ssa(6, 10, 30);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        try {
            Triangle.logTriangle(ssa);
        } finally {
            System.setOut(out);
        }
        // sin B = 10·sin30° / 6 ≈ 0.83, so B is near 56° or its supplement 124°; C = 180 - 30 - B,
        // and c = 6·sin C / sin30° gives 11.97 and 5.26.
        assertEquals(String.join(System.lineSeparator(), "angles: A=30.0 B=56.0 C=94.0", "sides: a=6.00 b=10.00 c=11.97",
                "another solution available!", "angles: A=30.0 B=124.0 C=26.0", "sides: a=6.00 b=10.00 c=5.26", ""),
                log.toString());
    }

    @Test
    public void ssaWithObtuseAngleOppositeTheShorterSideHasNoSolution() {
        // The side opposite an obtuse angle must be the longest, but 5.5 < 6.
        assertEquals(0, (int) ssa(5.5, 6, 120).getNumberOfSolutions());
    }

    @Test
    public void matrixOperationsKeepShapesAndInputs() throws Exception {
        // map[column][row]: 2 rows by 3 columns [1 2 3; 4 5 6], and a column of three ones
        Matrix a = new Matrix(new double[][]{{1, 4}, {2, 5}, {3, 6}});
        Matrix ones = new Matrix(new double[][]{{1, 1, 1}});
        // Entry map[2][1] is row 2, column 3, which holds 6, doubled to 12.
        assertEquals(12, Matrix.add(a, a).map[2][1], 0);
        // Row sums: 1 + 2 + 3 = 6 and 4 + 5 + 6 = 15.
        assertArrayEquals(new double[]{6, 15}, Matrix.multiply(a, ones).map[0], 0);
        assertArrayEquals(new double[]{6, 15}, a.multiply(ones).map[0], 0);
        assertEquals(4, Matrix.ScalarMultiply(a, 2).map[1][0], 0);
        // Scalar multiplication must leave the input matrix unchanged.
        assertEquals(2, a.map[1][0], 0);
        Matrix square = new Matrix(new double[][]{{2, 1}, {1, 1}});
        // [2 1; 1 1] has determinant 1, so its inverse is [1 -1; -1 2] and its first column is {1,
        // -1}.
        assertArrayEquals(new double[]{1, -1}, Matrix.invert(square).map[0], 1e-9);
        assertArrayEquals(new double[]{2, 1}, square.map[0], 0);
    }

    @Test
    public void varConvertsADoubleToFloat() throws Exception {
        assertEquals(2.5f, new var_<>(2.5).floatValue(), 0);
    }

    @Test
    public void pointDistance() {
        // A 3-4-5 right triangle gives a distance of 5.
        assertEquals("5", new Point(0, 0).distanceToS(new Point(3, 4)));
    }
}
