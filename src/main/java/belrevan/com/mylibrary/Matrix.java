package belrevan.com.mylibrary;

import android.util.Log;

import java.lang.reflect.Array;

/**
 * Matrix class, made for 2 dimensional arrays.
 * methods:
 * - function implemented data :             -variable implemented data:
 * -add, subtract, multiply, divide, scalar  -clone, cloneMap
 * -invert (only available for(2X2!))        -toString
 */

@SuppressWarnings("WeakerAccess")
public class Matrix implements Cloneable {
    /**
     * Simple class name, used as the log tag by the instance invert().
     */
    private final String TAG = this.getClass().getSimpleName();

    /* Map data for matrix, indexed as map[column][row] */
    double[][] map;

    /* Matrix information  */
    int rows, columns;

    //Constructors:

    /* construct a matrix with a given number of rows and columns. cells are zero */
    Matrix(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // Two lengths give a zero-filled columns-by-rows array, the same as new
        // double[columns][rows].
        map = (double[][]) Array.newInstance(double.class, columns, rows);
    }

    /* construct a matrix with a given 2D map. map is cloned*/
    Matrix(double[][] map) {
        // clone() copies only the outer array, so the inner arrays stay shared with the caller.
        this.map = map.clone();
        columns = map.length;
        // An empty outer array throws here, because map[0] does not exist.
        rows = map[0].length;
    }

    /* Deep copy a given matrix. */
    Matrix(Matrix A) {
        // cloneMap copies every cell, so this copy shares no arrays with A.
        this(A.cloneMap());
    }

    /* same as Matrix(Matrix A) except that a boolean is called, if true - the class would be initialized as A's inverse */
    Matrix(Matrix A, boolean inverse) {
        this(A);
        if (inverse)
            invert();
    }

    /* matrix addition operation. A+B. If rows and columns aren't both the same then Null is returned*/
    static Matrix add(Matrix A, Matrix B) {
        Matrix Result;
        if (A.rows != B.rows || A.columns != B.columns) return null;
        Result = new Matrix(A.rows, A.columns);
        for (int i = 0; i < A.columns; i++)
            for (int j = 0; j < A.rows; j++)
                Result.map[i][j] = A.map[i][j] + B.map[i][j];
        return Result;
    }

    /* matrix subtract operation. A-B. If columns and rows aren't both the same then Null is returned */
    static Matrix subtract(Matrix A, Matrix B) {
        // B.clone() is a full copy, so negating it by -1 leaves the caller's B as it was. A size
        // mismatch still yields null from add.
        B = ScalarMultiply(new Matrix(B.clone()), -1);
        return Matrix.add(A, B);

    }

    /* Multiplies every cell in a given matrix by a given n. if n=1 then A is returned, if n=0 then a zero matrix is returned */
    static Matrix ScalarMultiply(Matrix A, double n) {
        // With n == 1 the same instance is returned, not a copy.
        if (n == 1.)
            return A;
        else if (n == 0.)
            return new Matrix(A.rows, A.columns);
        Matrix Result = new Matrix(A.cloneMap());
        for (int i = 0; i < A.columns; i++)
            for (int j = 0; j < A.rows; j++)
                Result.map[i][j] *= n;
        return Result;
        /* clones and performs the "for" loop to mutliply every cell By n */
    }

    /* matrix multiply operation. AB. Null is returned if the columns in A don't match the rows in B. */
    static Matrix multiply(Matrix A, Matrix B) {
        Matrix Result;
        double[][] Map;
        // A matrix with zero columns also gives null.
        if (A.columns != B.rows || A.columns == 0)
            return null;
        // The result has A's rows and B's columns; cell (row i, column j) is map[j][i].
        Map = (double[][]) Array.newInstance(double.class, B.columns, A.rows);
        for (int i = 0; i < A.rows; i++) {
            for (int j = 0; j < B.columns; j++) {
                Map[j][i] = 0;
                for (int k = 0; k < A.columns; k++) {
                    Map[j][i] += (A.map[k][i] * B.map[j][k]);
                }
            }
        }
        Result = new Matrix(Map);
        return Result;
    }
    /* multiplies this A matrix, with the given B matrix, and returns the result */
    Matrix multiply(Matrix B) {
        Matrix Result;
        double[][] Map;
        if (this.columns != B.rows || this.columns == 0)
            return null;
        Map = (double[][]) Array.newInstance(double.class, B.columns, rows);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < B.columns; j++) {
                Map[j][i] = 0;
                for (int k = 0; k < columns; k++) {
                    Map[j][i] += (map[k][i] * B.map[j][k]);
                }
            }
        }
        Result = new Matrix(Map);
        return Result;
    }

    /* matrix divide operation. A/B. Null is returned if the matrix isn't a square matrix */
    static Matrix divide(Matrix A, Matrix B) {
        Matrix Result;
        try {
            // invert throws for a non-square or singular B. The exception is logged and null is
            // returned.
            B = invert(B);
            Result = Matrix.multiply(A, B);
            return Result;
        } catch (Exception e) {
            Log.i("Matrix", "divide: " + e.getMessage());
            return null;
        }
    }

    /* Checks if the dimensions of this Matrix satisfy the conditions to make a squre matrix */
    boolean isSquare() {
        // A 0x0 matrix does not count as square.
        return rows > 0 && (rows == columns);
    }

    /* Checks if this matrix is an Identity matrix */
    boolean isIdentity() {
        // Cells are compared exactly with 1 and 0, so values off by rounding error fail the test.
        double current;
        if (!isSquare()) {
            return false;
        }
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                current = this.map[i][j];
                if ((i == j && current != 1) || (i != j && current != 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /* returns the inverted matrix. only 2X2 matrices are inverted; for other square sizes a 3X3 zero matrix is returned!! */
    static Matrix invert(Matrix A) throws Exception {
        Matrix Result;
        if (!A.isSquare()) {
            throw new IllegalArgumentException("Matrix cannot be inversed if it's not a square matrix.");
        }
        Result = new Matrix(3, 3);
        if (A.rows == 2) {
            double[][] map;
            // Uses the rule [a b; c d] inverse = 1/(ad-bc) * [d -b; -c a]. For example,
            // [[2,1],[1,1]] has ad-bc = 1 and inverts to [[1,-1],[-1,2]].
            double own = A.map[0][0] * A.map[1][1];
            double other = A.map[0][1] * A.map[1][0];
            // A zero determinant has no inverse, so the method throws instead of dividing by zero.
            if (own - other == 0)
                throw new Exception("ad-bc=0 which means there is no inverse matrix for the given matrix");
            double D = 1 / (own - other);
            map = A.cloneMap();
            double temp = map[0][0];
            map[0][0] = map[1][1];
            map[1][1] = temp;
            map[0][1] = -map[0][1];
            map[1][0] = -map[1][0];
            Result = Matrix.ScalarMultiply(new Matrix(map), D);
        }
        return Result;
    }

    /**
     * Replaces only map. On failure the matrix keeps its old values and the error is only logged.
     */
    void invert() {
        try {
            this.map = Matrix.invert(new Matrix(this.map)).map;
        } catch (Exception e) {
            Log.i(TAG, "Exception in invert: " + e.getMessage());
        }
    }

    /* clones the matrix and returns result */
    @Override
    public Matrix clone() {
        // The zero map allocated here is replaced at once by a full copy.
        Matrix result = new Matrix(this.rows, this.columns);
        result.map = cloneMap();
        return result;
    }

    /* clones ONLY the map and returns result */
    double[][] cloneMap() {
        double[][] result = (double[][]) Array.newInstance(double.class, this.columns, this.rows);
        for (int i = 0; i < this.columns; i++)
            for (int j = 0; j < this.rows; j++)
                result[i][j] = this.map[i][j];
        return result;
    }

    /* ToString method */
    @Override
    public String toString() {
        // Each printed bracket line is one outer array map[i].
        String format = super.toString() + "\n";
        for (int i = 0; i < this.columns; i++) {
            format += "[ ";
            for (int j = 0; j < this.rows; j++)
                format += this.map[i][j] + " ";
            format += " ]\n";
        }
        return format;
    }
}
